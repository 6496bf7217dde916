/*
 * Stand-in for the data provider web service, which cannot be had here: a working replacement whose operations
 * answer the driver's SOAP calls from an H2 database loaded from data.sql. A user logs on with H2's own user name and
 * password; the session's JDBC connection, opened with them, runs its queries. Deployed by DataProviderServer.
 */
package dataprovider;

import com.torvevia.data.uwsc.provider.v1.*;
import com.torvevia.data.uwsc.provider.v1.Record;
import com.torvevia.data.uwsc.provider.v1.query.SelectQuery;
import com.torvevia.data.wic.DataMapping;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.axis.MessageContext;
import org.apache.axis.message.SOAPHeaderElement;

public class DataProviderService {
    static final String DATABASE_URL = "jdbc:h2:mem:DATAPROVIDER";
    private static final String USER_PARAM = "user";
    private static final String PASSWORD_PARAM = "password";
    private static final int DEFAULT_FETCH_SIZE = 200;

    private static Connection admin;

    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    private static class Session {
        final Connection connection;
        final Map<String, List<Record>> cursors = new ConcurrentHashMap<String, List<Record>>();

        Session(Connection connection) {
            this.connection = connection;
        }
    }

    /** The administrator's connection, which loads data.sql once and keeps the in-memory database. */
    static synchronized Connection database() throws SQLException {
        if (admin == null) {
            admin = DriverManager.getConnection(DATABASE_URL, "sa", "");
            admin.createStatement().execute("RUNSCRIPT FROM 'classpath:/dataprovider/data.sql'");
        }
        return admin;
    }

    public ApiVersionMetadata[] getApiVersionMetadata() throws Exception {
        ApiVersionMetadata version = new ApiVersionMetadata();
        version.setApiVersion(1);
        version.setEndpointUri(endpoint());
        return new ApiVersionMetadata[] {version};
    }

    public ServiceInfo getServiceInfo() {
        ServiceInfo info = new ServiceInfo();
        info.setOrderBy(true);
        info.setGroupBy(true);
        info.setWhere(true);
        info.setAggregateFunctions(true);
        info.setSelectDistinct(true);
        info.setInnerJoin(true);
        info.setLeftOuterJoin(true);
        info.setRightOuterJoin(true);
        info.setCrossJoin(true);
        info.setJoinArbitraryColumns(true);
        info.setPassQueryDefinition(true);
        info.setPassQueryText(true);
        // H2 quotes a string constant with ' and doubles a ' inside it
        info.setQuotes(new String[] {"'", "'", "'"});
        info.setLoginParams(new LoginParam[] {loginParam(USER_PARAM)});
        info.setPasswordLoginParam(loginParam(PASSWORD_PARAM));
        info.setQualifierDelimiter(".");
        return info;
    }

    public LoginResult login(NameValue[] credentials) throws Exception {
        String user = null;
        String password = null;
        for (int i = 0; credentials != null && i < credentials.length; i++) {
            if (USER_PARAM.equals(credentials[i].getName())) {
                user = credentials[i].getValue();
            } else if (PASSWORD_PARAM.equals(credentials[i].getName())) {
                password = credentials[i].getValue();
            }
        }
        Connection connection;
        try {
            connection = DriverManager.getConnection(DATABASE_URL, user, password);
        } catch (SQLException e) {
            throw new ApiFault(ExceptionCode.LOGIN_FAILED, e.getMessage());
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, new Session(connection));
        return loginResult(sessionId);
    }

    /** A plain stand-in for the enterprise sign-in: accepts a session that this service issued and still holds. */
    public LoginResult loginSso(String serverURL, String sessionId) throws Exception {
        if (sessionId == null || !sessions.containsKey(sessionId)) {
            throw new ApiFault(ExceptionCode.INVALID_SESSION, "Unknown session: " + sessionId);
        }
        return loginResult(sessionId);
    }

    public void logout() throws Exception {
        Session session = session();
        sessions.values().remove(session);
        session.connection.close();
    }

