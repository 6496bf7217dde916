package com.torvevia.data.uwsc.provider.v1.query;

public class FilterNodeLogic extends FilterNode {
    private LogicOperation op;

    private FilterNode left;

    private FilterNode right;

    public FilterNodeLogic() {
    }


    /**
     * Gets the op value for this FilterNodeLogic.
     * 
     * @return op
     */
    public LogicOperation getOp() {
        return op;
    }


    /**
     * Sets the op value for this FilterNodeLogic.
     * 
     * @param op
     */
    public void setOp(LogicOperation op) {
        this.op = op;
    }

    /**
     * Gets the left value for this FilterNodeLogic.
     * 
     * @return left
     */
    public FilterNode getLeft() {
        return left;
    }


    /**
     * Sets the left value for this FilterNodeLogic.
     * 
     * @param left
     */
    public void setLeft(FilterNode left) {
        this.left = left;
    }

    /**
     * Gets the right value for this FilterNodeLogic.
     * 
     * @return right
     */
    public FilterNode getRight() {
        return right;
    }


    /**
     * Sets the right value for this FilterNodeLogic.
     * 
     * @param right
     */
    public void setRight(FilterNode right) {
        this.right = right;
    }
}
