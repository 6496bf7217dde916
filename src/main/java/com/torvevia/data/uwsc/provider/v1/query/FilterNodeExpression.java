package com.torvevia.data.uwsc.provider.v1.query;

public class FilterNodeExpression extends FilterNode {
    private FilterExpressionOperation op;

    private FilterExpressionOperand left;

    private FilterExpressionOperand right;

    public FilterNodeExpression() {
    }


    /**
     * Gets the op value for this FilterNodeExpression.
     * 
     * @return op
     */
    public FilterExpressionOperation getOp() {
        return op;
    }


    /**
     * Sets the op value for this FilterNodeExpression.
     * 
     * @param op
     */
    public void setOp(FilterExpressionOperation op) {
        this.op = op;
    }

    /**
     * Gets the left value for this FilterNodeExpression.
     * 
     * @return left
     */
    public FilterExpressionOperand getLeft() {
        return left;
    }


    /**
     * Sets the left value for this FilterNodeExpression.
     * 
     * @param left
     */
    public void setLeft(FilterExpressionOperand left) {
        this.left = left;
    }

    /**
     * Gets the right value for this FilterNodeExpression.
     * 
     * @return right
     */
    public FilterExpressionOperand getRight() {
        return right;
    }


    /**
     * Sets the right value for this FilterNodeExpression.
     * 
     * @param right
     */
    public void setRight(FilterExpressionOperand right) {
        this.right = right;
    }
}