    public String[] getQualifiers() throws Exception {
        Session session = session();
        List<String> qualifiers = new ArrayList<String>();
        for (String schema : schemas(session)) {
            qualifiers.add(session.connection.getCatalog() + "." + schema);
        }
        return qualifiers.toArray(new String[0]);
    }

    /** The tables and commands under the qualifier parentNames[0], or all of them when it is null. */
    public DataObject[] getDataObjects(String[] parentNames) throws Exception {
        Session session = session();
        String parent = parentNames == null || parentNames.length == 0 ? null : parentNames[0];
        List<DataObject> objects = new ArrayList<DataObject>();
        String catalog = session.connection.getCatalog();
        for (String schema : schemas(session)) {
            String qualifier = catalog + "." + schema;
            if (parent != null && !qualifier.equals(parent) && !qualifier.startsWith(parent + ".")) {
                continue;
            }
            ResultSet tables = session.connection.getMetaData().getTables(catalog, schema, "%", null);
            while (tables.next()) {
                objects.add(dataObject(new DataObject(), tables.getString("TABLE_NAME"), tables.getString("REMARKS"),
                        qualifier, DataObjectType.TABLE));
            }
            PreparedStatement commands = database().prepareStatement(
                    "SELECT NAME, DESCRIPTION FROM PROVIDER.COMMANDS WHERE SCHEMA_NAME = ? ORDER BY NAME");
            commands.setString(1, schema);
            ResultSet rows = commands.executeQuery();
            while (rows.next()) {
                objects.add(dataObject(new DataObject(), rows.getString(1), rows.getString(2), qualifier,
                        DataObjectType.COMMAND));
            }
        }
        return objects.toArray(new DataObject[0]);
    }

    /** Each table or command by its fully qualified name, with its columns; a name that is not known gives none. */
    public DataObjectExt[] describeDataObjects(String[] names) throws Exception {
        Session session = session();
        List<DataObjectExt> objects = new ArrayList<DataObjectExt>();
        String catalog = session.connection.getCatalog();
        List<String> schemas = schemas(session);
        for (int i = 0; names != null && i < names.length; i++) {
            String[] parts = names[i] == null ? new String[0] : names[i].split("\\.", 3);
            if (parts.length != 3 || !parts[0].equals(catalog) || !schemas.contains(parts[1])) {
                continue;
            }
            String qualifier = parts[0] + "." + parts[1];
            ResultSet tables = session.connection.getMetaData().getTables(catalog, parts[1], parts[2], null);
            if (tables.next()) {
                Table table = (Table) dataObject(new Table(), parts[2], tables.getString("REMARKS"), qualifier,
                        DataObjectType.TABLE);
                List<Column> columns = new ArrayList<Column>();
                ResultSet rows = session.connection.getMetaData().getColumns(catalog, parts[1], parts[2], null);
                while (rows.next()) {
                    columns.add(column(rows.getString("COLUMN_NAME"), rows.getString("REMARKS"),
                            rows.getInt("DATA_TYPE"), rows.getInt("COLUMN_SIZE"), rows.getInt("DECIMAL_DIGITS")));
                }
                table.setColumns(columns.toArray(new Column[0]));
                table.setForeignKeys(foreignKeys(session, catalog, parts[1], parts[2]));
                objects.add(table);
                continue;
            }
            String[] command = command(parts[1], parts[2]);
            if (command != null) {
                Command described = (Command) dataObject(new Command(), parts[2], command[1], qualifier,
                        DataObjectType.COMMAND);
                ResultSetMetaData meta = session.connection.prepareStatement(command[0]).getMetaData();
                Column[] columns = new Column[meta.getColumnCount()];
                for (int c = 0; c < columns.length; c++) {
                    columns[c] = column(meta.getColumnLabel(c + 1), null, meta.getColumnType(c + 1),
                            meta.getPrecision(c + 1), meta.getScale(c + 1));
                }
                described.setColumns(columns);
                described.setParameters(parameters(parts[1], parts[2]));
                objects.add(described);
            }
        }
        return objects.toArray(new DataObjectExt[0]);
    }

