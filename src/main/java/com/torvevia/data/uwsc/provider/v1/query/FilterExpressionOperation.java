package com.torvevia.data.uwsc.provider.v1.query;

public enum FilterExpressionOperation {
    EQUALS, NOT_EQUALS, GREATER_THAN, GREATER_THAN_OR_EQUALS, LESS_THAN, LESS_THAN_OR_EQUALS, IN, NOT_IN, BETWEEN, NOT_BETWEEN, LIKE, NOT_LIKE, STARTS_WITH, NOT_STARTS_WITH, IS, IS_NOT;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static FilterExpressionOperation fromString(String value) {
        // valueOf accepts only the exact constant name, so other text throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(value);
    }
}
