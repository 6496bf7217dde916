package com.torvevia.data.uwsc.provider.v1;

/** A data object with its columns. */
public class DataObjectExt extends DataObject {
    private Column[] columns;

    public DataObjectExt() {
    }


    /**
     * Gets the columns value for this DataObjectExt.
     * 
     * @return columns
     */
    public Column[] getColumns() {
        return columns;
    }


    /**
     * Sets the columns value for this DataObjectExt.
     * 
     * @param columns
     */
    public void setColumns(Column[] columns) {
        this.columns = columns;
    }
}
