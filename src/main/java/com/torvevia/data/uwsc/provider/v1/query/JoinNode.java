/*
 * Carries no state; JoinNodeTable and JoinNodeJoin extend it as join-tree nodes.
 */
package com.torvevia.data.uwsc.provider.v1.query;

public class JoinNode  implements java.io.Serializable {
    public JoinNode() {
    }

}
