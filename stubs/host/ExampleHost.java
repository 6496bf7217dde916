/*
 * Stand-in for the host, Crystal Reports' Java data server, which cannot be had here: a short example that does
 * its part and no more. It creates the driver as the host does and calls it through DbDLLOperations:
 * logs on, prints the qualifiers and the tables under them, the fields of a table, runs a query over those fields,
 * reads and prints its records N at a time, closes the rowset and logs off.
 *
 * Arguments: data provider URL, user ID, password, [table's fully qualified name], [records read at a time].
 */
package host;

import OCA.OCAdbdll.*;

import com.crystaldecisions.thirdparty.org.omg.CORBA.BooleanHolder;
import com.crystaldecisions.thirdparty.org.omg.CORBA.IntHolder;
import com.torvevia.data.wic.CRDB_WicImpl;

public class ExampleHost {
    private static final int SERVER_HANDLE = 1;
    private static final int ROWSET_HANDLE = 1;

    private final DbDLLOperations driver = new CRDB_WicImpl();
    private final DbErrorInfoHolder errInfo = new DbErrorInfoHolder();
    private DbTableInfo firstTable;

    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("usage: ExampleHost URL USER PASSWORD [TABLE] [N]");
            System.exit(2);
        }
        new ExampleHost().run(args[0], args[1], args[2], args.length > 3 ? args[3] : null,
                args.length > 4 ? Integer.parseInt(args[4]) : 10);
    }

    private void run(String url, String user, String password, String tableName, int n) {
        String logon = "Server=" + url + "\u0006UserID=" + user + "\u0006Password=" + password
                + "\u0006SocketTimeout=30000";
        if (!ok(driver.DbLogonServer(new DbLogonInfo(logon), new DbLogonInfoHolder(), "", "EN",
                new IntHolder(SERVER_HANDLE), errInfo)) || !browse("", "")) {
            return;
        }
        DbTableInfoHolder table = new DbTableInfoHolder();
        table.value = firstTable;
        if (tableName != null && !ok(driver.DbFetchTableInfoEx(SERVER_HANDLE, tableName, null, table, errInfo))) {
            return;
        }
        if (table.value == null) {
            System.out.println("no table to query");
            return;
        }
        IntHolder nFields = new IntHolder();
        SeqDbFieldInfosHolder fields = new SeqDbFieldInfosHolder();
        if (!ok(driver.DbFetchTableFields(SERVER_HANDLE, table.value, 0, null, null, nFields, fields, errInfo))) {
            return;
        }
        System.out.println("Fields of " + table.value.fullyQualifiedName + ":");
        DbQueryDefinition1 query = new DbQueryDefinition1();
        query.nTables = 1;
        query.tables = new DbTableInfo[] {table.value};
        query.nRequiredFields = nFields.value;
        query.requiredFields = new DbFieldInfo[nFields.value];
        StringBuilder text = new StringBuilder("SELECT ");
        for (int i = 0; i < nFields.value; i++) {
            DbFieldInfo field = fields.value[i];
            System.out.println("  " + field.name + " " + field.fieldType);
            query.requiredFields[i] = new DbFieldInfo(0, table.value, DbFieldKind.DbFieldKind_Database,
                    table.value.tableName + "." + field.name, "", DbSummaryOperation.NoOp, "", field.fieldType, 0, 0, 0);
            text.append(i > 0 ? ", " : "").append(field.name);
        }
        text.append(" FROM ").append(table.value.fullyQualifiedName);

        DbQueryOptions options = new DbQueryOptions();
        options.maxRecordsToRead = n;
        System.out.println(text);
        if (!ok(driver.DbExecuteQuery(SERVER_HANDLE, DbQueryType.QueryType_Query, query, new DbQueryDefinition2(),
                options, text.toString(), null, new IntHolder(ROWSET_HANDLE), new SeqDbValuesHolder(), errInfo))) {
            return;
        }
        SeqRowDataHolder records = new SeqRowDataHolder();
        IntHolder read = new IntHolder();
        BooleanHolder end = new BooleanHolder();
        int total = 0;
        do {
            if (!ok(driver.DbReadNRecords(ROWSET_HANDLE, n, records, read, end, errInfo))) {
                return;
            }
            for (int r = 0; r < read.value; r++) {
                StringBuilder line = new StringBuilder();
                for (int f = 0; f < records.value[r].length; f++) {
                    line.append(f > 0 ? " | " : "").append(text(records.value[r][f].value()));
                }
                System.out.println(line);
            }
            total += read.value;
            System.out.println("-- " + read.value + " records read, " + total + " in all");
        } while (!end.value);
        if (ok(driver.DbCloseRowset(ROWSET_HANDLE, errInfo)) && ok(driver.DbLogoffServer(SERVER_HANDLE, errInfo))) {
            System.out.println("Logged off");
        }
    }

    /** Prints the qualifiers under the parent and, where there are none, the tables of the parent. */
    private boolean browse(String parent, String indent) {
        SeqWstringHolder qualifiers = new SeqWstringHolder();
        IntHolder count = new IntHolder();
        if (!ok(driver.DbFetchTableQualifiers(SERVER_HANDLE, null, parent, qualifiers, count, errInfo))) {
            return false;
        }
        for (int i = 0; i < count.value; i++) {
            System.out.println(indent + qualifiers.value[i]);
            if (!browse(parent.length() == 0 ? qualifiers.value[i] : parent + "\n" + qualifiers.value[i],
                    indent + "  ")) {
                return false;
            }
        }
        if (count.value == 0 && parent.length() > 0) {
            SeqDbTableInfosHolder tables = new SeqDbTableInfosHolder();
            if (!ok(driver.DbFetchTableList(SERVER_HANDLE, null, parent, false, tables, count, errInfo))) {
                return false;
            }
            for (int i = 0; i < count.value; i++) {
                System.out.println(indent + tables.value[i].tableName + " (" + tables.value[i].tableType + ")");
                if (firstTable == null && tables.value[i].tableType == DbTableType.TableType_BaseTable) {
                    firstTable = tables.value[i];
                }
            }
        }
        return true;
    }

    private static String text(Object value) {
        if (value instanceof datetime_value) {
            datetime_value d = (datetime_value) value;
            return String.format("%04d-%02d-%02d %02d:%02d:%02d", d.year, d.month, d.day, d.time / 3600000,
                    d.time / 60000 % 60, d.time / 1000 % 60);
        }
        return String.valueOf(value);
    }

    /** Prints the DbError and its message unless there is none. */
    private boolean ok(DbError error) {
        if (error != DbError.DbErr_NoError) {
            System.out.println(error + ": " + (errInfo.value == null ? "" : errInfo.value.errmsg));
            return false;
        }
        return true;
    }
}
