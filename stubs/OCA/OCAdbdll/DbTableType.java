/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public enum DbTableType {
    TableType_Unknown, TableType_BaseTable, TableType_StoredProc;

    public int value() {
        return ordinal();
    }
}
