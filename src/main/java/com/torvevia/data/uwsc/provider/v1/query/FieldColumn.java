package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class FieldColumn extends Field {
    private String tableFQName;

    private String columnName;

    public FieldColumn() {
    }

    public FieldColumn(DataType type, String alias, String tableFQName, String columnName) {
        setType(type);
        setAlias(alias);
        this.tableFQName = tableFQName;
        this.columnName = columnName;
    }


    /**
     * Gets the tableFQName value for this FieldColumn.
     * 
     * @return tableFQName
     */
    public String getTableFQName() {
        return tableFQName;
    }


    /**
     * Sets the tableFQName value for this FieldColumn.
     * 
     * @param tableFQName
     */
    public void setTableFQName(String tableFQName) {
        this.tableFQName = tableFQName;
    }

    /**
     * Gets the columnName value for this FieldColumn.
     * 
     * @return columnName
     */
    public String getColumnName() {
        return columnName;
    }


    /**
     * Sets the columnName value for this FieldColumn.
     * 
     * @param columnName
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
