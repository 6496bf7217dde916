package com.torvevia.data.uwsc.provider.v1;

public class Table extends DataObjectExt {
    private ForeignKey[] foreignKeys;

    public Table() {
    }


    /**
     * Gets the foreignKeys value for this Table.
     * 
     * @return foreignKeys
     */
    public ForeignKey[] getForeignKeys() {
        return foreignKeys;
    }


    /**
     * Sets the foreignKeys value for this Table.
     * 
     * @param foreignKeys
     */
    public void setForeignKeys(ForeignKey[] foreignKeys) {
        this.foreignKeys = foreignKeys;
    }
}
