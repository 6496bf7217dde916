/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.sdk.occa.report.data;

public class ConstantValue implements java.io.Serializable {
    private final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
