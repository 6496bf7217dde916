package com.torvevia.data.uwsc.provider.v1;

public enum DataObjectType {
    TABLE, COMMAND;

    /**
     * Used by Axis to read the value off SOAP.
     */
    public static DataObjectType fromString(String value) {
        return valueOf(value);
    }
}
