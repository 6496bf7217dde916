/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.data.javaserver.querydefinitionhelper;

/** A group field. */
public class FieldInfo implements java.io.Serializable {
    public String tableName;
    public String fieldName;

    public FieldInfo(String tableName, String fieldName) {
        this.tableName = tableName;
        this.fieldName = fieldName;
    }
}
