/*
 * Checks what CRDB_WicImpl answers when no logon has succeeded: first a logon with an empty logon
 * string, then browsing, info and query calls on server handle 5, which no logon opened. Every
 * call reports into the one shared errInfo holder, so a message check reads whatever the latest
 * failing call left there.
 */
package com.torvevia.data.wic;

import static org.junit.Assert.assertEquals;

import OCA.OCAdbdll.*;

import com.crystaldecisions.thirdparty.org.omg.CORBA.IntHolder;

import org.junit.Test;

/** What the driver answers without a data provider: an empty logon, and a server handle with no connection. */
public class DriverWithoutServerTest {
    private final CRDB_WicImpl driver = new CRDB_WicImpl();
    private final DbErrorInfoHolder errInfo = new DbErrorInfoHolder();

    @Test
    public void emptyLogonStringIsAnInvalidArgument() {
        // The empty DbLogonInfo string is what gets rejected here; the result is an invalid
        // argument, not a failed logon, and the message is the one for an invalid login.
        DbError error = driver.DbLogonServer(new DbLogonInfo(""), new DbLogonInfoHolder(), "", "EN", new IntHolder(1),
                errInfo);
        assertEquals(DbError.DbErr_InvalidArgument, error);
        assertEquals(Constant.res.getString(ExceptionHelper.INVALID_LOGIN_RESOURCE_KEY), errInfo.value.errmsg);
    }

    @Test
    public void operationsWithoutConnectionRequireLogon() {
        // One table value serves the field, parameter and foreign key calls below, and stands at
        // both ends of the foreign key.
        DbTableInfo table = new DbTableInfo(0, "T", "", "C.S.T", 0, new String[0], DbTableType.TableType_StoredProc,
                "", false, false, "", false, "", new byte[] {0}, 0, false, "");
        IntHolder count = new IntHolder();
        // DbGetInfo answers with a code of its own, RequireServerInfo, where every other call
        // below answers LogonRequired.
        assertEquals(DbError.DbErr_GetInfo_RequireServerInfo,
                driver.DbGetInfo(5, DbInfoType.InfoType_OrderBy, new IntHolder(), errInfo));
        assertEquals(DbError.DbErr_LogonRequired,
                driver.DbFetchTableQualifiers(5, null, "", new SeqWstringHolder(), count, errInfo));
        assertEquals(DbError.DbErr_LogonRequired,
                driver.DbFetchTableList(5, null, "", false, new SeqDbTableInfosHolder(), count, errInfo));
        assertEquals(DbError.DbErr_LogonRequired,
                driver.DbFetchTableInfoEx(5, "C.S.T", null, new DbTableInfoHolder(), errInfo));
        assertEquals(DbError.DbErr_LogonRequired,
                driver.DbFetchTableFields(5, table, 0, null, null, count, new SeqDbFieldInfosHolder(), errInfo));
        assertEquals(DbError.DbErr_LogonRequired,
                driver.DbFetchTableParameters(5, table, count, new SeqDbParameterInfosHolder(), errInfo));
        assertEquals(DbError.DbErr_LogonRequired,
                driver.DbGetForeignKeyInfo(5, table, table, count, new SeqDbForeignKeyInfosHolder(), errInfo));
        DbQueryOptions options = new DbQueryOptions();
        assertEquals(DbError.DbErr_LogonRequired, driver.DbExecuteQuery(5, DbQueryType.QueryType_Query,
                new DbQueryDefinition1(), new DbQueryDefinition2(), options, "", null, new IntHolder(),
                new SeqDbValuesHolder(), errInfo));
        // errInfo holds the message of the last failing call, DbExecuteQuery, so this checks that
        // call's text.
        assertEquals(Constant.res.getString(ExceptionHelper.LOGON_REQUIRED_RESOURCE_KEY), errInfo.value.errmsg);
    }
}
