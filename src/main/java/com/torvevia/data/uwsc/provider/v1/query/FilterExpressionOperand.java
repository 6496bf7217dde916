package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class FilterExpressionOperand  implements java.io.Serializable {
    private DataType type;

    public FilterExpressionOperand() {
    }


    /**
     * Gets the type value for this FilterExpressionOperand.
     * 
     * @return type
     */
    public DataType getType() {
        return type;
    }


    /**
     * Sets the type value for this FilterExpressionOperand.
     * 
     * @param type
     */
    public void setType(DataType type) {
        this.type = type;
    }
}
