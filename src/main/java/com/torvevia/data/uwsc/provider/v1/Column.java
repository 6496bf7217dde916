package com.torvevia.data.uwsc.provider.v1;

public class Column  implements java.io.Serializable {
    private String name;

    private String description;

    private DataType type;

    private int size;

    private int precision;

    public Column() {
    }


    /**
     * Gets the name value for this Column.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this Column.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the description value for this Column.
     * 
     * @return description
     */
    public String getDescription() {
        return description;
    }


    /**
     * Sets the description value for this Column.
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the type value for this Column.
     * 
     * @return type
     */
    public DataType getType() {
        return type;
    }


    /**
     * Sets the type value for this Column.
     * 
     * @param type
     */
    public void setType(DataType type) {
        this.type = type;
    }

    /**
     * Gets the size value for this Column.
     * 
     * @return size
     */
    public int getSize() {
        return size;
    }


    /**
     * Sets the size value for this Column.
     * 
     * @param size
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Gets the precision value for this Column.
     * 
     * @return precision
     */
    public int getPrecision() {
        return precision;
    }


    /**
     * Sets the precision value for this Column.
     * 
     * @param precision
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
