package com.torvevia.data.uwsc.provider.v1.query;

public class JoinConditionLogic extends JoinCondition {
    private LogicOperation op;

    private JoinCondition left;

    private JoinCondition right;

    public JoinConditionLogic() {
    }


    /**
     * Gets the op value for this JoinConditionLogic.
     * 
     * @return op
     */
    public LogicOperation getOp() {
        return op;
    }


    /**
     * Sets the op value for this JoinConditionLogic.
     * 
     * @param op
     */
    public void setOp(LogicOperation op) {
        this.op = op;
    }

    /**
     * Gets the left value for this JoinConditionLogic.
     * 
     * @return left
     */
    public JoinCondition getLeft() {
        return left;
    }


    /**
     * Sets the left value for this JoinConditionLogic.
     * 
     * @param left
     */
    public void setLeft(JoinCondition left) {
        this.left = left;
    }

    /**
     * Gets the right value for this JoinConditionLogic.
     * 
     * @return right
     */
    public JoinCondition getRight() {
        return right;
    }


    /**
     * Sets the right value for this JoinConditionLogic.
     * 
     * @param right
     */
    public void setRight(JoinCondition right) {
        this.right = right;
    }
}
