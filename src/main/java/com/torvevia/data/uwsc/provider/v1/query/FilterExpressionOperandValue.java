package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class FilterExpressionOperandValue extends FilterExpressionOperand {
    private String value;

    public FilterExpressionOperandValue() {
    }

    public FilterExpressionOperandValue(DataType type, String value) {
        setType(type);
        this.value = value;
    }


    /**
     * Gets the value value for this FilterExpressionOperandValue.
     * 
     * @return value
     */
    public String getValue() {
        return value;
    }


    /**
     * Sets the value value for this FilterExpressionOperandValue.
     * 
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
