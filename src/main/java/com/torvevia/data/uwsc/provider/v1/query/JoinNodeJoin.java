package com.torvevia.data.uwsc.provider.v1.query;

public class JoinNodeJoin extends JoinNode {
    private JoinOperation op;

    private JoinNode left;

    private JoinNode right;

    private JoinCondition condition;

    public JoinNodeJoin() {
    }


    /**
     * Gets the op value for this JoinNodeJoin.
     * 
     * @return op
     */
    public JoinOperation getOp() {
        return op;
    }


    /**
     * Sets the op value for this JoinNodeJoin.
     * 
     * @param op
     */
    public void setOp(JoinOperation op) {
        this.op = op;
    }

    /**
     * Gets the left value for this JoinNodeJoin.
     * 
     * @return left
     */
    public JoinNode getLeft() {
        return left;
    }


    /**
     * Sets the left value for this JoinNodeJoin.
     * 
     * @param left
     */
    public void setLeft(JoinNode left) {
        this.left = left;
    }

    /**
     * Gets the right value for this JoinNodeJoin.
     * 
     * @return right
     */
    public JoinNode getRight() {
        return right;
    }


    /**
     * Sets the right value for this JoinNodeJoin.
     * 
     * @param right
     */
    public void setRight(JoinNode right) {
        this.right = right;
    }

    /**
     * Gets the condition value for this JoinNodeJoin.
     * 
     * @return condition
     */
    public JoinCondition getCondition() {
        return condition;
    }


    /**
     * Sets the condition value for this JoinNodeJoin.
     * 
     * @param condition
     */
    public void setCondition(JoinCondition condition) {
        this.condition = condition;
    }
}
