/*
 * Adapts a report engine's native database-driver interface (DbDLLOperations) to a remote SOAP
 * data provider reached through Connection objects. DbLogonServer opens a Connection and files it
 * under the caller's server handle; the metadata calls (qualifiers, tables, fields, parameters,
 * foreign keys) look that Connection up, call its SOAP binding and map the replies into the
 * engine's Db* structures. DbExecuteQuery runs a query or stored command and files a ResultSet
 * under the caller's rowset handle. DbReadNRecords then pages rows out of that buffer, pulling
 * more through the server cursor, and DbCloseRowset closes the cursor and drops the handle. The
 * two handle tables and the data objects cached on each Connection are the state shared between
 * calls. Logon must come first, then execute, then reads, then close.
 */
package com.torvevia.data.wic;

import OCA.OCAdbdll.DbBindingHandleHolder;
import OCA.OCAdbdll.DbDLLOperations;
import OCA.OCAdbdll.DbError;
import OCA.OCAdbdll.DbErrorInfo;
import OCA.OCAdbdll.DbErrorInfoHolder;
import OCA.OCAdbdll.DbFetchTableInfoOptions;
import OCA.OCAdbdll.DbFetchTableOptions;
import OCA.OCAdbdll.DbFieldBindingInfo;
import OCA.OCAdbdll.DbFieldInfo;
import OCA.OCAdbdll.DbFieldInfoHolder;
import OCA.OCAdbdll.DbFieldKind;
import OCA.OCAdbdll.DbFieldRangeNode;
import OCA.OCAdbdll.DbForeignKeyInfo;
import OCA.OCAdbdll.DbInfoType;
import OCA.OCAdbdll.DbInitializationInfo;
import OCA.OCAdbdll.DbLogonInfo;
import OCA.OCAdbdll.DbLogonInfoHolder;
import OCA.OCAdbdll.DbMatchLogonInfoOptions;
import OCA.OCAdbdll.DbParameterDirection;
import OCA.OCAdbdll.DbParameterInfo;
import OCA.OCAdbdll.DbQueryDefinition1;
import OCA.OCAdbdll.DbQueryDefinition2;
import OCA.OCAdbdll.DbQueryOptions;
import OCA.OCAdbdll.DbQueryType;
import OCA.OCAdbdll.DbReadLocation;
import OCA.OCAdbdll.DbReadRecordOptions;
import OCA.OCAdbdll.DbRelationshipValue;
import OCA.OCAdbdll.DbServerFunctionSupportInfoHolder;
import OCA.OCAdbdll.DbSortFieldInfo;
import OCA.OCAdbdll.DbSummaryOperation;
import OCA.OCAdbdll.DbTableInfo;
import OCA.OCAdbdll.DbTableInfoHolder;
import OCA.OCAdbdll.DbTableLinkInfo;
import OCA.OCAdbdll.DbTableType;
import OCA.OCAdbdll.DbValue;
import OCA.OCAdbdll.DbValueType;
import OCA.OCAdbdll.DbValueTypeHolder;
import OCA.OCAdbdll.SeqDbFieldInfosHolder;
import OCA.OCAdbdll.SeqDbForeignKeyInfosHolder;
import OCA.OCAdbdll.SeqDbIndexInfosHolder;
import OCA.OCAdbdll.SeqDbParameterInfosHolder;
import OCA.OCAdbdll.SeqDbTableInfosHolder;
import OCA.OCAdbdll.SeqDbValuesHolder;
import OCA.OCAdbdll.SeqOctetHolder;
import OCA.OCAdbdll.SeqRowDataHolder;
import OCA.OCAdbdll.SeqWstringHolder;
import OCA.OCAdbdll.datum_value;

import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.Column;
import com.torvevia.data.uwsc.provider.v1.Command;
import com.torvevia.data.uwsc.provider.v1.DataObject;
import com.torvevia.data.uwsc.provider.v1.DataObjectExt;
import com.torvevia.data.uwsc.provider.v1.DataObjectType;
import com.torvevia.data.uwsc.provider.v1.DataProviderSoapBindingStub;
import com.torvevia.data.uwsc.provider.v1.ForeignKey;
import com.torvevia.data.uwsc.provider.v1.Parameter;
import com.torvevia.data.uwsc.provider.v1.QueryHeader;
import com.torvevia.data.uwsc.provider.v1.QueryResult;
import com.torvevia.data.uwsc.provider.v1.Record;
import com.torvevia.data.uwsc.provider.v1.ServiceInfo;
import com.torvevia.data.uwsc.provider.v1.Table;
import com.torvevia.data.uwsc.provider.v1.Value;
import com.torvevia.data.uwsc.provider.v1.query.SelectQuery;
import com.crystaldecisions.thirdparty.org.omg.CORBA.BooleanHolder;
import com.crystaldecisions.thirdparty.org.omg.CORBA.IntHolder;
import com.crystaldecisions.thirdparty.org.omg.CORBA.StringHolder;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>Description:Implements the DbDLLOperations interface </p>
 */

public class CRDB_WicImpl implements DbDLLOperations
{

    /**
     * Keys looked up in the table built from the logon property string; Hashtable lookups are
     * case-sensitive, so "sessionID" and "serverURL" must match this exact casing.
     */
    private static final String USERID_LOGON_PROP = "UserID"; //$NON-NLS-1$
    private static final String PASSWORD_LOGON_PROP = "Password"; //$NON-NLS-1$
    private static final String SESSIONID_LOGON_PROP = "sessionID"; //$NON-NLS-1$
    private static final String SERVER_URL_LOGON_PROP  = "serverURL"; //$NON-NLS-1$
    private static final String SERVER_LOGON_PROP = "Server"; //$NON-NLS-1$
    private static final String SOCKET_TIMEOUT_LOGON_PROP = "SocketTimeout"; //$NON-NLS-1$
    /**
     * Internal qualifier separator: server qualifiers have their own delimiter swapped for a
     * newline so that levels can be split without clashing with characters in names.
     */
    private static final String NEW_DELIMITER = "\n";   //$NON-NLS-1$
    /**
     * Starts as the shared bundle from Constant and is replaced in the constructor; it is read for
     * the "NO_ERROR" and invalid-parameter messages, while other messages come straight from
     * Constant.res.
     */
    private ResourceBundle res = Constant.res;  // resources bundle.

    /**
     * Maps an Integer server handle, chosen by the caller and passed in to DbLogonServer, to the
     * Connection opened for it; entries are removed only by DbLogoffServer.
     */
    private Hashtable serverHandleHashTab;
    /**
     * Maps an Integer rowset handle, chosen by the caller of DbExecuteQuery, to the ResultSet
     * holding its buffered records; DbReadNRecords writes the same object back and DbCloseRowset
     * removes it.
     */
    private Hashtable rowsetHandleHashTab;

    private static final Logger logger = Logger.getLogger("com.torvevia.data.wic");

    /**
     * Constructor
     */
    public CRDB_WicImpl()
    {
        logger.log(Level.DEBUG, "enter CRDB_WicImpl()");

        try
        {
            // If the resource bundle cannot be loaded, the catch below logs the failure and ends
            // the whole JVM with exit status 0, so construction never returns a half-initialised
            // instance.
            res = ResourceBundle.getBundle("com.torvevia.data.wic.WicServerRes");
        }
        catch (Throwable e)
        {
            logger.log(Level.FATAL, e.getMessage(), e);
            System.exit(0);
        }

        // Initial capacity only; Hashtable grows as more handles are added, and its methods are
        // synchronized, so concurrent engine calls do not corrupt the table itself.
        serverHandleHashTab = new Hashtable(10);
        rowsetHandleHashTab = new Hashtable(10);

        logger.log(Level.DEBUG, "leave CRDB_WicImpl()");
    }

    /**
     * Turns any Throwable into a DbError after logging it at FATAL: an OutOfMemoryError becomes
     * DbErr_MemoryFull and everything else becomes DbErr_Unexpected. Nothing in this class calls
     * it; it is a public entry point.
     */
    public DbError DbHandleThrowableExecption(Throwable twe) {
        logger.log(Level.FATAL, twe.toString(), twe);
        if (twe instanceof OutOfMemoryError) {
            return DbError.DbErr_MemoryFull;
        }
        return DbError.DbErr_Unexpected;
    }

    /**
     * getDbErrorInfo
     *
     * @param errCode DbError
     * @param errmsg String
     * @return DbErrorInfo
     */
    private DbErrorInfo getDbErrorInfo(DbError errCode, String errmsg)
    {
        // Builds an error record with no nested errors and native code 0, so only the DbError code
        // and message carry information back to the engine.
        DbErrorInfo[] dummy = new DbErrorInfo[0];
        int nativeCode = 0;

        DbErrorInfo dbErrorInfo = new DbErrorInfo(dummy, errCode, errmsg,
                                                  nativeCode);

        return dbErrorInfo;
    }

