package com.torvevia.data.uwsc.provider.v1.query;

public class JoinNodeTable extends JoinNode {
    private String fqName;

    public JoinNodeTable() {
    }

    public JoinNodeTable(String fqName) {
        this.fqName = fqName;
    }


    /**
     * Gets the fqName value for this JoinNodeTable.
     * 
     * @return fqName
     */
    public String getFqName() {
        return fqName;
    }


    /**
     * Sets the fqName value for this JoinNodeTable.
     * 
     * @param fqName
     */
    public void setFqName(String fqName) {
        this.fqName = fqName;
    }
}
