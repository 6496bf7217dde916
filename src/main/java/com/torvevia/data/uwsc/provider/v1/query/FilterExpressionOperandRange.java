package com.torvevia.data.uwsc.provider.v1.query;

import com.torvevia.data.uwsc.provider.v1.DataType;

public class FilterExpressionOperandRange extends FilterExpressionOperand {
    private String start;

    private String end;

    private boolean includeStart;

    private boolean includeEnd;

    public FilterExpressionOperandRange() {
    }


    /**
     * Gets the start value for this FilterExpressionOperandRange.
     * 
     * @return start
     */
    public String getStart() {
        return start;
    }


    /**
     * Sets the start value for this FilterExpressionOperandRange.
     * 
     * @param start
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Gets the end value for this FilterExpressionOperandRange.
     * 
     * @return end
     */
    public String getEnd() {
        return end;
    }


    /**
     * Sets the end value for this FilterExpressionOperandRange.
     * 
     * @param end
     */
    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Gets the includeStart value for this FilterExpressionOperandRange.
     * 
     * @return includeStart
     */
    public boolean isIncludeStart() {
        return includeStart;
    }


    /**
     * Sets the includeStart value for this FilterExpressionOperandRange.
     * 
     * @param includeStart
     */
    public void setIncludeStart(boolean includeStart) {
        this.includeStart = includeStart;
    }

    /**
     * Gets the includeEnd value for this FilterExpressionOperandRange.
     * 
     * @return includeEnd
     */
    public boolean isIncludeEnd() {
        return includeEnd;
    }


    /**
     * Sets the includeEnd value for this FilterExpressionOperandRange.
     * 
     * @param includeEnd
     */
    public void setIncludeEnd(boolean includeEnd) {
        this.includeEnd = includeEnd;
    }
}
