/*
 * Carries no state; FilterNodeExpression and FilterNodeLogic extend it as filter-tree nodes.
 */
package com.torvevia.data.uwsc.provider.v1.query;

public class FilterNode  implements java.io.Serializable {
    public FilterNode() {
    }

}