    /**
     * initialization
     *
     * @param initInfo DbInitializationInfo
     * @param languageCode String
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbInitialize(DbInitializationInfo initInfo,
                                String languageCode,
                                DbErrorInfoHolder errInfo)
    {
        // Returns success without filling errInfo, so the holder keeps whatever the caller put in
        // it.
        return DbError.DbErr_NoError;
    }

    public DbError ReadLOB(int rowsetHandle,
                           int rowHandle,
                           int fieldHandle,
                           short intLobType,
                           SeqOctetHolder returnBuffer,
                           DbErrorInfoHolder errInfo)
    {
        // Returns success without writing returnBuffer; large-object reads yield no data through
        // this driver.
        return DbError.DbErr_NoError;
    }

    /**
     * DbTerminate
     * @param languageCode String
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbTerminate(String languageCode,
                               DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbTerminate()");

        // Only reports success: open connections and rowsets stay in the handle tables, so the
        // engine must log off and close rowsets itself.
        errInfo.value = ExceptionHelper.getNoError();

        logger.log(Level.DEBUG, "Leave DbTerminate()");

        return errInfo.value.errCode;
    }

    /**
     * DbGetInfo
     *
     * @param serverHandle int
     * @param infoType DbInfoType
     * @param value IntHolder
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbGetInfo(int serverHandle,
                             DbInfoType infoType,
                             IntHolder value,
                             DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbGetInfo()");

        // Every info request needs a logged-on connection, because the answers come from that
        // connection's ServiceInfo; handle 0 or an unknown handle ends here with
        // DbErr_GetInfo_RequireServerInfo.
        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            logger.log(Level.DEBUG, "Leave DbGetInfo(), null connection");

            errInfo.value = getDbErrorInfo(
                    DbError.DbErr_GetInfo_RequireServerInfo,
                    "");

            return errInfo.value.errCode;
        }

        ServiceInfo srvInfo = conn.getServiceInfo();

        // Dispatches on the numeric value of infoType; each supported case writes a 0/1 flag, a
        // bitmask or a character code into value, and any other code falls to default and reports
        // DbErr_GetInfo_TypeUnknown.
        switch (infoType.value())
        {
                // Does the server split orderby/groupby field to tables.
            case 0:

                value.value = srvInfo.isOrderBy() ? 1 : 0;

                break;

            case 1: //Does the server support groupby
                value.value = srvInfo.isGroupBy() ? 1 : 0;

                break;

            // These info types are answered by the server's where clause support
            case 2:
            case 3:
            case 4:

                value.value = srvInfo.isWhere() ? 1 : 0;

                break;

            case 5: //Does the server support server aggregation functions
                value.value = srvInfo.isAggregateFunctions() ? 1 : 0;

                break;

            case 6: //Does the server support expressions
                value.value = srvInfo.isExpressions() ? 1 : 0;

                break;

            case 7: //Does the server support select distinct
                value.value = srvInfo.isSelectDistinct() ? 1 : 0;

                break;

            case 15:
                // Builds a bitmask of supported join kinds. For example, a server that supports
                // only inner and left outer joins yields 0x0001 | 0x0002 = 3.
                int retValue = 0;

                if (srvInfo.isInnerJoin())
                {
                    retValue = retValue | 0x0001; //DbJoinType_INNER = 0x0001;
                }

                if (srvInfo.isLeftOuterJoin())
                {
                    retValue = retValue | 0x0002; //DbJoinType_LEFT_OUTER = 0x0002;
                }

                if (srvInfo.isRightOuterJoin())
                {
                    retValue = retValue | 0x0004; //DbJoinType_RIGHT_OUTER = 0x0004;
                }

                if (srvInfo.isFullOuterJoin())
                {
                    retValue = retValue | 0x0008; //DbJoinType_FULL_OUTER = 0x0008;
                }

                if (srvInfo.isCrossJoin())
                {
                    retValue = retValue | 0x0020; //DbJoinType_CROSS = 0x0020;
                }

                if (srvInfo.isUnion())
                {
                    retValue = retValue | 0x0010; //DbJoinType_UNION = 0x0010;
                }

                value.value = retValue;

                break;

            case 17:

                // The leading quote used to represent the beginning of a string constant
                if (srvInfo.getQuotes() == null ||
                    srvInfo.getQuotes().length < 1)
                {
                    // Fewer than one quote string leaves value untouched and reports TypeUnknown;
                    // cases 18 and 19 apply the same check for two and three entries.
                    logger.log(Level.DEBUG, "Leave DbGetInfo()");

                    errInfo.value =
                            getDbErrorInfo(DbError.
                                           DbErr_GetInfo_TypeUnknown,
                                           "");

                    // Returns the constant directly; it equals errInfo.value.errCode, which the
                    // sibling cases return.
                    return DbError.DbErr_GetInfo_TypeUnknown;
                }

                // Only the first character of the quote string is used, widened to its int code,
                // so a multi-character quote is reported as its first character.
                char quoteChar = srvInfo.getQuotes()[0].charAt(0);
                value.value = quoteChar;

                break;

            case 18:

                // The second quote character
                if (srvInfo.getQuotes() == null ||
                    srvInfo.getQuotes().length < 2)
                {
                    logger.log(Level.DEBUG, "Leave DbGetInfo()");

                    errInfo.value =
                            getDbErrorInfo(DbError.
                                           DbErr_GetInfo_TypeUnknown,
                                           "");

                    return errInfo.value.errCode;
                }

                // The second entry of getQuotes() supplies this answer; its first character
                // becomes the int value.
                char quoteChar2 = srvInfo.getQuotes()[1].charAt(0);
                value.value = quoteChar2;

                break;

            case 19:

                // The trailing quote used to represent the end of a string constant
                if (srvInfo.getQuotes() == null ||
                    srvInfo.getQuotes().length < 3)
                {
                    logger.log(Level.DEBUG, "Leave DbGetInfo()");

                    errInfo.value =
                            getDbErrorInfo(DbError.
                                           DbErr_GetInfo_TypeUnknown,
                                           "");

                    return errInfo.value.errCode;
                }

                // The third entry of getQuotes() supplies the trailing quote, again as the int
                // code of its first character.
                char quoteChar3 = srvInfo.getQuotes()[2].charAt(0);
                value.value = quoteChar3;

                break;

            // The flag is inverted relative to the server property: value is 0 when arbitrary
            // columns can be joined and 1 when joins are limited to keys.
            case 27:

                // This flag indicates if we can join on arbitrary columns or
                // only on the keys.
                value.value = srvInfo.isJoinArbitraryColumns() ? 0 : 1;

                break;

            // Unsupported info types leave value unchanged and return DbErr_GetInfo_TypeUnknown.
            default:
                logger.log(Level.DEBUG, "Leave DbGetInfo()");

                errInfo.value =
                        getDbErrorInfo(DbError.
                                       DbErr_GetInfo_TypeUnknown, "");

                return errInfo.value.errCode;
        }

        // Only the cases that break out of the switch reach this point, so success is reported
        // only after value has been written.
        errInfo.value = ExceptionHelper.getNoError();
        logger.log(Level.DEBUG, "Leave DbGetInfo()");
        return errInfo.value.errCode;
    }

    public DbError DbFetchDatabaseType(String languageCode,
                                       StringHolder databaseType,
                                       DbErrorInfoHolder errInfo)
    {
        // Returns success without writing databaseType or errInfo.
        return DbError.DbErr_NoError;
    }

    /**
     * DbLogonServer
     *
     * @param inLogonInfo DbLogonInfo
     * @param outLogonInfo DbLogonInfoHolder
     * @param currentDirectory String
     * @param languageCode String
     * @param serverHandle IntHolder
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbLogonServer(DbLogonInfo inLogonInfo,
                                 DbLogonInfoHolder outLogonInfo,
                                 String currentDirectory,
                                 String languageCode,
                                 IntHolder serverHandle,
                                 DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "JDK Version:" + System.getProperty("java.version"));
        logger.log(Level.DEBUG, "Enter DbLogonServer()");

        // The logon properties arrive as one string, split below into a Hashtable; a null or empty
        // string is rejected before any parsing and echoes the input logon info back unchanged.
        String logonInfoString = inLogonInfo.logonProperties;

        if (logonInfoString == null || logonInfoString.equals(""))
        {
            outLogonInfo.value = inLogonInfo;

            errInfo.value =
                    getDbErrorInfo(DbError.DbErr_InvalidArgument,
                                   Constant.res.getString(ExceptionHelper.INVALID_LOGIN_RESOURCE_KEY));

            logger.log(Level.FATAL, "Leave DbLogonServer(), empty login string");
            return errInfo.value.errCode;
        }

        try
        {
            Connection conn = null;

            String userID = null;
            String password = null;
            String sessionID = null;
            String dataProviderURL = null;
            String serverURL = null;

            // If splitting yields null, the block below is skipped and the method falls through to
            // the DbErr_LogonFailed reply.
            Hashtable loginPara = DelimiterHelper.splitLoginProperties(logonInfoString);

            if (loginPara != null)
            {
                if (loginPara.containsKey(this.USERID_LOGON_PROP))
                    userID = loginPara.get(this.USERID_LOGON_PROP).toString();

                if (loginPara.containsKey(this.PASSWORD_LOGON_PROP))
                    password = loginPara.get(this.PASSWORD_LOGON_PROP).toString();

                if (loginPara.containsKey(this.SESSIONID_LOGON_PROP))
                    sessionID = loginPara.get(this.SESSIONID_LOGON_PROP).toString();

                if (loginPara.containsKey(this.SERVER_LOGON_PROP))
                    dataProviderURL = loginPara.get(this.SERVER_LOGON_PROP).toString();

                if (loginPara.containsKey(this.SERVER_URL_LOGON_PROP))
                    serverURL = loginPara.get(this.SERVER_URL_LOGON_PROP).toString();

                // SocketTimeout must be present and hold an integer; a missing key or non-numeric
                // text raises an unchecked exception, and this method catches only
                // WicDriverException.
                int timeoutValue =
                        Integer.parseInt(loginPara.get(this.SOCKET_TIMEOUT_LOGON_PROP).toString());

                // Converts the engine's language code to the locale string passed to the
                // Connection.
                String locale = LocaleType.getLocale(languageCode);

                // User ID and password take precedence: when both are non-empty a credential login
                // is made even if sessionID and serverURL are also present. Only when that pair is
                // incomplete is a session login tried, and it needs both sessionID and serverURL
                // non-empty.
                if ((userID != null) && (!userID.equalsIgnoreCase("")) && (password != null) &&
                    (!password.equalsIgnoreCase("")))
                {
                    conn = new Connection(dataProviderURL, userID,
                                          password,
                                          timeoutValue, locale);
                }
                else if ((sessionID != null) && (!sessionID.equalsIgnoreCase("")) &&
                         (serverURL != null) && (!serverURL.equalsIgnoreCase("")))
                {
                    conn = new Connection(sessionID,
                                          dataProviderURL, timeoutValue,
                                          serverURL,
                                          locale);
                }

                if (conn != null)
                {
                    // The handle value comes from the caller through the IntHolder; this method
                    // does not assign a handle, and an existing entry under the same handle is
                    // replaced.
                    serverHandleHashTab.put(new Integer(
                            serverHandle.value), conn);

                    logger.log(Level.INFO, "server handle: " + serverHandle.value);
                    outLogonInfo.value = inLogonInfo;

                    logger.log(Level.DEBUG, "Leave DbLogonServer()");
                    errInfo.value = ExceptionHelper.getNoError();

                    return errInfo.value.errCode;
                }
            }

            // Reached when neither login branch applied or splitting produced no table; the reply
            // is DbErr_LogonFailed with the invalid-login message, as opposed to
            // DbErr_InvalidArgument for an empty string.
            outLogonInfo.value = inLogonInfo;

            logger.fatal("Leave CRDB_WicImpl.DbLogonServer(), invalid logon string");

            errInfo.value = getDbErrorInfo(DbError.DbErr_LogonFailed,
                                           Constant.res.getString(ExceptionHelper.INVALID_LOGIN_RESOURCE_KEY));

            logger.fatal("Error Message: " + errInfo.value.errmsg);

            return errInfo.value.errCode;
        }
        catch (WicDriverException e)
        {
            // A Connection constructor failure carries its own DbErrorInfo, which is passed back
            // to the engine unchanged.
            logger.log(Level.FATAL,
                       "Exception Happened when login:" +
                       e.toString(), e);

            errInfo.value = e.getErrorValue();
            outLogonInfo.value = inLogonInfo;

            logger.log(Level.FATAL,
                       "Error Code: " + errInfo.value.errCode.value());

            logger.fatal("Leave  CRDB_WicImpl.DbLogonServer()");

            return errInfo.value.errCode;
        }
    }

    /**
     * DbLogoffServer
     *
     * @param serverHandle int
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbLogoffServer(int serverHandle,
                                  DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbLogoffServer()");

        // Closes the connection when one is found; handle 0 or an unknown handle is not an error,
        // and the method reports success on every path.
        Connection conn = getConnection(serverHandle);
        if (conn != null)
        {
            conn.close();
        }

        // The entry is removed even if no Connection was found, so the table never keeps a handle
        // that has been logged off.
        serverHandleHashTab.remove(new Integer(serverHandle));

        logger.log(Level.DEBUG, "Leave DbLogoffServer()");
        errInfo.value = ExceptionHelper.getNoError();

        return errInfo.value.errCode;
    }

    /**
     * DbFetchServerName
     *
     * @param serverHandle int
     * @param serverName StringHolder
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbFetchServerName(int serverHandle,
                                     StringHolder serverName,
                                     DbErrorInfoHolder errInfo)
    {
        // Returns success without writing serverName or errInfo.
        return DbError.DbErr_NoError;
    }

    public DbError DbMatchLogonInfo(DbLogonInfo logonInfo1,
                                    DbLogonInfo logonInfo2,
                                    String currentDirectory1,
                                    String currentDirectory2,
                                    String languageCode,
                                    DbMatchLogonInfoOptions[] matchOptions,
                                    BooleanHolder matchFound)
    {
        // Returns success without setting matchFound, so the holder keeps the caller's value.
        return DbError.DbErr_NoError;
    }

    public DbError DbFetchLogonUIInfo(int serverHandle,
                                      DbLogonInfo inLogonInfo,
                                      String currentDirectory,
                                      String languageCode,
                                      DbLogonInfoHolder logonUIInfo,
                                      DbErrorInfoHolder errInfo)
    {
        // Returns success without filling logonUIInfo.
        return DbError.DbErr_NoError;
    }

    public DbError DbUpdateLogonInfo(int serverHandle,
                                     DbLogonInfo inLogonInfo,
                                     DbLogonInfoHolder outLogonInfo,
                                     String currentDirectory,
                                     String languageCode,
                                     DbErrorInfoHolder errInfo)
    {
        // Returns success without writing outLogonInfo.
        return DbError.DbErr_NoError;
    }

    /**
     * DbFetchTableQualifiers
     *
     * @param serverHandle int
     * @param fetchOptions DbFetchTableOptions
     * @param parentQualifier String
     * @param qualifiers SeqWstringHolder
     * @param nQualifiers IntHolder
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbFetchTableQualifiers(int serverHandle,
                                          DbFetchTableOptions fetchOptions,
                                          String parentQualifier,
                                          SeqWstringHolder qualifiers,
                                          IntHolder nQualifiers,
                                          DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Entering CRDB_WicImpl.DbFetchTableQualifiers()");

        // Without a connection the reply is a one-entry array holding an empty string with a count
        // of 0; these methods fill output arrays with a placeholder rather than leaving them
        // empty, so callers must go by the count.
        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            String[] qualifiersValue = new String[1];
            qualifiersValue[0] = "";
            qualifiers.value = qualifiersValue;
            nQualifiers.value = 0;

            errInfo.value = ExceptionHelper.getLogonRequired();
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbFetchTableQualifiers(), no connection");
            return errInfo.value.errCode;
        }

        // Collects the names for the level just below parentQualifier, one entry per matching
        // server qualifier; nothing removes duplicates, so "A.B" and "A.C" both add "A".
        Vector qualifierFinal = new Vector();

        // Each server qualifier is a full path such as "A.B.C" in the server's own delimiter.
        String[] qualifier = conn.getQualifiers();

        if (qualifier != null)
        {
            ServiceInfo srvInfo = conn.getServiceInfo();
            // The server delimiter is replaced with a newline in every path, so "A.B.C" with
            // delimiter "." becomes "A\nB\nC" before the level split.
            String qualifierDelimiter = srvInfo.getQualifierDelimiter();

            for (int i = 0; i < qualifier.length; i++)
            {
                qualifier[i] = DelimiterHelper.replaceDelimiter(qualifier[i],
                        this.NEW_DELIMITER,
                        qualifierDelimiter);
            }

            int length = qualifier.length;

            // With an empty parent, the top level is returned: "A\nB\nC" contributes "A". indexOf
            // must be greater than 0, so a path with no delimiter, or one starting with it, is
            // added whole.
            if (parentQualifier.equals(""))
            {
                for (int qualifierIndex = 0;
                             qualifierIndex < length; qualifierIndex++)
                {
                    int firstDelimiter = qualifier[qualifierIndex].indexOf(
                            this.
                            NEW_DELIMITER);

                    if (firstDelimiter > 0)
                    {
                        qualifierFinal.add(qualifier[qualifierIndex].
                                           substring(0, firstDelimiter));
                    }
                    else
                    {
                        qualifierFinal.add(qualifier[qualifierIndex]);
                    }
                }
            }
            else
            {
                for (int qualifierIndex = 0;
                             qualifierIndex < length; qualifierIndex++)
                {
                    // A path qualifies when it starts with the parent text and is not the parent
                    // itself; the child starts one character past the parent, skipping the
                    // separator. With parent "A", "A\nB\nC" gives child "B\nC" and contributes
                    // "B".
                    if (qualifier[qualifierIndex].
                        startsWith(parentQualifier) &&
                        !parentQualifier.equals(qualifier[qualifierIndex]))
                    {
                        String childQualifier = qualifier[qualifierIndex].
                                substring(parentQualifier.length() + 1,
                                          qualifier[qualifierIndex].length());
                        int           firstDelimiter = childQualifier.indexOf(this.
                                NEW_DELIMITER);

                        if (firstDelimiter > 0)
                        {
                            qualifierFinal.add(childQualifier.substring(0,
                                    firstDelimiter));
                        }
                        else
                        {
                            qualifierFinal.add(childQualifier);
                        }
                    }
                }
            }

        }

        // If no level matched, or the server returned no qualifiers, the empty-string placeholder
        // with count 0 is sent back instead of an empty array.
        int qualifiersSize = qualifierFinal.size();

        if (qualifiersSize > 0)
        {
            nQualifiers.value = qualifiersSize;
            qualifiers.value = new String[qualifiersSize];
            qualifierFinal.toArray(qualifiers.value);
        }
        else
        {
            String[] qualifiersValue = new String[1];
            qualifiersValue[0] = "";
            qualifiers.value = qualifiersValue;
            nQualifiers.value = 0;
        }

        errInfo.value = ExceptionHelper.getNoError();
        logger.log(Level.DEBUG, "Leave CRDB_WicImpl.DbFetchTableQualifiers()");
        return errInfo.value.errCode;
    }

    /**
     * DbFetchTableList
     *
     * @param serverHandle int
     * @param fetchOptions DbFetchTableOptions
     * @param parentQualifier String
     * @param qualifierNodesAtThisLevel boolean
     * @param tables SeqDbTableInfosHolder
     * @param nTables IntHolder
     * @param errInfo DbErrorInfoHolder
     * @return DbError
     */
    public DbError DbFetchTableList(int serverHandle,
                                    DbFetchTableOptions fetchOptions,
                                    String parentQualifier,
                                    boolean qualifierNodesAtThisLevel,
                                    SeqDbTableInfosHolder tables,
                                    IntHolder nTables,
                                    DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbFetchTableList()");

        // Lists the data objects under one qualifier and caches them on the Connection;
        // DbFetchTableInfoEx later looks up tables in that cache before asking the server again.
        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            DbTableInfo defaultTableInfoValue = DummyValue.getDummyDbTableInfo();
            DbTableInfo[] dbTables = new DbTableInfo[1];
            dbTables[0] = defaultTableInfoValue;
            tables.value = dbTables;
            nTables.value = 0;

            errInfo.value = ExceptionHelper.getLogonRequired();
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbFetchTableList()");
            return errInfo.value.errCode;
        }

