package com.torvevia.data.uwsc.provider.v1.query;

public enum JoinExpressionOperation {
    EQUALS, NOT_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUALS, LESS_THAN, LESS_THAN_OR_EQUALS;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static JoinExpressionOperation fromString(String value) {
        return valueOf(value);
    }
}