    /** Runs the query definition, or the query text when there is none. */
    public QueryResult executeSql(String queryText, SelectQuery queryDefinition, Value[] parameters)
            throws Exception {
        Session session = session();
        if (queryDefinition != null) {
            SelectQuerySql built = new SelectQuerySql(queryDefinition);
            return execute(session, built.sql.toString(), built.parameters);
        }
        return execute(session, queryText, values(parameters));
    }

    /** Runs the command named by its fully qualified name, with the values bound to its parameters in order. */
    public QueryResult executeCommand(String commandText, Value[] parameters) throws Exception {
        Session session = session();
        String[] parts = commandText == null ? new String[0] : commandText.split("\\.", 3);
        String[] command = parts.length == 3 && parts[0].equals(session.connection.getCatalog())
                && schemas(session).contains(parts[1]) ? command(parts[1], parts[2]) : null;
        if (command == null) {
            throw new ApiFault(ExceptionCode.INVALID_DATA_OBJECT, "Unknown command: " + commandText);
        }
        return execute(session, command[0], values(parameters));
    }

    private static List<Object> values(Value[] parameters) throws ParseException {
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            values.add(value(parameters[i].getType(), parameters[i].getValue()));
        }
        return values;
    }

    public QueryResult fetchMore(String cursor) throws Exception {
        return page(session(), cursor);
    }

    public void closeCursor(String cursor) throws Exception {
        if (cursor == null || session().cursors.remove(cursor) == null) {
            throw new ApiFault(ExceptionCode.INVALID_PARAMETER, "Unknown cursor: " + cursor);
        }
    }

    /** The value of a query or command parameter, read from its text per its data type. */
    static Object value(DataType type, String text) throws ParseException {
        if (text == null) {
            return null;
        }
        switch (type) {
        case BIT:
            return Boolean.valueOf("true".equalsIgnoreCase(text) || "1".equals(text));
        case INTEGER:
        case SMALLINT:
            return Long.valueOf(text);
        case DECIMAL:
        case NUMERIC:
        case FLOAT:
        case REAL:
        case DOUBLE_PRECISION:
            return new BigDecimal(text);
        case DATE:
        case TIME:
        case TIMESTAMP:
            long time = new SimpleDateFormat(DataMapping.DATEFORMAT).parse(text).getTime();
            return type == DataType.DATE ? new java.sql.Date(time) : type == DataType.TIME ? new Time(time)
                    : new Timestamp(time);
        default:
            return text;
        }
    }

    private QueryResult execute(Session session, String sql, List<Object> values) throws Exception {
        List<Record> records = new ArrayList<Record>();
        try {
            PreparedStatement statement = session.connection.prepareStatement(sql);
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
            ResultSet rows = statement.executeQuery();
            int count = rows.getMetaData().getColumnCount();
            while (rows.next()) {
                Object[] fields = new Object[count];
                for (int i = 0; i < count; i++) {
                    Object field = rows.getObject(i + 1);
                    // dates, times and timestamps in the form that the driver reads
                    fields[i] = field instanceof java.util.Date
                            ? new SimpleDateFormat(DataMapping.DATEFORMAT).format(field)
                            : field == null ? null : field.toString();
                }
                Record record = new Record();
                record.setValues(fields);
                records.add(record);
            }
            statement.close();
        } catch (SQLException e) {
            throw new ApiFault(ExceptionCode.CANNOT_PARSE_SQL, e.getMessage());
        }
        String cursor = UUID.randomUUID().toString();
        session.cursors.put(cursor, records);
        return page(session, cursor);
    }

    /** The next page of the cursor's records, at most the QueryHeader's fetch size; the cursor stays while more remain. */
    private QueryResult page(Session session, String cursor) throws Exception {
        List<Record> rest = cursor == null ? null : session.cursors.get(cursor);
        if (rest == null) {
            throw new ApiFault(ExceptionCode.INVALID_PARAMETER, "Unknown cursor: " + cursor);
        }
        SOAPHeaderElement header = header("QueryHeader");
        Integer fetchSize = header == null ? null : ((QueryHeader) header.getObjectValue(QueryHeader.class)).getFetchSize();
        List<Record> page = rest.subList(0, Math.min(rest.size(), fetchSize == null ? DEFAULT_FETCH_SIZE : fetchSize));
        QueryResult result = new QueryResult();
        result.setRecords(page.toArray(new Record[0]));
        page.clear();
        if (rest.isEmpty()) {
            session.cursors.remove(cursor);
        } else {
            result.setCursor(cursor);
        }
        return result;
    }

    private Session session() throws Exception {
        SOAPHeaderElement header = header("SessionHeader");
        Session session = header == null ? null
                : sessions.get(((SessionHeader) header.getObjectValue(SessionHeader.class)).getSessionId());
        if (session == null) {
            throw new ApiFault(ExceptionCode.INVALID_SESSION, "No valid session: log on first");
        }
        return session;
    }

    private static SOAPHeaderElement header(String name) throws Exception {
        return MessageContext.getCurrentContext().getRequestMessage().getSOAPEnvelope()
                .getHeaderByName(DataProviderSoapBindingStub.NAMESPACE, name);
    }

    /** The schemas that the session's user was granted. */
    private List<String> schemas(Session session) throws SQLException {
        PreparedStatement statement = database().prepareStatement(
                "SELECT DISTINCT TABLE_SCHEMA FROM INFORMATION_SCHEMA.RIGHTS WHERE GRANTEE = ? ORDER BY 1");
        statement.setString(1, session.connection.getMetaData().getUserName());
        ResultSet rows = statement.executeQuery();
        List<String> schemas = new ArrayList<String>();
        while (rows.next()) {
            schemas.add(rows.getString(1));
        }
        return schemas;
    }

    /** The SQL text and description of a command, or null. */
    private static String[] command(String schema, String name) throws SQLException {
        PreparedStatement statement = database().prepareStatement(
                "SELECT SQL_TEXT, DESCRIPTION FROM PROVIDER.COMMANDS WHERE SCHEMA_NAME = ? AND NAME = ?");
        statement.setString(1, schema);
        statement.setString(2, name);
        ResultSet rows = statement.executeQuery();
        return rows.next() ? new String[] {rows.getString(1), rows.getString(2)} : null;
    }

    private static Parameter[] parameters(String schema, String command) throws SQLException {
        PreparedStatement statement = database().prepareStatement("SELECT NAME, DESCRIPTION, DATA_TYPE, REQUIRED,"
                + " DEFAULT_VALUE FROM PROVIDER.COMMAND_PARAMETERS WHERE SCHEMA_NAME = ? AND COMMAND_NAME = ?"
                + " ORDER BY POSITION");
        statement.setString(1, schema);
        statement.setString(2, command);
        ResultSet rows = statement.executeQuery();
        List<Parameter> parameters = new ArrayList<Parameter>();
        while (rows.next()) {
            Parameter parameter = new Parameter();
            parameter.setName(rows.getString(1));
            parameter.setDescription(rows.getString(2));
            DataType type = DataType.valueOf(rows.getString(3));
            parameter.setType(type);
            parameter.setSize(type == DataType.INTEGER ? 4 : type == DataType.SMALLINT ? 2 : 0);
            parameter.setRequired(rows.getBoolean(4));
            String defaultValue = rows.getString(5);
            // a date, time or timestamp default goes out in the driver's date format
            if (defaultValue != null && (type == DataType.DATE || type == DataType.TIME || type == DataType.TIMESTAMP)) {
                defaultValue = new SimpleDateFormat(DataMapping.DATEFORMAT).format(type == DataType.DATE
                        ? java.sql.Date.valueOf(defaultValue)
                        : type == DataType.TIME ? Time.valueOf(defaultValue) : Timestamp.valueOf(defaultValue));
            }
            parameter.setDefaultValue(defaultValue);
            parameters.add(parameter);
        }
        return parameters.toArray(new Parameter[0]);
    }

    private static ForeignKey[] foreignKeys(Session session, String catalog, String schema, String table)
            throws SQLException {
        Map<String, List<String[]>> keys = new LinkedHashMap<String, List<String[]>>();
        ResultSet rows = session.connection.getMetaData().getImportedKeys(catalog, schema, table);
        while (rows.next()) {
            String name = rows.getString("FK_NAME");
            if (!keys.containsKey(name)) {
                keys.put(name, new ArrayList<String[]>());
            }
            keys.get(name).add(new String[] {rows.getString("PKTABLE_CAT") + "." + rows.getString("PKTABLE_SCHEM")
                    + "." + rows.getString("PKTABLE_NAME"), rows.getString("FKCOLUMN_NAME"),
                    rows.getString("PKCOLUMN_NAME")});
        }
        List<ForeignKey> foreignKeys = new ArrayList<ForeignKey>();
        for (Map.Entry<String, List<String[]>> key : keys.entrySet()) {
            ForeignKey foreignKey = new ForeignKey();
            foreignKey.setName(key.getKey());
            String[] columns = new String[key.getValue().size()];
            String[] referencedColumns = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                foreignKey.setReferencedTableFQName(key.getValue().get(i)[0]);
                columns[i] = key.getValue().get(i)[1];
                referencedColumns[i] = key.getValue().get(i)[2];
            }
            foreignKey.setColumns(columns);
            foreignKey.setReferencedColumns(referencedColumns);
            foreignKeys.add(foreignKey);
        }
        return foreignKeys.toArray(new ForeignKey[0]);
    }

    /** A column of a JDBC type; the size of an integer in bytes, as the driver reads it. */
    private static Column column(String name, String description, int jdbcType, int size, int precision) {
        Column column = new Column();
        column.setName(name);
        column.setDescription(description);
        column.setSize(size);
        column.setPrecision(precision);
        switch (jdbcType) {
        case Types.BOOLEAN:
        case Types.BIT:
            column.setType(DataType.BIT);
            column.setSize(1);
            break;
        case Types.TINYINT:
            column.setType(DataType.INTEGER);
            column.setSize(1);
            break;
        case Types.SMALLINT:
            column.setType(DataType.SMALLINT);
            column.setSize(2);
            break;
        case Types.INTEGER:
            column.setType(DataType.INTEGER);
            column.setSize(4);
            break;
        case Types.BIGINT:
            column.setType(DataType.INTEGER);
            column.setSize(8);
            break;
        case Types.DECIMAL:
        case Types.NUMERIC:
            column.setType(DataType.DECIMAL);
            break;
        case Types.REAL:
            column.setType(DataType.REAL);
            break;
        case Types.FLOAT:
        case Types.DOUBLE:
            column.setType(DataType.DOUBLE_PRECISION);
            break;
        case Types.DATE:
            column.setType(DataType.DATE);
            break;
        case Types.TIME:
            column.setType(DataType.TIME);
            break;
        case Types.TIMESTAMP:
            column.setType(DataType.TIMESTAMP);
            break;
        case Types.CHAR:
            column.setType(DataType.CHARACTER);
            break;
        default:
            column.setType(DataType.CHARACTER_VARYING);
        }
        return column;
    }

    private static DataObject dataObject(DataObject object, String name, String description, String qualifier,
            DataObjectType type) {
        object.setName(name);
        object.setDescription(description);
        object.setQualifier(qualifier);
        object.setType(type);
        return object;
    }

    private static LoginParam loginParam(String name) {
        LoginParam param = new LoginParam();
        param.setName(name);
        return param;
    }

    private static LoginResult loginResult(String sessionId) throws Exception {
        LoginResult result = new LoginResult();
        result.setSessionId(sessionId);
        result.setServerUrl(endpoint());
        return result;
    }

    /** The URL that the request came to; the server listens on the loopback interface only. */
    private static String endpoint() throws Exception {
        URL url = new URL((String) MessageContext.getCurrentContext().getProperty(MessageContext.TRANS_URL));
        return new URL("http", "localhost", url.getPort(), url.getFile()).toString();
    }
}
