package com.torvevia.data.uwsc.provider.v1;

/** The number of records that a query or fetchMore returns at most. */
public class QueryHeader  implements java.io.Serializable {
    private Integer fetchSize;

    public QueryHeader() {
    }


    /**
     * Gets the fetchSize value for this QueryHeader.
     * 
     * @return fetchSize
     */
    public Integer getFetchSize() {
        return fetchSize;
    }


    /**
     * Sets the fetchSize value for this QueryHeader.
     * 
     * @param fetchSize
     */
    public void setFetchSize(Integer fetchSize) {
        this.fetchSize = fetchSize;
    }
}
