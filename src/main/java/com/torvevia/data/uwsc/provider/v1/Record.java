package com.torvevia.data.uwsc.provider.v1;

public class Record  implements java.io.Serializable {
    private Object[] values;

    public Record() {
    }


    /**
     * Gets the values value for this Record.
     * 
     * @return values
     */
    public Object[] getValues() {
        return values;
    }


    /**
     * Sets the values value for this Record.
     * 
     * @param values
     */
    public void setValues(Object[] values) {
        this.values = values;
    }
}
