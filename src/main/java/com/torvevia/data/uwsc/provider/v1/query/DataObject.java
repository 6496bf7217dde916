package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataObjectType;

public class DataObject  implements java.io.Serializable {
    private String alias;

    private String fqName;

    private DataObjectType type;

    public DataObject() {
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

    /**
     * Gets the fqName value for this DataObject.
     * 
     * @return fqName
     */
    public String getFqName() {
        return fqName;
    }


    /**
     * Sets the fqName value for this DataObject.
     * 
     * @param fqName
     */
    public void setFqName(String fqName) {
        this.fqName = fqName;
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
}
