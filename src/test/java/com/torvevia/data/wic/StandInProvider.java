package com.torvevia.data.wic;

import static org.junit.Assert.assertEquals;

import OCA.OCAdbdll.DbError;
import OCA.OCAdbdll.DbErrorInfoHolder;
import OCA.OCAdbdll.DbLogonInfo;
import OCA.OCAdbdll.DbLogonInfoHolder;
import OCA.OCAdbdll.DbTableInfo;
import OCA.OCAdbdll.DbTableType;

import com.crystaldecisions.thirdparty.org.omg.CORBA.IntHolder;

import dataprovider.DataProviderServer;

/** The stand-in data provider, started once in this JVM on a free port, and the host's part of a logon. */
class StandInProvider {
    static final String QUALIFIER = "DATAPROVIDER.SALES";
    private static DataProviderServer server;

    static synchronized String endpoint() throws Exception {
        if (server == null) {
            server = new DataProviderServer(0);
        }
        return server.getEndpoint();
    }

    static String logonString(String user, String password) throws Exception {
        return "Server=" + endpoint() + "\u0006UserID=" + user + "\u0006Password=" + password
                + "\u0006SocketTimeout=30000";
    }

    static DbError logon(CRDB_WicImpl driver, String logonString, int serverHandle, DbErrorInfoHolder errInfo) {
        return driver.DbLogonServer(new DbLogonInfo(logonString), new DbLogonInfoHolder(), "", "EN",
                new IntHolder(serverHandle), errInfo);
    }

    /** Logs on as the report user under the handle. */
    static void logon(CRDB_WicImpl driver, int serverHandle) throws Exception {
        DbErrorInfoHolder errInfo = new DbErrorInfoHolder();
        assertEquals(DbError.DbErr_NoError, logon(driver, logonString("reporter", "report"), serverHandle, errInfo));
    }

    static DbTableInfo table(String name, DbTableType type) {
        return new DbTableInfo(0, name, "", QUALIFIER + "." + name, 2, QUALIFIER.split("\\."), type, name, false,
                false, "", false, "", new byte[] {0}, 0, false, "");
    }
}
