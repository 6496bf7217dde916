package com.torvevia.data.uwsc.provider.v1.query;

public class SortField  implements java.io.Serializable {
    private boolean ascending;

    private Field field;

    public SortField() {
    }


    /**
     * Gets the ascending value for this SortField.
     * 
     * @return ascending
     */
    public boolean isAscending() {
        return ascending;
    }


    /**
     * Sets the ascending value for this SortField.
     * 
     * @param ascending
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Gets the field value for this SortField.
     * 
     * @return field
     */
    public Field getField() {
        return field;
    }


    /**
     * Sets the field value for this SortField.
     * 
     * @param field
     */
    public void setField(Field field) {
        this.field = field;
    }
}
