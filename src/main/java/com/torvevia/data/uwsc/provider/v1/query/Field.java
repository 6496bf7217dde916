package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class Field  implements java.io.Serializable {
    private DataType type;

    private String alias;

    public Field() {
    }


    /**
     * Gets the type value for this Field.
     * 
     * @return type
     */
    public DataType getType() {
        return type;
    }


    /**
     * Sets the type value for this Field.
     * 
     * @param type
     */
    public void setType(DataType type) {
        this.type = type;
    }

    /**
     * Gets the alias value for this Field.
     * 
     * @return alias
     */
    public String getAlias() {
        return alias;
    }


    /**
     * Sets the alias value for this Field.
     * 
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
}
