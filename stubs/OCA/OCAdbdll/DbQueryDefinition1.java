/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public class DbQueryDefinition1 {
    public int nTables;
    public DbTableInfo[] tables;
    /** The join tree, group fields and sort fields, serialized by the host's SerializationHelper. */
    public String joinTreeRoot;
    public DbFieldRangeNode rangeInfoTree;
    public int nRequiredFields;
    public DbFieldInfo[] requiredFields;
}
