package com.torvevia.data.uwsc.provider.v1.query;

public enum LogicOperation {
    AND, OR;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static LogicOperation fromString(String value) {
        return valueOf(value);
    }
}
