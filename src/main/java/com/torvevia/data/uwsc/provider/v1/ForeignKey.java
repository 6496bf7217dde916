package com.torvevia.data.uwsc.provider.v1;

public class ForeignKey  implements java.io.Serializable {
    private String name;

    private String referencedTableFQName;

    private String[] columns;

    private String[] referencedColumns;

    public ForeignKey() {
    }


    /**
     * Gets the name value for this ForeignKey.
     * 
     * @return name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name value for this ForeignKey.
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the referencedTableFQName value for this ForeignKey.
     * 
     * @return referencedTableFQName
     */
    public String getReferencedTableFQName() {
        return referencedTableFQName;
    }


    /**
     * Sets the referencedTableFQName value for this ForeignKey.
     * 
     * @param referencedTableFQName
     */
    public void setReferencedTableFQName(String referencedTableFQName) {
        this.referencedTableFQName = referencedTableFQName;
    }

    /**
     * Gets the columns value for this ForeignKey.
     * 
     * @return columns
     */
    public String[] getColumns() {
        return columns;
    }


    /**
     * Sets the columns value for this ForeignKey.
     * 
     * @param columns
     */
    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    /**
     * Gets the referencedColumns value for this ForeignKey.
     * 
     * @return referencedColumns
     */
    public String[] getReferencedColumns() {
        return referencedColumns;
    }


    /**
     * Sets the referencedColumns value for this ForeignKey.
     * 
     * @param referencedColumns
     */
    public void setReferencedColumns(String[] referencedColumns) {
        this.referencedColumns = referencedColumns;
    }

    public String getColumns(int i) {
        return this.columns[i];
    }

    public void setColumns(int i, String _value) {
        this.columns[i] = _value;
    }

    public String getReferencedColumns(int i) {
        return this.referencedColumns[i];
    }

    public void setReferencedColumns(int i, String _value) {
        this.referencedColumns[i] = _value;
    }

}
