/*
 * Carries no state; JoinConditionExpression and JoinConditionLogic extend it as condition-tree
 * nodes.
 */
package com.torvevia.data.uwsc.provider.v1.query;

public class JoinCondition  implements java.io.Serializable {
    public JoinCondition() {
    }

}
