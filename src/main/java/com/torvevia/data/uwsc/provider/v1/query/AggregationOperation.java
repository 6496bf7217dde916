package com.torvevia.data.uwsc.provider.v1.query;

public enum AggregationOperation {
    SUM, AVG, COUNT, DISTINCT_COUNT, MAX, MIN;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static AggregationOperation fromString(String value) {
        return valueOf(value);
    }
}
