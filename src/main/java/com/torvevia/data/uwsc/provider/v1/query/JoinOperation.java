package com.torvevia.data.uwsc.provider.v1.query;

public enum JoinOperation {
    INNER, LEFT_OUTER, RIGHT_OUTER, FULL_OUTER, UNION, CROSS;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static JoinOperation fromString(String value) {
        return valueOf(value);
    }
}
