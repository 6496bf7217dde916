package com.torvevia.data.uwsc.provider.v1;

public enum ExceptionCode {
    INTERNAL_ERROR, INVALID_DATA_OBJECT, INVALID_PARAMETER, INVALID_SESSION, LOGIN_FAILED, QUERY_CANCELLED, QUERY_TIMEOUT, SERVICE_NOT_AVAILABLE, CANNOT_PARSE_SQL;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static ExceptionCode fromString(String value) {
        return valueOf(value);
    }
}
