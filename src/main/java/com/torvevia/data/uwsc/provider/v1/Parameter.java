package com.torvevia.data.uwsc.provider.v1;

public class Parameter  implements java.io.Serializable {
    private String name;

    private String description;

    private DataType type;

    private int size;

    private int precision;

    private boolean required;

    private String defaultValue;

    public Parameter() {
    }


    /**
     * Gets the name value for this Parameter.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this Parameter.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the description value for this Parameter.
     * 
     * @return description
     */
    public String getDescription() {
        return description;
    }


    /**
     * Sets the description value for this Parameter.
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the type value for this Parameter.
     * 
     * @return type
     */
    public DataType getType() {
        return type;
    }


    /**
     * Sets the type value for this Parameter.
     * 
     * @param type
     */
    public void setType(DataType type) {
        this.type = type;
    }

    /**
     * Gets the size value for this Parameter.
     * 
     * @return size
     */
    public int getSize() {
        return size;
    }


    /**
     * Sets the size value for this Parameter.
     * 
     * @param size
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Gets the precision value for this Parameter.
     * 
     * @return precision
     */
    public int getPrecision() {
        return precision;
    }


    /**
     * Sets the precision value for this Parameter.
     * 
     * @param precision
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * Gets the required value for this Parameter.
     * 
     * @return required
     */
    public boolean isRequired() {
        return required;
    }


    /**
     * Sets the required value for this Parameter.
     * 
     * @param required
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Gets the defaultValue value for this Parameter.
     * 
     * @return defaultValue
     */
    public String getDefaultValue() {
        return defaultValue;
    }


    /**
     * Sets the defaultValue value for this Parameter.
     * 
     * @param defaultValue
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
