package com.torvevia.data.uwsc.provider.v1;

public class NameValue  implements java.io.Serializable {
    private String name;

    private String value;

    public NameValue() {
    }

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }


    /**
     * Gets the name value for this NameValue.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this NameValue.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the value value for this NameValue.
     * 
     * @return value
     */
    public String getValue() {
        return value;
    }


    /**
     * Sets the value value for this NameValue.
     * 
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
