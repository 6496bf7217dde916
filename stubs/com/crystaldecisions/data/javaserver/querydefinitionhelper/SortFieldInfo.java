/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.data.javaserver.querydefinitionhelper;

public class SortFieldInfo implements java.io.Serializable {
    public String tableName;
    public String fieldName;
    public boolean isAscending;

    public SortFieldInfo(String tableName, String fieldName, boolean isAscending) {
        this.tableName = tableName;
        this.fieldName = fieldName;
        this.isAscending = isAscending;
    }
}
