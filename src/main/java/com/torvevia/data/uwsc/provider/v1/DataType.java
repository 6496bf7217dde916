package com.torvevia.data.uwsc.provider.v1;

public enum DataType {
    BIT, BIT_VARYING, CHARACTER, CHARACTER_VARYING, DATE, DECIMAL, DOUBLE_PRECISION, FLOAT, INTEGER, NUMERIC, REAL, SMALLINT, TIME, TIMESTAMP;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static DataType fromString(String value) {
        return valueOf(value);
    }
}
