/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.data.javaserver.querydefinitionhelper;

import java.util.ArrayList;
import java.util.List;

import OCA.OCAdbdll.DbValueKind;
import OCA.OCAdbdll.DbValueType;

import com.crystaldecisions.sdk.occa.report.data.Values;

/** A record selection node: a field range, or an and/or of its child nodes. */
public class RangeInfoNode implements java.io.Serializable {
    public RangeNodeType nodeType;
    public String tableName;
    public String fieldName;
    public DbValueType valueType;
    public RangeOperator rangeOperator;
    public DbValueKind valueKind;
    /** one value; several; or start, end, include start, include end */
    public Values value;
    public List<RangeInfoNode> childNodes = new ArrayList<RangeInfoNode>();
}
