package com.torvevia.data.uwsc.provider.v1;

/** A command parameter value. */
public class Value  implements java.io.Serializable {
    private DataType type;

    private String value;

    public Value() {
    }

    public Value(DataType type, String value) {
        this.type = type;
        this.value = value;
    }


    /**
     * Gets the type value for this Value.
     * 
     * @return type
     */
    public DataType getType() {
        return type;
    }


    /**
     * Sets the type value for this Value.
     * 
     * @param type
     */
    public void setType(DataType type) {
        this.type = type;
    }

    /**
     * Gets the value value for this Value.
     * 
     * @return value
     */
    public String getValue() {
        return value;
    }


    /**
     * Sets the value value for this Value.
     * 
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
