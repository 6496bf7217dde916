/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public class DbTableInfo {
    public int tableHandle;
    public String tableName;
    public String description;
    public String fullyQualifiedName;
    public int nQualifiers;
    public String[] qualifiers;
    public DbTableType tableType;
    public String alias;
    public boolean isSystemTable;
    public boolean isLinked;
    public String linkInfo;
    public boolean hasCommandText;
    public String commandText;
    public byte[] data;
    public int dataLength;
    public boolean isQualified;
    public String extraInfo;

    public DbTableInfo(int tableHandle, String tableName, String description, String fullyQualifiedName,
            int nQualifiers, String[] qualifiers, DbTableType tableType, String alias, boolean isSystemTable,
            boolean isLinked, String linkInfo, boolean hasCommandText, String commandText, byte[] data,
            int dataLength, boolean isQualified, String extraInfo) {
        this.tableHandle = tableHandle;
        this.tableName = tableName;
        this.description = description;
        this.fullyQualifiedName = fullyQualifiedName;
        this.nQualifiers = nQualifiers;
        this.qualifiers = qualifiers;
        this.tableType = tableType;
        this.alias = alias;
        this.isSystemTable = isSystemTable;
        this.isLinked = isLinked;
        this.linkInfo = linkInfo;
        this.hasCommandText = hasCommandText;
        this.commandText = commandText;
        this.data = data;
        this.dataLength = dataLength;
        this.isQualified = isQualified;
        this.extraInfo = extraInfo;
    }
}
