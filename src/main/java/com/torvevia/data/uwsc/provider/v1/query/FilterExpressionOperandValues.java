package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class FilterExpressionOperandValues extends FilterExpressionOperand {
    private String[] values;

    public FilterExpressionOperandValues() {
    }


    /**
     * Gets the values value for this FilterExpressionOperandValues.
     * 
     * @return values
     */
    public String[] getValues() {
        return values;
    }


    /**
     * Sets the values value for this FilterExpressionOperandValues.
     * 
     * @param values
     */
    public void setValues(String[] values) {
        this.values = values;
    }
}
