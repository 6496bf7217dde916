/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.data.javaserver.querydefinitionhelper;

/** A join condition: a comparison of two fields, or an and/or of two subtrees. */
public class LinkNode implements java.io.Serializable {
    public LinkOperator linkOperator;
    public String fromTableName;
    public String fromFieldName;
    public String toTableName;
    public String toFieldName;
    public LinkNode fromSubtree;
    public LinkNode toSubtree;
}
