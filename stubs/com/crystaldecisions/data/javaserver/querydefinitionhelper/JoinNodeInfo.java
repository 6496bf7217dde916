/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.data.javaserver.querydefinitionhelper;

/** A join of two sides, each a table (by name) or a subtree. */
public class JoinNodeInfo implements java.io.Serializable {
    public JoinType joinType;
    public String fromTableName;
    public JoinNodeInfo fromSubtree;
    public String toTableName;
    public JoinNodeInfo toSubtree;
    public LinkNode links;
}