        DataProviderSoapBindingStub binding = conn.getSoapBinding();
        ServiceInfo srvInfo = conn.getServiceInfo();
        String qualifierDelimiter = srvInfo.getQualifierDelimiter();

        // The parent arrives in the server delimiter and is converted to the internal newline form
        // before being sent; an empty result is sent as null, which the request uses to ask for
        // objects with no parent.
        parentQualifier = DelimiterHelper.replaceDelimiter(parentQualifier,
                qualifierDelimiter,
                this.NEW_DELIMITER);

        if ((parentQualifier != null) &&
            (parentQualifier.length() == 0))
            parentQualifier = null;

        // The cache is cleared before the remote call, so if getDataObjects throws, a cache from
        // an earlier listing cannot be mistaken for this one.
        conn.setCachedDataObjects(null);

        try
        {
            String[] parentNames =
                    {
                    parentQualifier};

            DataObject[] dataObjects = binding.getDataObjects(parentNames);
            conn.setCachedDataObjects(dataObjects);

            if (dataObjects != null && dataObjects.length > 0)
            {
                int lengthOfTypes = dataObjects.length;
                DbTableInfo[] dbTables = new DbTableInfo[lengthOfTypes];

                for (int i = 0; i < lengthOfTypes; i++)
                {
                    // Splits the object's qualifier on the server delimiter into its levels; a
                    // null result becomes an empty array so the level count passed on is 0.
                    String[] qualifiers =
                            DelimiterHelper.split(
                                    dataObjects[i].getQualifier(),
                                    qualifierDelimiter);
                    if (qualifiers == null)
                    {
                        qualifiers = new String[0];
                    }

                    // The fully qualified name is qualifier + delimiter + name, for example
                    // "Sales" + "." + "Orders" gives "Sales.Orders"; an object without a qualifier
                    // uses its bare name. Description and alias fall back to "" when null, and the
                    // table type is mapped from the provider's type.
                    dbTables[i] = new DbTableInfo(0,
                            dataObjects[i].getName(),
                            dataObjects[i].getDescription() != null ?
                            dataObjects[i].getDescription() : "",
                            dataObjects[i].
                            getQualifier() !=
                            null ?
                            dataObjects[i].getQualifier() +
                            qualifierDelimiter +
                            dataObjects[i].getName() :
                            dataObjects[i].getName(),
                            qualifiers.length,
                            qualifiers,
                            DataMapping.mapTableType(dataObjects[i].
                            getType()),
                            dataObjects[i].getAlias() != null ?
                            dataObjects[i].getAlias() : "", false,
                            false, "", false, "",
                            new byte[]
                            {
                            0}, 0, false, "");

                }
                tables.value = dbTables;
                nTables.value = lengthOfTypes;
            }
            else
            {
                // An empty or null listing still gives the engine one placeholder table with a
                // count of 0, with no error.
                DbTableInfo defaultTableInfoValue = DummyValue.getDummyDbTableInfo();
                DbTableInfo[] dbTables = new DbTableInfo[1];
                dbTables[0] = defaultTableInfoValue;
                tables.value = dbTables;
                nTables.value = 0;
            }
            errInfo.value = ExceptionHelper.getNoError();
            logger.log(Level.DEBUG, "Leave DbFetchTableList()");
        }
        catch (java.rmi.RemoteException e)
        {
            DbTableInfo defaultTableInfoValue = DummyValue.getDummyDbTableInfo();
            DbTableInfo[] dbTables = new DbTableInfo[1];
            dbTables[0] = defaultTableInfoValue;
            tables.value = dbTables;
            nTables.value = 0;

            logger.log(Level.FATAL,
                       "Leave DbFetchTableList(), exception: " +
                       e.toString(), e);

            // An ApiFault from the provider is turned into its own error info; any other
            // RemoteException is reported as a failed connection.
            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }
        }
        return errInfo.value.errCode;
    }

    public DbError DbFetchTableInfoEx(int serverHandle,
                                      String tableName,
                                      DbFetchTableInfoOptions exOptions,
                                      DbTableInfoHolder tableInfo,
                                      DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbFetchTableInfoEx()");

        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            DbTableInfo dbTable = DummyValue.getDummyDbTableInfo();
            tableInfo.value = dbTable;

            errInfo.value = ExceptionHelper.getLogonRequired();
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbFetchTableInfoEx()");
            return errInfo.value.errCode;
        }

        DataProviderSoapBindingStub binding = conn.getSoapBinding();

        try
        {
            // Looks up the table in the cache filled by the last DbFetchTableList, so a table just
            // listed is not described again over the network.
            DataObject currTable = null;

            // Look for the table among the data objects cached by the last table list fetch.
            if (conn.getCachedDataObjects() != null)
            {
                DataObject[] cachedObjects = conn.getCachedDataObjects();

                for (int i = 0; i < cachedObjects.length; i++)
                {
                    // Rebuilds each cached object's full name the same way the listing did and
                    // compares it exactly with tableName.
                    String fullyQualifiedTableName =
                            cachedObjects[i].getQualifier() +
                            conn.getServiceInfo().getQualifierDelimiter() + cachedObjects[i].getName();

                    if (tableName.equals(fullyQualifiedTableName))
                    {
                        currTable = cachedObjects[i];
                        break;
                    }
                }
            }

            // If the referenced table in found in the cache, then use it as currTable;
            // otherwise get it from the server.
            if (conn.getCachedDataObjects() == null || currTable == null)
            {
                String[] names =
                        {
                        tableName};
                // On a cache miss the single name is sent for description; the first object in the
                // reply is taken as the table.
                DataObject[] table = binding.describeDataObjects(names);

                // An empty reply becomes DbErr_TableNotFound with a placeholder table, rather than
                // a remote error.
                if (table == null || table.length == 0)
                {
                    DbTableInfo dbTable = DummyValue.getDummyDbTableInfo();
                    tableInfo.value = dbTable;

                    errInfo.value =
                            getDbErrorInfo(DbError.
                                           DbErr_TableNotFound,
                                           Constant.res.
                                           getString(ExceptionHelper.INVALID_DATA_OBJECT_RESOURCE_KEY));
                    logger.error(errInfo.value.errmsg);

                    logger.debug("Exiting  CRDB_WicImpl.DbFetchTableInfoEx()");

                    return errInfo.value.errCode;
                }

                currTable = table[0];
            }

            String qualifierDelimiter =
                    conn.getServiceInfo().
                    getQualifierDelimiter();

            // Qualifier levels are split from the object's own qualifier; a null result becomes an
            // empty array.
            String[] qualifiers = DelimiterHelper.split(
                    currTable.getQualifier(), qualifierDelimiter);
            if (qualifiers == null)
            {
                qualifiers = new String[0];
            }

            // The fully qualified name stored here is tableName exactly as the caller passed it,
            // not one rebuilt from the object.
            DbTableInfo dbTable = new DbTableInfo(0,
                    currTable.getName(),
                    currTable.getDescription() != null ?
                    currTable.getDescription() :
                    "", tableName, qualifiers.length,
                    qualifiers, DataMapping.mapTableType(
                    currTable.
                    getType()),
                    currTable.getAlias() != null ?
                    currTable.getAlias() :
                    "", false, false,
                    "", false, "", new byte[]
                    {
                    0}, 0, false, "");

            tableInfo.value = dbTable;
            errInfo.value = ExceptionHelper.getNoError();
            logger.log(Level.DEBUG, "Leave DbFetchTableInfoEx()");
        }
        catch (java.rmi.RemoteException e)
        {
            DbTableInfo dbTable = DummyValue.getDummyDbTableInfo();
            tableInfo.value = dbTable;
            logger.log(Level.FATAL,
                       "Leave DbFetchTableList(), exception: " +
                       e.toString(), e);

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }

            logger.log(Level.FATAL,
                       "Leave  CRDB_WicImpl.DbFetchTableInfoEx(), exception: " +
                       e.toString());
        }
        return errInfo.value.errCode;
    }

    /**
     * Releases nothing: no resources are held per table info, so this only logs and returns
     * success.
     */
    public DbError DbFreeTableInfo(DbTableInfo tableInfo)
    {
        logger.log(Level.INFO, "In DbFreeTableInfo");
        logger.log(Level.INFO, "leave DbFreeTableInfo");

        return DbError.DbErr_NoError;
    }

    public DbError DbFetchTableFields(int serverHandle,
                                      DbTableInfo table,
                                      int nParameters,
                                      DbParameterInfo[] parameters,
                                      DbValue[] paramInputValues,
                                      IntHolder nFields,
                                      SeqDbFieldInfosHolder fields,
                                      DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbFetchTableFields()");

        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            DbFieldInfo[] fieldsInfo = new DbFieldInfo[1];
            fieldsInfo[0] = DummyValue.getDummyDbFieldInfo();
            fields.value = fieldsInfo;
            nFields.value = 0;

            errInfo.value = ExceptionHelper.getLogonRequired();
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbFetchTableFields()");
            return errInfo.value.errCode;
        }

        DataProviderSoapBindingStub binding = conn.getSoapBinding();

        try
        {
            // Columns are described by the table's fully qualified name, the form DbFetchTableList
            // and DbFetchTableInfoEx hand out.
            String[] paras =
                    {
                    table.fullyQualifiedName};

            DataObjectExt[] dataObjects = binding.describeDataObjects(paras);

            if (dataObjects != null && dataObjects.length > 0)
            {
                // Only the first described object is used; null columns leave fields.value unset,
                // so the check below falls back to a placeholder.
                Column[] _fields = dataObjects[0].getColumns();

                if (_fields != null)
                {
                    DbFieldInfo[] fieldsInfo = new DbFieldInfo[_fields.length];

                    int lengthOfFields = _fields.length;
                    for (int i = 0; i < lengthOfFields; i++)
                    {
                        // The engine value type depends on both the provider type and the column
                        // size, so the same provider type can map to different engine types.
                        DbValueType dbType = DataMapping.mapValueType(_fields[i].getType(), _fields[i].getSize());

                        // Each field is tied to the caller's table object, has kind Unknown and no
                        // summary, and keeps the column's size and precision.
                        fieldsInfo[i] = new DbFieldInfo(0, table,
                                                        DbFieldKind.DbFieldKind_Unknown,
                                                        _fields[i].getName(),
                                                        "",
                                                        DbSummaryOperation.NoOp,
                                                        _fields[i].getDescription() != null ?
                                                        _fields[i].getDescription() : "",
                                                        dbType,
                                                        _fields[i].getSize(),
                                                        0,
                                                        _fields[i].getPrecision());
                    }

                    fields.value = fieldsInfo;
                    nFields.value = fieldsInfo.length;
                }
            }

            // Tests the holder itself, so the placeholder is used only when it still holds null,
            // as it does when nothing was described and the caller passed it in empty.
            if (fields.value == null)
            {
                DbFieldInfo[] fieldsInfo = new DbFieldInfo[1];
                fieldsInfo[0] = DummyValue.getDummyDbFieldInfo();
                fields.value = fieldsInfo;
                nFields.value = 0;
            }

            errInfo.value = ExceptionHelper.getNoError();
            logger.log(Level.DEBUG, "Leave DbFetchTableFields()");
        }
        catch (java.rmi.RemoteException e)
        {
            DbFieldInfo[] fieldsInfo = new DbFieldInfo[1];
            fieldsInfo[0] = DummyValue.getDummyDbFieldInfo();
            fields.value = fieldsInfo;
            nFields.value = 0;

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault) e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbFetchTableFields(), exception: " +
                       e.toString(), e);
        }
        return errInfo.value.errCode;
    }

    /**
     * Describes the input parameters of a stored-procedure object; for any other table type it
     * answers "no parameters" at once, without even needing a connection.
     */
    public DbError DbFetchTableParameters(int serverHandle,
                                          DbTableInfo storedProc,
                                          IntHolder nParameters,
                                          SeqDbParameterInfosHolder parameters,
                                          DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbFetchTableParameters()");
        DbParameterInfo[] parameterInfo = null;

        // Non-procedures get one placeholder parameter and a count of 0 with success, so the
        // engine can ask this for every table.
        if (!storedProc.tableType.equals(DbTableType.TableType_StoredProc))
        {
            parameterInfo = new DbParameterInfo[1];

            DbParameterInfo value = DummyValue.getDbParameterInfo();
            parameterInfo[0] = value;
            parameters.value = parameterInfo;
            nParameters.value = 0;

            errInfo.value = ExceptionHelper.getNoError();
            logger.log(Level.DEBUG, "Leave DbFetchTableParameters()");

            return errInfo.value.errCode;
        }

        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            Constant.logger.log(Level.INFO, "Not connected...");
            parameterInfo = new DbParameterInfo[1];

            DbParameterInfo value = DummyValue.getDbParameterInfo();
            parameterInfo[0] = value;
            parameters.value = parameterInfo;
            nParameters.value = 0;

            errInfo.value = ExceptionHelper.getLogonRequired();
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbFetchTableParameters()");
            return errInfo.value.errCode;
        }

        try
        {
            DataProviderSoapBindingStub binding = conn.getSoapBinding();
            String[] commandName =
                    {
                    storedProc.fullyQualifiedName};

            DataObjectExt[] commands = binding.describeDataObjects(commandName);

            // Any reply that is empty, is not a command, or has no parameters is treated as "no
            // parameters" with success, not as an error.
            if (commands == null ||
                commands.length == 0 ||
                !((commands[0].getType()).equals(DataObjectType.COMMAND)) ||
                ((Command)commands[0]).getParameters() == null ||
                ((Command)commands[0]).getParameters().length == 0)
            {
                Constant.logger.log(Level.INFO, "No parameter found in this service.");
                parameterInfo = new DbParameterInfo[1];

                DbParameterInfo value = DummyValue.getDbParameterInfo();
                parameterInfo[0] = value;
                parameters.value = parameterInfo;
                nParameters.value = 0;

                errInfo.value = ExceptionHelper.getNoError();
                Constant.logger.debug("Exiting  CRDB_XMLImpl.DbFetchTableParameters()");

                return errInfo.value.errCode;
            }

            Command command = (Command) commands[0];
            Parameter[] paras = command.getParameters();

            DbParameterInfo[] parameterInfoValue =
                    new DbParameterInfo[paras.length];

            for (int i = 0; i < paras.length; i++)
            {
                // Every parameter is reported as an input parameter; nullability is the inverse of
                // isRequired, and the default value is built from the provider's type, size and
                // default text. Conversion failures there raise WicDriverException, caught below.
                parameterInfoValue[i] = new DbParameterInfo(0,
                        paras[i].getName(),
                        paras[i].getDescription() != null ?
                        paras[i].getDescription() : "",
                        DbParameterDirection.
                        InputParameter,
                        DataMapping.mapValueType(
                        paras[i].getType(), paras[i].getSize()),
                        paras[i].getSize(), 0,
                        paras[i].getPrecision(),
                        !paras[i].isRequired(), false, false,
                        DataMapping.createDefaultValue(paras[i].getType(), paras[i].getSize(), paras[i].getDefaultValue()),
                        true, false, (short)0, false, false, false);
            }

            parameters.value = parameterInfoValue;
            nParameters.value = paras.length;

            Constant.logger.log(Level.INFO, "Found " + paras.length + " parameters in this service.");

            errInfo.value = ExceptionHelper.getNoError();
            logger.log(Level.DEBUG, "Leave DbFetchTableParameters()");
        }
        catch (java.rmi.RemoteException e)
        {
            Constant.logger.log(Level.FATAL,
                                "RemoteException happened in DbFetchTableParameters():" +
                                e.toString(), e);

            DbParameterInfo[] parameterInfoValue = new DbParameterInfo[1];
            parameterInfoValue[0] = DummyValue.getDbParameterInfo();
            parameters.value = parameterInfoValue;

            // On failure the parameter count is -1 rather than 0, which tells the caller apart
            // from a procedure that has no parameters.
            nParameters.value = -1;

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }
        }
        catch (WicDriverException e)
        {
            Constant.logger.log(Level.FATAL,
                                "WicDriverException happened in DbFetchTableParameters() cannot convert parameters");

            DbParameterInfo[] parameterInfoValue = new DbParameterInfo[1];

            parameterInfoValue[0] = DummyValue.getDbParameterInfo();
            parameters.value = parameterInfoValue;
            nParameters.value = -1;

            errInfo.value = e.getErrorValue();
            logger.log(Level.FATAL, "Leave DbFetchTableFields()" +
                       e.toString(), e);
        }
        return errInfo.value.errCode;
    }

    public DbError DbFetchTableIndexes(int serverHandle,
                                       DbTableInfo table,
                                       IntHolder nIndexes,
                                       SeqDbIndexInfosHolder indexes,
                                       DbErrorInfoHolder errInfo)
    {
        return DbError.DbErr_NoError;
    }

    public DbError DbGetForeignKeyInfo(int serverHandle,
                                       DbTableInfo primaryKeyTable,
                                       DbTableInfo foreignKeyTable,
                                       IntHolder nForeignKeyInfoItems,
                                       SeqDbForeignKeyInfosHolder foreignKeyInfo,
                                       DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbGetForeignKeyInfo()");
        // Success is filled in first; on success errInfo keeps this value, while the catch block
        // below replaces it.
        errInfo.value = getDbErrorInfo(DbError.DbErr_NoError,
                                       res.getString("NO_ERROR"));

        // get connection
        Connection conn = getConnection(serverHandle);
        if (conn == null)
        {
            DbForeignKeyInfo[] keyInfoArray = new DbForeignKeyInfo[0];
            foreignKeyInfo.value = keyInfoArray;
            nForeignKeyInfoItems.value = 0;

            errInfo.value = ExceptionHelper.getLogonRequired();
            logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbGetForeignKeyInfo()");
            return errInfo.value.errCode;
        }


        // get Soap Binding
        DataProviderSoapBindingStub binding = conn.getSoapBinding();

        // describe data object
        try
        {
            // Describe only the foreign key table.
            String[] qualTableNames = new String[1];
            // Only the foreign-key side is described; candidate keys are then filtered by the
            // primary table's name, so the primary table itself is never described.
            qualTableNames[0] = foreignKeyTable.fullyQualifiedName;

            java.util.ArrayList fKeyInfoList = new java.util.ArrayList();
            DataObjectExt dataObj;

            DataObjectExt[] dataObjects = binding.describeDataObjects(qualTableNames);

            // Continues only when exactly one object comes back and it is a Table; anything else
            // ends with an empty key list and success.
            if (dataObjects != null && dataObjects.length == 1
                && (dataObj = dataObjects[0]) != null
                && dataObj instanceof Table)
            {
                Table fkTable = (Table) dataObj;

                // Check if we're only looking for particular primary keys?
                String pkTableName = primaryKeyTable.fullyQualifiedName;

                // A null or empty primary table name means "any referenced table", so every
                // foreign key of the table is returned.
                boolean pkTableIsNull = (pkTableName == null
                                        || pkTableName.equals(""));

                ForeignKey[] keyInfo = fkTable.getForeignKeys();

                if( keyInfo != null )
                {
                    // For each foreign key...
                    for( int i=0; i<keyInfo.length; i++)
                    {
                        ForeignKey currKey = keyInfo[i];

                        // See if it's the one we're lookin' for
                        if( pkTableIsNull
                            || pkTableName.equals(currKey.getReferencedTableFQName()) )
                        {
                            // Keys with missing column lists or lists of different lengths are
                            // logged and skipped; the remaining keys are still returned.
                            if( currKey.getColumns() == null || currKey.getReferencedColumns() == null )
                            {
                                logger.error("Error in DbGetForeignKeyInfo, null columns values");
                            }
                            else if( currKey.getColumns().length != currKey.getReferencedColumns().length )
                            {
                                logger.error("Error in DbGetForeignKeyInfo, ForeignKey.Columns length does not match ForeignKey.ReferencedColumns");
                            }
                            else
                            {
                                int nFields = currKey.getColumns().length;
                                StringBuffer fromFields = new StringBuffer();
                                StringBuffer toFields = new StringBuffer();

                                // For each referenced+primary column pair
                                for( int fieldIndex=0; fieldIndex<nFields; fieldIndex++ )
                                {
                                    // Column names are joined with ";" in matching order. For
                                    // example, columns [a, b] referencing [x, y] give
                                    // fromFieldNames "a;b", toFieldNames "x;y" and nFields 2.
                                    if( fieldIndex>0 )
                                    {
                                        fromFields.append(";");
                                        toFields.append(";");
                                    }
                                    toFields.append(currKey.getReferencedColumns(fieldIndex));
                                    fromFields.append(currKey.getColumns(fieldIndex));
                                }

                                // The link runs from the foreign-key table, named by the caller's
                                // fully qualified name, to the referenced table named by the key.
                                DbTableLinkInfo linkInfo = new DbTableLinkInfo();
                                linkInfo.toTableName = currKey.getReferencedTableFQName();
                                linkInfo.toFieldNames = toFields.toString();
                                linkInfo.fromTableName = foreignKeyTable.fullyQualifiedName;
                                linkInfo.fromFieldNames = fromFields.toString();
                                linkInfo.nFields = nFields;

                                // The provider supplies a single key name, so it is used for both
                                // the foreign and the primary key name.
                                DbForeignKeyInfo fKeyInfo = new DbForeignKeyInfo();
                                fKeyInfo.foreignKeyName = currKey.getName();
                                fKeyInfo.primaryKeyName = currKey.getName();
                                fKeyInfo.linkInfo = linkInfo;

                                fKeyInfoList.add(fKeyInfo);
                            }
                        }
                    }
                }
            }

            // Set return var.
            DbForeignKeyInfo[] fKeyInfoArray =
                (DbForeignKeyInfo[])fKeyInfoList.toArray(new DbForeignKeyInfo[fKeyInfoList.size()]);

            // Zero matching keys give a zero-length array, unlike the placeholder arrays used
            // elsewhere in this class.
            nForeignKeyInfoItems.value = fKeyInfoArray.length;
            foreignKeyInfo.value = fKeyInfoArray;

            logger.log(Level.DEBUG, "Exit DbGetForeignKeyInfo()");
        }

        // Report system error
        catch (java.rmi.RemoteException e)
        {
            Constant.logger.log(Level.FATAL,
                                "RemoteException happened in DbGetForeignKeyInfo()",
                                e);

            nForeignKeyInfoItems.value = 0;
            foreignKeyInfo.value = new DbForeignKeyInfo[]{};

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
                // The returned code here is DbErr_Unexpected whatever code errInfo carries from
                // the fault; for other remote errors it is DbErr_ConnectionFailed, matching
                // errInfo.
                return DbError.DbErr_Unexpected;
            }

            errInfo.value = ExceptionHelper.getConnectionFailedError();
            return DbError.DbErr_ConnectionFailed;
        }

        return DbError.DbErr_NoError;
    }

    public DbError DbBuildCommand(int serverHandle,
                                  DbQueryDefinition1 queryDef1,
                                  DbQueryDefinition2 queryDef2,
                                  DbQueryOptions queryOptions,
                                  boolean forDisplayOnly,
                                  StringHolder commandText,
                                  DbErrorInfoHolder errInfo)
    {
        // Returns success without writing commandText, so no command text is built here; the text
        // executed comes from the engine through DbExecuteQuery.
        return DbError.DbErr_NoError;
    }

    public DbError DbBindToFieldEx(int rowsetHandle,
                                   DbFieldBindingInfo fieldBindingInfo,
                                   DbBindingHandleHolder bindingHandle,
                                   DbErrorInfoHolder errInfo)
    {
        // Returns success without setting bindingHandle.
        return DbError.DbErr_NoError;
    }

    /**
     * Sends a select to the provider using the forms the server accepts: a structured query
     * definition built from the engine's query definitions and/or the raw command text. Either may
     * be null, and both are sent when both are accepted. Returns null when the handle has no
     * Connection.
     */
    private QueryResult executeQuery(int serverHandle,
                                     DbQueryDefinition1 queryDef1,
                                     DbQueryDefinition2 queryDef2,
                                     String commandText,
                                     DbRelationshipValue parentRelationship,
                                     SeqDbValuesHolder paramOutputValues) throws
            ApiFault, java.rmi.RemoteException
    {
        Connection conn = (Connection)serverHandleHashTab.get(new Integer(
                serverHandle));

        if (conn != null)
        {
            DataProviderSoapBindingStub binding = conn.getSoapBinding();

            SelectQuery queryDefinition = null;
            Value[] paramValues = null;
            String queryText = null;

            // The structured definition is built only when ServiceInfo says the server accepts
            // one; SelectQueryBuilder derives it from both engine query structures and the
            // server's capabilities.
            if (conn.getServiceInfo().isPassQueryDefinition())
            {
                queryDefinition = (new SelectQueryBuilder(queryDef1,
                    queryDef2,
                    conn.getServiceInfo())).
                        buildQueryDefinition();
            }

            // The text is passed as given; when the server does not accept text, queryText stays
            // null.
            if (conn.getServiceInfo().isPassQueryText())
            {
                queryText = commandText;

                if (!conn.getServiceInfo().isAlias())
                {
                }

                logger.log(Level.DEBUG, "query being sent: " + queryText);
            }


            // The reply holds the first batch of records and, when more remain, a cursor that
            // DbReadNRecords later passes to fetchMore.
            QueryResult queryResult =
                    binding.executeSql(queryText, queryDefinition,
                                       paramValues);
            logger.log(Level.DEBUG, "queryCursor after first query:" +
                       queryResult.getCursor());
            return queryResult;
        }

        return null;
    }

    /**
     * Runs a stored command by name, sending every engine input value converted to a provider
     * Value of the mapped type with its string form. Returns null when the handle has no
     * Connection.
     */
    private QueryResult executeCommand(int serverHandle,
                                       DbQueryDefinition1 queryDef1,
                                       DbQueryDefinition2 queryDef2,
                                       String commandText,
                                       DbRelationshipValue parentRelationship,
                                       SeqDbValuesHolder paramOutputValues) throws
            ApiFault, java.rmi.RemoteException
    {
        Connection conn = (Connection)serverHandleHashTab.get(new Integer(
                serverHandle));

        if (conn != null)
        {
            DataProviderSoapBindingStub binding = conn.getSoapBinding();

            // One Value per engine input value, in the same order; an empty input array sends an
            // empty parameter array.
            Value[] paramValues = new Value[queryDef2.parameterInputValues.
                                  length];

            for (int i = 0; i < queryDef2.parameterInputValues.length; i++)
            {
                paramValues[i] = new Value(DataMapping.mapValueType(
                        queryDef2.parameterInputValues[i].dataType),
                                           DataMapping.getStringFromDbValue(
                                                   queryDef2.parameterInputValues[i]));
            }

            QueryResult queryResult =
                    binding.executeCommand(commandText, paramValues);

            return queryResult;
        }

        return null;
    }

    /**
     * Runs a query or stored procedure and files the result as a ResultSet under the caller's
     * rowset handle. The provider fetch size is set first, so that batch size applies to the first
     * reply and to each later fetchMore. A handle of -1 and a placeholder output-value array
     * signal failure.
     */
    public DbError DbExecuteQuery(int serverHandle,
                                  DbQueryType queryType,
                                  DbQueryDefinition1 queryDef1,
                                  DbQueryDefinition2 queryDef2,
                                  DbQueryOptions queryOptions,
                                  String commandText,
                                  DbRelationshipValue parentRelationship,
                                  IntHolder rowsetHandle,
                                  SeqDbValuesHolder paramOutputValues,
                                  DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbExecuteQuery()");
        logger.log(Level.DEBUG, commandText);
        DbFieldInfo[] selectedFields = null;
        // The engine's read size times five is the cell budget per batch; adjustQueryBatchSize
        // divides it by the field count to get rows per batch.
        int chunkSize = queryOptions.maxRecordsToRead * 5;

        try
        {
            Connection conn = getConnection(serverHandle);
            if (conn == null)
            {
                paramOutputValues.value = DummyValue.getDummyDbValueArray();
                rowsetHandle.value = -1;

                errInfo.value = ExceptionHelper.getLogonRequired();
                logger.log(Level.FATAL, "Leave  CRDB_WicImpl.DbExecuteQuery(), no connection");
                return errInfo.value.errCode;
            }

            DataProviderSoapBindingStub binding = conn.getSoapBinding();

            QueryHeader queryHeader = new QueryHeader();
            // A query with no required fields makes the division by zero throw
            // ArithmeticException, which the final catch reports as an unexpected error.
            queryHeader.setFetchSize(new Integer(adjustQueryBatchSize(
                    chunkSize, queryDef1.nRequiredFields)));

            // The header is attached to the binding before either call, so the request that
            // follows carries the fetch size.
            binding.setHeader(conn.getServiceNamespaceURI(),
                              Connection.QUERY_HEADER, queryHeader);

            QueryResult queryResult = null;


            // Stored procedures go through executeCommand with their input values; every other
            // query type goes through executeQuery.
            if (queryType.equals(DbQueryType.QueryType_StoredProcedure))
            {
                queryResult = executeCommand(serverHandle, queryDef1,
                                             queryDef2,
                                             commandText, parentRelationship,
                                             paramOutputValues);
            }
            else
            {
                queryResult = executeQuery(serverHandle, queryDef1,
                                           queryDef2,
                                           commandText, parentRelationship,
                                           paramOutputValues);
            }

            if (queryResult != null)
            {
                paramOutputValues.value = DummyValue.getDummyDbValueArray();

                selectedFields = queryDef1.requiredFields;

                String tableQualifier[] = conn.getQualifiers();

                // The ResultSet keeps the reply, the engine's required fields, which fix the
                // column order and types of every row read later, and the connection's qualifiers.
                ResultSet rs = new ResultSet(queryResult, selectedFields, tableQualifier);
                rs.setServerHandle(serverHandle);
                rs.setCommandText(commandText);
                // The count starts at the first batch's size; getEnoughRecords adds each later
                // batch to it.
                if(queryResult.getRecords() != null)
                {
                    rs.setNumRecordFetched(queryResult.getRecords().length);
                }
                int numRec = rs.getNumRecordFetched();

                String cmd = rs.getCommandText();
                // Only the part from " FROM " onward is logged, with the fetched count; text
                // without " FROM " is logged whole.
                int fromIndex = cmd.indexOf(" FROM ");
                String msg = (fromIndex >= 0 ? cmd.substring(fromIndex, cmd.length()) : cmd) + " total # fetched " + numRec;
                logger.log(Level.DEBUG, msg );
                // The rowset handle comes from the caller; an entry already stored under that
                // number is replaced.
                rowsetHandleHashTab.put(new Integer(rowsetHandle.value), rs);

                errInfo.value = ExceptionHelper.getNoError();

                logger.log(Level.DEBUG, "Leave DbExecuteQuery()");
            }
            else
            {
                // A null reply means no Connection was found for the handle at run time, reported
                // as an unexpected error with rowset handle -1.
                paramOutputValues.value = DummyValue.getDummyDbValueArray();
                rowsetHandle.value = -1;
                errInfo.value = ExceptionHelper.getUnexpectedError();

                logger.log(Level.FATAL,
                           "Leave DbExecuteQuery(): queryResult null)");
            }
        }
        catch (java.rmi.RemoteException e)
        {
            paramOutputValues.value = DummyValue.getDummyDbValueArray();
            rowsetHandle.value = -1;

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }
            logger.log(Level.FATAL, "Leave DbExecuteQuery():" +
                       e.toString(), e);
        }
        catch (Exception e)
        {
            paramOutputValues.value = DummyValue.getDummyDbValueArray();
            rowsetHandle.value = -1;
            errInfo.value = ExceptionHelper.getUnexpectedError();
            logger.log(Level.FATAL, "Leave DbExecuteQuery():" +
                       e.toString(), e);
        }
        return errInfo.value.errCode;
    }

    public DbError DbCancelQuery(int serverHandle, int rowsetHandle,
                                 DbErrorInfoHolder errInfo)
    {
        // Returns success without stopping anything; a running query can be ended only by closing
        // its rowset.
        return DbError.DbErr_NoError;
    }

    /**
     * Closes the server cursor of a rowset, when one is still open, and always removes the rowset
     * from the table, even if the remote close fails.
     */
    public DbError DbCloseRowset(int rowsetHandle,
                                 DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbCloseRowset()");
        errInfo.value = ExceptionHelper.getNoError();

        try
        {

            // An unknown handle reports an unexpected error; the finally block still runs, so
            // removing the absent entry is harmless.
            ResultSet rs = (ResultSet)rowsetHandleHashTab.get(
                    new Integer(rowsetHandle));
            if (rs == null)
            {
                logger.log(Level.DEBUG, "Invalid rowsetHandle in DbCloseRowset()");
                errInfo.value = ExceptionHelper.getUnexpectedError();
                return errInfo.value.errCode;
            }


            Connection conn = (Connection)serverHandleHashTab.get(new Integer(
                    rs.getServerHandle()));

            QueryResult qr = rs.getQueryResult();

            // A rowset read to the end has no cursor, so nothing is sent; if its connection was
            // logged off first, the cursor is not closed either.
            if (conn != null && qr != null && qr.getCursor() != null)
            {
                DataProviderSoapBindingStub binding = conn.getSoapBinding();
                binding.closeCursor(qr.getCursor());
            }
        }

        catch (java.rmi.RemoteException e)
        {
            logger.log(Level.ERROR, "Error in DbCloseRowset()", e);

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }
        }
        finally
        {
            // Removal runs in finally so that a failed closeCursor cannot leave a stale rowset
            // behind.
            rowsetHandleHashTab.remove(new Integer(rowsetHandle));
        }

        logger.log(Level.DEBUG, "Leave DbCloseRowset()");
        return errInfo.value.errCode;
    }

    public DbError DbUpdateFilter(int rowsetHandle,
                                  DbFieldRangeNode rangeInfoTree,
                                  DbErrorInfoHolder errInfo)
    {
      // Returns success without changing the rowset, so filters are not applied here.
      return DbError.DbErr_NoError;
    }

    public DbError DbUpdateSort(int rowsetHandle,
                                int nSortFields,
                                DbSortFieldInfo[] sortFields,
                                DbErrorInfoHolder errInfo)
    {
       // Returns success without changing the rowset, so the sort order stays as the provider
       // returned it.
       return DbError.DbErr_NoError;
    }

    /**
     * Describes the rowset's columns from the required fields captured at execute time rather than
     * from the provider's reply. Each column gets a shared placeholder table, kind Database, the
     * field's engine type and zero size.
     */
    public DbError DbFetchRowsetFields(int rowsetHandle,
                                       IntHolder nFields,
                                       SeqDbFieldInfosHolder dbFields,
                                       DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbFetchRowsetFields()");
        ResultSet rs = (ResultSet)rowsetHandleHashTab.get(new Integer(
                rowsetHandle));
        if (rs != null)
        {
            // selectedFields must have at least colCount entries, since field i describes column
            // i.
            int colCount = rs.getColNumber();
            DbFieldInfo[] fieldInfoValue = new DbFieldInfo[colCount];
            DbFieldInfo[] selectedFields = rs.getSelectedFields();
            nFields.value = colCount;

            String[] qualifiers = rs.getStrQualifer();
            if (qualifiers == null)
            {
                qualifiers = new String[0];
            }

            // Dummy variable.
            byte[] binData = new byte[]
                             {
                             1};
            // The placeholder table carries the connection's qualifiers but empty names and an
            // unknown type, because the owning table of a column cannot be derived reliably.
            DbValueType dbType = DbValueType.unknownValue;

            DbTableInfo tableInfoDummy = new DbTableInfo(0, "",
                    "", "", 0,
                    qualifiers,
                    DbTableType.TableType_Unknown, "", false, false,
                    "", false, "", binData, binData.length, false,
            "");

            for (int i = 0; i < colCount; i++)
            {
                // Keeps only the text after the last dot: "Customer.LastName" and
                // "dbo.Customer.LastName" both become "LastName"; a name without a dot is kept
                // whole.
                String colName = removePrefix(selectedFields[i].name);
                dbType = selectedFields[i].fieldType;

                // Create field info.  Note: We can not assume table's name is the first part dotted part of colName (eg, "Customer.LastName"), because there may be owners.
                fieldInfoValue[i] = new DbFieldInfo(0, tableInfoDummy,
                        DbFieldKind.DbFieldKind_Database,
                        colName, " ",
                        DbSummaryOperation.NoOp, " ",
                        dbType, 0, 0, 0);
            }

            dbFields.value = fieldInfoValue;

            errInfo.value = ExceptionHelper.getNoError();

            logger.log(Level.DEBUG, "Leave DbFetchRowsetFields()");
        }
        else
        {
            nFields.value = 0;
            dbFields.value = new DbFieldInfo[]{ DummyValue.getDummyDbFieldInfo()};

            // An unknown rowset handle gives one placeholder field, a count of 0 and
            // DbErr_FailedToOpenRowset.
            errInfo.value =
                    getDbErrorInfo(DbError.DbErr_FailedToOpenRowset,
                                   Constant.res.getString(ExceptionHelper.FAILED_ROWSET_RESOURCE_KEY));

            logger.log(Level.DEBUG, "Leave DbFetchRowsetFields(), rowset is null");
        }

        return errInfo.value.errCode;
    }

    public DbError DbReadRecord(int rowsetHandle,
                                DbReadLocation readLocation,
                                DbReadRecordOptions options,
                                DbErrorInfoHolder errInfo)
    {
        // Returns success without moving through the rowset; rows are read through DbReadNRecords
        // instead.
        return DbError.DbErr_NoError;
    }

    public DbError DbReadRecordEx(int rowsetHandle,
                                  DbReadLocation readLocation,
                                  int bookmark,
                                  DbReadRecordOptions options,
                                  int bindingHandle,
                                  DbValueType expectedType,
                                  int expectedLength,
                                  int nFieldsToRead,
                                  BooleanHolder isNull,
                                  DbValueTypeHolder returnedType,
                                  IntHolder valueFlags,
                                  DbErrorInfoHolder errInfo)
    {
        // Returns success without writing isNull, returnedType or valueFlags.
        return DbError.DbErr_NoError;
    }

    public DbError DbGetServerFunctionInfo(int serverHandle,
                                           int options,
                                           DbServerFunctionSupportInfoHolder serverFunctionSupport,
                                           DbErrorInfoHolder errInfo)
    {
       return DbError.DbErr_NoError;
    }

    public DbError DbParseExpressionOnServer(int serverHandle,
                                             DbFieldInfoHolder exprFieldInfo,
                                             int nTables,
                                             DbTableInfo[] tables,
                                             DbErrorInfoHolder errInfo)
    {
        return DbError.DbErr_NoError;
    }

    /**
     * Returns up to recordCount rows from the rowset's buffer, first topping the buffer up through
     * the server cursor when it holds fewer rows than requested. An unknown rowset handle makes rs
     * null, and the resulting NullPointerException is caught below and reported as
     * DbErr_FailedToOpenRowset.
     */
    public DbError DbReadNRecords(int rowsetHandle,
                                  int recordCount,
                                  SeqRowDataHolder records,
                                  IntHolder nRecordsReturn,
                                  BooleanHolder endOfRecords,
                                  DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG, "Enter DbReadNRecords()");
        ResultSet rs = null;
        QueryResult qr = null;

        try
        {
            // Process only if we have work to do.
            if (recordCount <= 0)
            {
                // A zero or negative count is rejected with end-of-records set and a count of -1.
                errInfo.value = getDbErrorInfo(DbError.DbErr_InvalidArgument,
                                               res.getString(ExceptionHelper.INVALID_PARAMETER_RESOURCE_KEY));
                endOfRecords.value = true;
                nRecordsReturn.value = -1;
                DummyValue.setNullValue(records);
                logger.log(Level.FATAL, "Return DbErr_InvalidArgument in DbReadNRecords()");

                return errInfo.value.errCode;
            }

            // Get the result set for this rowset.
            rs = (ResultSet)rowsetHandleHashTab.get(new Integer(
                    rowsetHandle));
            qr = rs.getQueryResult();

            // Check if we need to fetch more.
            String cursor = qr.getCursor();
            // A non-empty cursor means the server still holds rows beyond the buffered ones.
            final boolean haveMoreRecords = ((cursor != null ) && cursor.length() > 0);
            // Fetches more only when the buffer exists and is too short. For example, with 3 rows
            // buffered, a request for 10 and a live cursor, getEnoughRecords keeps fetching until
            // at least 10 are buffered or the cursor ends.
            if( haveMoreRecords && qr.getRecords() != null && recordCount > qr.getRecords().length )
            {
                DbError error = this.getEnoughRecords(rs, recordCount, errInfo);

                if (error != DbError.DbErr_NoError)
                {
                    logger.log(Level.FATAL, "'CRDB_Wic.DbReadNRecords()' is terminated.");

                    endOfRecords.value = true;
                    nRecordsReturn.value = -1;
                    DummyValue.setNullValue(records);
                    logger.log(Level.FATAL, "Exiting  CRDB_Wic.DbReadNRecords()");
                    return error;
                }
            }

            //Return empty records,but no error
            if (qr.getRecords() == null && (!haveMoreRecords))
            {
                // With nothing buffered and no cursor, the rowset is finished: success, zero rows
                // and end-of-records.
                errInfo.value = ExceptionHelper.getNoError();
                endOfRecords.value = true;
                nRecordsReturn.value = 0;
                DummyValue.setNullValue(records);
                logger.log(Level.FATAL, "Return emptiy records in DbReadNRecords()");
                return DbError.DbErr_NoError;
            }

            // Fetch records.
            readNRecordsFromResultSet(rs, recordCount, records, nRecordsReturn, endOfRecords);
            // Writes the same ResultSet back under its handle; readNRecordsFromResultSet has
            // already updated it in place.
            rowsetHandleHashTab.put(
                    new Integer(rowsetHandle), rs);
            logger.log(Level.DEBUG, "Leave DbReadNRecords()");
            errInfo.value = ExceptionHelper.getNoError();
        }
        catch (NullPointerException npe)
        {
            // Also catches failures from a missing rowset or a missing connection inside
            // getEnoughRecords, so all of them reach the engine as DbErr_FailedToOpenRowset.
            logger.log(Level.FATAL, "Exiting CRDB_Wic.DbReadNRecords() :" + npe.toString(),
                       npe);
            endOfRecords.value = true;
            nRecordsReturn.value = -1;
            DummyValue.setNullValue(records);

            errInfo.value = getDbErrorInfo(DbError.DbErr_FailedToOpenRowset,
                                           Constant.res.getString(ExceptionHelper.FAILED_ROWSET_RESOURCE_KEY));
        }
        catch (WicDriverException e)
        {
            logger.log(Level.FATAL, "Exiting CRDB_Wic.DbReadNRecords() :" + e.toString(),
                       e);
            endOfRecords.value = true;
            nRecordsReturn.value = -1;
            DummyValue.setNullValue(records);

            errInfo.value = e.getErrorValue();
        }

        return errInfo.value.errCode;
    }

    public DbError DbReadNRecordValues(int rowsetHandle,
                                       int recordCount,
                                       SeqDbValuesHolder records,
                                       IntHolder recordReturn,
                                       BooleanHolder endOfRecords,
                                       DbErrorInfoHolder errInfo)
    {
         // Returns success without writing records, recordReturn or endOfRecords.
         return DbError.DbErr_NoError;
    }

    public DbError DbHandleUIPropertyRequest(int serverHandle,
                                                  int RequestHandlerID,
                                                  String message,
                                                  String currentDirectory,
                                                  String languageCode,
                                                  String dbParameters,
                                                  StringHolder newParameters,
                                                  DbErrorInfoHolder errInfo)
                {
                    // Returns success without writing newParameters.
                    return DbError.DbErr_NoError;

                }

    /**
     * Strips everything up to and including the last dot; lastIndexOf returns -1 when there is
     * none, so substring(0) keeps the whole name.
     */
    private String removePrefix(String fieldName)
    {
        return fieldName.substring(fieldName.lastIndexOf(".") + 1);
    }

    /**
     * Moves up to recordCount buffered rows into an engine row array and keeps the rest in the
     * QueryResult for the next call. Each value is turned to a string and mapped to the engine
     * type of its column; WicDriverException from mapping reaches the caller.
     */
    private void readNRecordsFromResultSet( ResultSet rs,
                                            int recordCount,
                                            SeqRowDataHolder records,
                                            IntHolder nRecordsReturn,
                                            BooleanHolder endOfRecords) throws
            WicDriverException
    {
        DbFieldInfo[] selectedFields = null;
        int iColCount = rs.getColNumber();
        selectedFields = rs.getSelectedFields();

        // The array always has recordCount rows, each pre-filled with null values, so rows beyond
        // those copied stay null; callers must use nRecordsReturn, not the array length.
        datum_value[][] data = new datum_value[recordCount][iColCount];
        for (int i = 0; i < recordCount; i++)
        {
            for (int j = 0; j < iColCount; j++)
            {
                data[i][j] = new datum_value();
                data[i][j]._null(true);
            }
        }

        endOfRecords.value = false;
        nRecordsReturn.value = 0;

        QueryResult qr = rs.getQueryResult();
        int nRows = 0;
        Record[] sObjectRecords = qr.getRecords();

        // Stays null unless the request was filled exactly; then it holds the leftover rows,
        // possibly an empty array.
        Record[] sObjectNotReaded = null;
        // Copy records.
        if (sObjectRecords != null)
        {
            // Copies min(recordCount, buffered) rows; each row must hold at least iColCount values
            // in the order of selectedFields.
            for (; nRows < recordCount && nRows < sObjectRecords.length;
                   nRows++)
            {
                Record recordObject = sObjectRecords[nRows];
                // Copy each field.
                Object[] fields = recordObject.getValues();
                int fieldIndex = 0;

                for (int i = 0; i < iColCount; i++)
                {
                    Object obj = fields[fieldIndex++];
                    String fieldValue = null;

                    if (obj != null)
                    {
                        fieldValue = obj.toString();
                    }

                    data[nRows][i] =
                            DataMapping.getMappingValue(fieldValue,
                            selectedFields[i].fieldType);
                }
                // Consumed records are nulled in the buffer as they are copied, so they are not
                // read again from this array.
                sObjectRecords[nRows] = null;
            }

            // A full request keeps the leftovers and leaves end-of-records false. For example, 7
            // buffered and 5 requested returns 5 and keeps 2. With 3 buffered and 5 requested, 3
            // are returned, the buffer becomes null and end-of-records is true.
            if(nRows == recordCount)
            {
                sObjectNotReaded = new Record[sObjectRecords.length - nRows];
                System.arraycopy(sObjectRecords, recordCount, sObjectNotReaded, 0, sObjectRecords.length - nRows);
                endOfRecords.value = false;
            }
            else
            {
                endOfRecords.value = true;
            }
          sObjectRecords = null;

        }

        // Return value.

        nRecordsReturn.value = nRows;
        records.value = data;
        // The buffer is replaced by the leftovers, or by null after a short read, so the next call
        // starts at the first unread record.
        qr.setRecords(sObjectNotReaded);
        rs.setQueryResult(qr);

        // Keeps a running total of rows delivered to the engine, logged with the query's FROM
        // part.
        int numRead = rs.getNumRecordRead();
        numRead +=nRows;
        rs.setNumRecordRead(numRead);

        String cmd = rs.getCommandText();
        int fromIndex = cmd.indexOf(" FROM ");
        String msg = (fromIndex >= 0 ? cmd.substring(fromIndex, cmd.length()) : cmd) + " total # read " + numRead;
        logger.log(Level.DEBUG, msg );

    }

    /**
     * Fills the rowset's buffer until it holds at least recordCount rows or the server cursor is
     * exhausted. Each batch is collected through the ResultSet's unread-record list, starting with
     * the rows already buffered. The collected list then becomes the records of the last
     * QueryResult, whose cursor later calls continue from.
     */
    private DbError getEnoughRecords(ResultSet rs, int recordCount, DbErrorInfoHolder errInfo)
    {
        logger.log(Level.DEBUG,"Enter getEnoughRecords()");
        QueryResult qr = rs.getQueryResult();
        int numRec= rs.getNumRecordFetched();
        try
        {
            // The connection is found through the server handle saved on the ResultSet; if it was
            // logged off, the null connection throws NullPointerException, which DbReadNRecords
            // catches.
            Connection conn = (Connection)serverHandleHashTab.get(new Integer(
                    rs.getServerHandle()));
            DataProviderSoapBindingStub binding = conn.getSoapBinding();
            // Fetch until one of the following conditions are true.
            // 1) There is no more record.
            // 2) The unread records reach the record count.
            rs.backupUnreadRecords(qr);
            // Each loop pass sends the current cursor to fetchMore and takes the cursor from the
            // reply, stopping when that cursor is null or empty.
            String cursor = qr.getCursor();
            boolean haveMoreRecords = ((cursor != null) && cursor.length() > 0);

            while (haveMoreRecords && rs.getUnReadRecords().size() < recordCount)
            {
                // If we're here, it means the server has more records, but we need MORE!
                qr = binding.fetchMore(cursor);

                // Check error, and copy the records.
                if (qr != null )
                {
                    rs.backupUnreadRecords(qr);

                    if (qr.getRecords() != null)
                    {
                        numRec += qr.getRecords().length;
                    }
                    cursor = qr.getCursor();
                    haveMoreRecords = ((cursor != null) && cursor.length() > 0);
                }
                else
                {
                    // A null reply ends the loop; the empty QueryResult stands in so the code
                    // below still has an object to hold the collected records.
                    qr = new QueryResult();
                    haveMoreRecords = false;
                }
            }

            // Adds every batch fetched here to the total counted since execute time.
            rs.setNumRecordFetched(numRec);
            String cmd = rs.getCommandText();
            int fromIndex = cmd.indexOf(" FROM ");
            String msg = (fromIndex >= 0 ? cmd.substring(fromIndex, cmd.length()) : cmd) + " total # fetched " + numRec;
            logger.log(Level.INFO, msg );

            // Only a non-empty list replaces the buffer and is then cleared for the next top-up;
            // an empty list leaves the rowset's QueryResult as it was.
            if (!rs.getUnReadRecords().isEmpty())
            {
                Record[] cachedRecords = (Record[])rs.getUnReadRecords().toArray(new Record[0]);
                qr.setRecords(cachedRecords);
                rs.setQueryResult(qr);
                rs.clearUnReadRecordsList();
            }
            errInfo.value = ExceptionHelper.getNoError();
        }
        catch (java.rmi.RemoteException e)
        {
            logger.log(Level.FATAL,
                       "Leave DbFetchTableList(), exception: " +
                       e.toString(), e);

            if (e instanceof ApiFault)
            {
                ApiFault ae = (ApiFault)e;
                errInfo.value = ExceptionHelper.getDbErrorInfo(ae);
            }
            else
            {
                errInfo.value = ExceptionHelper.getConnectionFailedError();
            }
            logger.log(Level.FATAL,
                       "Leave getEnoughRecords()" +
                       e.toString());
        }
        logger.log(Level.DEBUG,"Leave getEnoughRecords()");
        return errInfo.value.errCode;
    }

    /**
     * Rows per batch are the cell budget divided by the field count, clamped to 200 to 2000. For
     * example, 500 cells over 5 fields gives 100, raised to 200; 50,000 cells over 10 fields gives
     * 5,000, cut to 2,000. Zero fields throw ArithmeticException.
     */
    private int adjustQueryBatchSize(int chunkSize, int numOfFields)
    {
        int queryBatchSize = chunkSize / numOfFields;
        if (queryBatchSize >= 2000)
        {
            queryBatchSize = 2000;
        }
        else if (queryBatchSize <= 200)
        {
            queryBatchSize = 200;
        }
        return queryBatchSize;
    }

    /**
     * Handle 0 is never looked up and always gives null, as does any handle not filed by
     * DbLogonServer; callers treat null as "logon required".
     */
    public Connection getConnection(int serverHandle)
    {
        if (serverHandle != 0)
        {
            Connection conn = (Connection)serverHandleHashTab.get(new Integer(
                    serverHandle));

            if (conn != null)
            {
                return conn;
            }
        }
        return null;
    }

    public DbError DbBuildFullyQualifiedTableName(int serverHandle,
            String catalog,
            String schema,
            String tableName,
            StringHolder fullyQualifiedName,
            DbErrorInfoHolder errInfo)
    {
      // Reports DbErr_DllMissingFunction instead of success and leaves fullyQualifiedName and
      // errInfo untouched.
      return DbError.DbErr_DllMissingFunction;
    }

}
