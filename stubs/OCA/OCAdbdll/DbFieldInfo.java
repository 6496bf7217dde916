/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package OCA.OCAdbdll;

public class DbFieldInfo {
    public int fieldHandle;
    public DbTableInfo table;
    public DbFieldKind fieldKind;
    /** "Table.Column" for a database field of a query */
    public String name;
    public String sqlExpression;
    public DbSummaryOperation summaryOp;
    public String description;
    public DbValueType fieldType;
    public int length;
    public int nDecimalPlaces;
    public int precision;

    public DbFieldInfo(int fieldHandle, DbTableInfo table, DbFieldKind fieldKind, String name, String sqlExpression,
            DbSummaryOperation summaryOp, String description, DbValueType fieldType, int length, int nDecimalPlaces,
            int precision) {
        this.fieldHandle = fieldHandle;
        this.table = table;
        this.fieldKind = fieldKind;
        this.name = name;
        this.sqlExpression = sqlExpression;
        this.summaryOp = summaryOp;
        this.description = description;
        this.fieldType = fieldType;
        this.length = length;
        this.nDecimalPlaces = nDecimalPlaces;
        this.precision = precision;
    }
}
