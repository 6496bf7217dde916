package com.torvevia.data.uwsc.provider.v1;

/** A table or a command. */
public class DataObject  implements java.io.Serializable {
    private String name;

    private String description;

    private String qualifier;

    private DataObjectType type;

    private String alias;

    public DataObject() {
    }


    /**
     * Gets the name value for this DataObject.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this DataObject.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the description value for this DataObject.
     * 
     * @return description
     */
    public String getDescription() {
        return description;
    }


    /**
     * Sets the description value for this DataObject.
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the qualifier value for this DataObject.
     * 
     * @return qualifier
     */
    public String getQualifier() {
        return qualifier;
    }


    /**
     * Sets the qualifier value for this DataObject.
     * 
     * @param qualifier
     */
    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    /**
     * Gets the type value for this DataObject.
     * 
     * @return type
     */
    public DataObjectType getType() {
        return type;
    }


    /**
     * Sets the type value for this DataObject.
     * 
     * @param type
     */
    public void setType(DataObjectType type) {
        this.type = type;
    }

    /**
     * Gets the alias value for this DataObject.
     * 
     * @return alias
     */
    public String getAlias() {
        return alias;
    }


    /**
     * Sets the alias value for this DataObject.
     * 
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
}
