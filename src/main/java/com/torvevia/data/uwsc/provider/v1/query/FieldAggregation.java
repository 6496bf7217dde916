package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

/** An aggregation of a column. */
public class FieldAggregation extends FieldColumn {
    private AggregationOperation operation;

    public FieldAggregation() {
    }

    public FieldAggregation(DataType type, String alias, AggregationOperation operation, String tableFQName, String columnName) {
        setType(type);
        setAlias(alias);
        this.operation = operation;
        setTableFQName(tableFQName);
        setColumnName(columnName);
    }


    /**
     * Gets the operation value for this FieldAggregation.
     * 
     * @return operation
     */
    public AggregationOperation getOperation() {
        return operation;
    }


    /**
     * Sets the operation value for this FieldAggregation.
     * 
     * @param operation
     */
    public void setOperation(AggregationOperation operation) {
        this.operation = operation;
    }
}
