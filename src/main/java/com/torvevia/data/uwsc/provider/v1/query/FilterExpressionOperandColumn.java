package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class FilterExpressionOperandColumn extends FilterExpressionOperand {
    private String tableFQName;

    private String columnName;

    public FilterExpressionOperandColumn() {
    }

    public FilterExpressionOperandColumn(DataType type, String tableFQName, String columnName) {
        setType(type);
        this.tableFQName = tableFQName;
        this.columnName = columnName;
    }


    /**
     * Gets the tableFQName value for this FilterExpressionOperandColumn.
     * 
     * @return tableFQName
     */
    public String getTableFQName() {
        return tableFQName;
    }


    /**
     * Sets the tableFQName value for this FilterExpressionOperandColumn.
     * 
     * @param tableFQName
     */
    public void setTableFQName(String tableFQName) {
        this.tableFQName = tableFQName;
    }

    /**
     * Gets the columnName value for this FilterExpressionOperandColumn.
     * 
     * @return columnName
     */
    public String getColumnName() {
        return columnName;
    }


    /**
     * Sets the columnName value for this FilterExpressionOperandColumn.
     * 
     * @param columnName
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
