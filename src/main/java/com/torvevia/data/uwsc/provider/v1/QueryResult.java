package com.torvevia.data.uwsc.provider.v1;

/** A page of records, and the cursor of the rest while more remain. */
public class QueryResult  implements java.io.Serializable {
    private String cursor;

    private Record[] records;

    public QueryResult() {
    }


    /**
     * Gets the cursor value for this QueryResult.
     * 
     * @return cursor
     */
    public String getCursor() {
        return cursor;
    }


    /**
     * Sets the cursor value for this QueryResult.
     * 
     * @param cursor
     */
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Gets the records value for this QueryResult.
     * 
     * @return records
     */
    public Record[] getRecords() {
        return records;
    }


    /**
     * Sets the records value for this QueryResult.
     * 
     * @param records
     */
    public void setRecords(Record[] records) {
        this.records = records;
    }
}
