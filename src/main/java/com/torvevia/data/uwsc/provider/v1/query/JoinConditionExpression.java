package com.torvevia.data.uwsc.provider.v1.query;

public class JoinConditionExpression extends JoinCondition {
    private JoinExpressionOperation op;

    private String leftTableFQName;

    private String leftColumnName;

    private String rightTableFQName;

    private String rightColumnName;

    public JoinConditionExpression() {
    }


    /**
     * Gets the op value for this JoinConditionExpression.
     * 
     * @return op
     */
    public JoinExpressionOperation getOp() {
        return op;
    }


    /**
     * Sets the op value for this JoinConditionExpression.
     * 
     * @param op
     */
    public void setOp(JoinExpressionOperation op) {
        this.op = op;
    }

    /**
     * Gets the leftTableFQName value for this JoinConditionExpression.
     * 
     * @return leftTableFQName
     */
    public String getLeftTableFQName() {
        return leftTableFQName;
    }


    /**
     * Sets the leftTableFQName value for this JoinConditionExpression.
     * 
     * @param leftTableFQName
     */
    public void setLeftTableFQName(String leftTableFQName) {
        this.leftTableFQName = leftTableFQName;
    }

    /**
     * Gets the leftColumnName value for this JoinConditionExpression.
     * 
     * @return leftColumnName
     */
    public String getLeftColumnName() {
        return leftColumnName;
    }


    /**
     * Sets the leftColumnName value for this JoinConditionExpression.
     * 
     * @param leftColumnName
     */
    public void setLeftColumnName(String leftColumnName) {
        this.leftColumnName = leftColumnName;
    }

    /**
     * Gets the rightTableFQName value for this JoinConditionExpression.
     * 
     * @return rightTableFQName
     */
    public String getRightTableFQName() {
        return rightTableFQName;
    }


    /**
     * Sets the rightTableFQName value for this JoinConditionExpression.
     * 
     * @param rightTableFQName
     */
    public void setRightTableFQName(String rightTableFQName) {
        this.rightTableFQName = rightTableFQName;
    }

    /**
     * Gets the rightColumnName value for this JoinConditionExpression.
     * 
     * @return rightColumnName
     */
    public String getRightColumnName() {
        return rightColumnName;
    }


    /**
     * Sets the rightColumnName value for this JoinConditionExpression.
     * 
     * @param rightColumnName
     */
    public void setRightColumnName(String rightColumnName) {
        this.rightColumnName = rightColumnName;
    }
}
