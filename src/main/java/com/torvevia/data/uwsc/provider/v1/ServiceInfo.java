package com.torvevia.data.uwsc.provider.v1;

/** What the service can do, and how to log on to it. */
public class ServiceInfo  implements java.io.Serializable {
    private boolean orderBy;

    private boolean groupBy;

    private boolean where;

    private boolean aggregateFunctions;

    private boolean expressions;

    private boolean selectDistinct;

    private boolean innerJoin;

    private boolean leftOuterJoin;

    private boolean rightOuterJoin;

    private boolean fullOuterJoin;

    private boolean crossJoin;

    private boolean union;

    private boolean joinArbitraryColumns;

    private boolean gzipCompression;

    private boolean passQueryDefinition;

    private boolean passQueryText;

    private boolean alias;

    private String[] quotes;

    private LoginParam[] loginParams;

    private String loginParamDelimiter;

    private LoginParam passwordLoginParam;

    private String qualifierDelimiter;

    public ServiceInfo() {
    }


    /**
     * Gets the orderBy value for this ServiceInfo.
     * 
     * @return orderBy
     */
    public boolean isOrderBy() {
        return orderBy;
    }


    /**
     * Sets the orderBy value for this ServiceInfo.
     * 
     * @param orderBy
     */
    public void setOrderBy(boolean orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Gets the groupBy value for this ServiceInfo.
     * 
     * @return groupBy
     */
    public boolean isGroupBy() {
        return groupBy;
    }


    /**
     * Sets the groupBy value for this ServiceInfo.
     * 
     * @param groupBy
     */
    public void setGroupBy(boolean groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * Gets the where value for this ServiceInfo.
     * 
     * @return where
     */
    public boolean isWhere() {
        return where;
    }


    /**
     * Sets the where value for this ServiceInfo.
     * 
     * @param where
     */
    public void setWhere(boolean where) {
        this.where = where;
    }

    /**
     * Gets the aggregateFunctions value for this ServiceInfo.
     * 
     * @return aggregateFunctions
     */
    public boolean isAggregateFunctions() {
        return aggregateFunctions;
    }


    /**
     * Sets the aggregateFunctions value for this ServiceInfo.
     * 
     * @param aggregateFunctions
     */
    public void setAggregateFunctions(boolean aggregateFunctions) {
        this.aggregateFunctions = aggregateFunctions;
    }

    /**
     * Gets the expressions value for this ServiceInfo.
     * 
     * @return expressions
     */
    public boolean isExpressions() {
        return expressions;
    }


    /**
     * Sets the expressions value for this ServiceInfo.
     * 
     * @param expressions
     */
    public void setExpressions(boolean expressions) {
        this.expressions = expressions;
    }

    /**
     * Gets the selectDistinct value for this ServiceInfo.
     * 
     * @return selectDistinct
     */
    public boolean isSelectDistinct() {
        return selectDistinct;
    }


    /**
     * Sets the selectDistinct value for this ServiceInfo.
     * 
     * @param selectDistinct
     */
    public void setSelectDistinct(boolean selectDistinct) {
        this.selectDistinct = selectDistinct;
    }

    /**
     * Gets the innerJoin value for this ServiceInfo.
     * 
     * @return innerJoin
     */
    public boolean isInnerJoin() {
        return innerJoin;
    }


    /**
     * Sets the innerJoin value for this ServiceInfo.
     * 
     * @param innerJoin
     */
    public void setInnerJoin(boolean innerJoin) {
        this.innerJoin = innerJoin;
    }

    /**
     * Gets the leftOuterJoin value for this ServiceInfo.
     * 
     * @return leftOuterJoin
     */
    public boolean isLeftOuterJoin() {
        return leftOuterJoin;
    }


    /**
     * Sets the leftOuterJoin value for this ServiceInfo.
     * 
     * @param leftOuterJoin
     */
    public void setLeftOuterJoin(boolean leftOuterJoin) {
        this.leftOuterJoin = leftOuterJoin;
    }

    /**
     * Gets the rightOuterJoin value for this ServiceInfo.
     * 
     * @return rightOuterJoin
     */
    public boolean isRightOuterJoin() {
        return rightOuterJoin;
    }


    /**
     * Sets the rightOuterJoin value for this ServiceInfo.
     * 
     * @param rightOuterJoin
     */
    public void setRightOuterJoin(boolean rightOuterJoin) {
        this.rightOuterJoin = rightOuterJoin;
    }

    /**
     * Gets the fullOuterJoin value for this ServiceInfo.
     * 
     * @return fullOuterJoin
     */
    public boolean isFullOuterJoin() {
        return fullOuterJoin;
    }


    /**
     * Sets the fullOuterJoin value for this ServiceInfo.
     * 
     * @param fullOuterJoin
     */
    public void setFullOuterJoin(boolean fullOuterJoin) {
        this.fullOuterJoin = fullOuterJoin;
    }

    /**
     * Gets the crossJoin value for this ServiceInfo.
     * 
     * @return crossJoin
     */
    public boolean isCrossJoin() {
        return crossJoin;
    }


    /**
     * Sets the crossJoin value for this ServiceInfo.
     * 
     * @param crossJoin
     */
    public void setCrossJoin(boolean crossJoin) {
        this.crossJoin = crossJoin;
    }

    /**
     * Gets the union value for this ServiceInfo.
     * 
     * @return union
     */
    public boolean isUnion() {
        return union;
    }


    /**
     * Sets the union value for this ServiceInfo.
     * 
     * @param union
     */
    public void setUnion(boolean union) {
        this.union = union;
    }

    /**
     * Gets the joinArbitraryColumns value for this ServiceInfo.
     * 
     * @return joinArbitraryColumns
     */
    public boolean isJoinArbitraryColumns() {
        return joinArbitraryColumns;
    }


    /**
     * Sets the joinArbitraryColumns value for this ServiceInfo.
     * 
     * @param joinArbitraryColumns
     */
    public void setJoinArbitraryColumns(boolean joinArbitraryColumns) {
        this.joinArbitraryColumns = joinArbitraryColumns;
    }

    /**
     * Gets the gzipCompression value for this ServiceInfo.
     * 
     * @return gzipCompression
     */
    public boolean isGzipCompression() {
        return gzipCompression;
    }


    /**
     * Sets the gzipCompression value for this ServiceInfo.
     * 
     * @param gzipCompression
     */
    public void setGzipCompression(boolean gzipCompression) {
        this.gzipCompression = gzipCompression;
    }

    /**
     * Gets the passQueryDefinition value for this ServiceInfo.
     * 
     * @return passQueryDefinition
     */
    public boolean isPassQueryDefinition() {
        return passQueryDefinition;
    }


    /**
     * Sets the passQueryDefinition value for this ServiceInfo.
     * 
     * @param passQueryDefinition
     */
    public void setPassQueryDefinition(boolean passQueryDefinition) {
        this.passQueryDefinition = passQueryDefinition;
    }

    /**
     * Gets the passQueryText value for this ServiceInfo.
     * 
     * @return passQueryText
     */
    public boolean isPassQueryText() {
        return passQueryText;
    }


    /**
     * Sets the passQueryText value for this ServiceInfo.
     * 
     * @param passQueryText
     */
    public void setPassQueryText(boolean passQueryText) {
        this.passQueryText = passQueryText;
    }

    /**
     * Gets the alias value for this ServiceInfo.
     * 
     * @return alias
     */
    public boolean isAlias() {
        return alias;
    }


    /**
     * Sets the alias value for this ServiceInfo.
     * 
     * @param alias
     */
    public void setAlias(boolean alias) {
        this.alias = alias;
    }

    /**
     * Gets the quotes value for this ServiceInfo.
     * 
     * @return quotes
     */
    public String[] getQuotes() {
        return quotes;
    }


    /**
     * Sets the quotes value for this ServiceInfo.
     * 
     * @param quotes
     */
    public void setQuotes(String[] quotes) {
        this.quotes = quotes;
    }

    /**
     * Gets the loginParams value for this ServiceInfo.
     * 
     * @return loginParams
     */
    public LoginParam[] getLoginParams() {
        return loginParams;
    }


    /**
     * Sets the loginParams value for this ServiceInfo.
     * 
     * @param loginParams
     */
    public void setLoginParams(LoginParam[] loginParams) {
        this.loginParams = loginParams;
    }

    /**
     * Gets the loginParamDelimiter value for this ServiceInfo.
     * 
     * @return loginParamDelimiter
     */
    public String getLoginParamDelimiter() {
        return loginParamDelimiter;
    }


    /**
     * Sets the loginParamDelimiter value for this ServiceInfo.
     * 
     * @param loginParamDelimiter
     */
    public void setLoginParamDelimiter(String loginParamDelimiter) {
        this.loginParamDelimiter = loginParamDelimiter;
    }

    /**
     * Gets the passwordLoginParam value for this ServiceInfo.
     * 
     * @return passwordLoginParam
     */
    public LoginParam getPasswordLoginParam() {
        return passwordLoginParam;
    }


    /**
     * Sets the passwordLoginParam value for this ServiceInfo.
     * 
     * @param passwordLoginParam
     */
    public void setPasswordLoginParam(LoginParam passwordLoginParam) {
        this.passwordLoginParam = passwordLoginParam;
    }

    /**
     * Gets the qualifierDelimiter value for this ServiceInfo.
     * 
     * @return qualifierDelimiter
     */
    public String getQualifierDelimiter() {
        return qualifierDelimiter;
    }


    /**
     * Sets the qualifierDelimiter value for this ServiceInfo.
     * 
     * @param qualifierDelimiter
     */
    public void setQualifierDelimiter(String qualifierDelimiter) {
        this.qualifierDelimiter = qualifierDelimiter;
    }
}
