package com.torvevia.data.wic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import OCA.OCAdbdll.*;

import com.crystaldecisions.thirdparty.org.omg.CORBA.IntHolder;
import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.DataProviderServiceLocator;
import com.torvevia.data.uwsc.provider.v1.DataProviderSoapBindingStub;
import com.torvevia.data.uwsc.provider.v1.ExceptionCode;
import com.torvevia.data.uwsc.provider.v1.NameValue;
import com.torvevia.data.uwsc.provider.v1.SessionHeader;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;

/** The logon and browse jobs, through CRDB_WicImpl, against the stand-in data provider over HTTP. */
public class BrowseJobsTest {
    private final CRDB_WicImpl driver = new CRDB_WicImpl();
    private final DbErrorInfoHolder errInfo = new DbErrorInfoHolder();
    private final IntHolder count = new IntHolder();

    @Before
    public void logon() throws Exception {
        StandInProvider.logon(driver, 1);
    }

    private DataProviderSoapBindingStub stub() throws Exception {
        return new DataProviderServiceLocator().getDataProvider(new URL(StandInProvider.endpoint()));
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() throws Exception {
        DbError error = StandInProvider.logon(driver, StandInProvider.logonString("reporter", "wrong"), 2, errInfo);
        assertEquals(DbError.DbErr_LogonFailed, error);
        assertTrue(errInfo.value.errmsg, errInfo.value.errmsg.startsWith(Constant.res.getString("LOGIN_FAILED")
                + "\nWrong user name or password"));
        assertNull(driver.getConnection(2));
    }

    @Test
    public void logonWithAnExistingSession() throws Exception {
        String sessionId = stub().login(new NameValue[] {new NameValue("user", "reporter"),
            new NameValue("password", "report")}).getSessionId();
        String logon = "Server=" + StandInProvider.endpoint() + "\u0006sessionID=" + sessionId + "\u0006serverURL="
                + StandInProvider.endpoint() + "\u0006SocketTimeout=30000";
        assertEquals(DbError.DbErr_NoError, StandInProvider.logon(driver, logon, 2, errInfo));
        assertArrayEquals(new String[] {StandInProvider.QUALIFIER}, driver.getConnection(2).getQualifiers());

        String unknown = logon.replace(sessionId, "no-such-session");
        assertEquals(DbError.DbErr_LogonRequired, StandInProvider.logon(driver, unknown, 3, errInfo));
    }

    @Test
    public void logoffEndsTheSessionOnTheServer() throws Exception {
        SessionHeader header = (SessionHeader) driver.getConnection(1).getSoapBinding()
                .getHeader(DataProviderSoapBindingStub.NAMESPACE, "SessionHeader").getObjectValue();
        assertEquals(DbError.DbErr_NoError, driver.DbLogoffServer(1, errInfo));
        assertNull(driver.getConnection(1));
        try {
            stub().loginSso(StandInProvider.endpoint(), header.getSessionId());
            fail("the session is gone");
        } catch (ApiFault fault) {
            assertEquals(ExceptionCode.INVALID_SESSION, fault.getExceptionCode());
        }
    }

    @Test
    public void getInfoAnswersTheServersCapabilities() {
        int[] expected = {1, 1, 1, 1, 1, 1, 0, 1, 0x01 | 0x02 | 0x04 | 0x20, '\'', '\'', '\'', 0};
        DbInfoType[] types = DbInfoType.values();
        for (int i = 0; i < types.length; i++) {
            IntHolder value = new IntHolder(-1);
            assertEquals(DbError.DbErr_NoError, driver.DbGetInfo(1, types[i], value, errInfo));
            assertEquals(types[i].name(), expected[i], value.value);
        }
    }

    @Test
    public void qualifiersAtTheTopAndUnderAParent() {
        SeqWstringHolder qualifiers = new SeqWstringHolder();
        assertEquals(DbError.DbErr_NoError, driver.DbFetchTableQualifiers(1, null, "", qualifiers, count, errInfo));
        assertArrayEquals(new String[] {"DATAPROVIDER"}, qualifiers.value);
        assertEquals(DbError.DbErr_NoError,
                driver.DbFetchTableQualifiers(1, null, "DATAPROVIDER", qualifiers, count, errInfo));
        assertArrayEquals(new String[] {"SALES"}, qualifiers.value);
        assertEquals(1, count.value);
    }

    @Test
    public void tablesAndCommandsUnderAQualifier() {
        SeqDbTableInfosHolder tables = new SeqDbTableInfosHolder();
        assertEquals(DbError.DbErr_NoError,
                driver.DbFetchTableList(1, null, "DATAPROVIDER\nSALES", false, tables, count, errInfo));
        assertEquals(3, count.value);
        assertEquals("DATAPROVIDER.SALES.CUSTOMERS", tables.value[0].fullyQualifiedName);
        assertEquals("Customers who order", tables.value[0].description);
        assertArrayEquals(new String[] {"DATAPROVIDER", "SALES"}, tables.value[0].qualifiers);
        assertEquals(DbTableType.TableType_BaseTable, tables.value[1].tableType);
        assertEquals("ORDERS_SINCE", tables.value[2].tableName);
        assertEquals(DbTableType.TableType_StoredProc, tables.value[2].tableType);
    }

    @Test
    public void tableInfoFromTheCacheOrTheServer() {
        DbTableInfoHolder table = new DbTableInfoHolder();
        assertEquals(DbError.DbErr_NoError,
                driver.DbFetchTableInfoEx(1, "DATAPROVIDER.SALES.ORDERS", null, table, errInfo));
        assertEquals("One row an order", table.value.description);
        assertEquals(DbTableType.TableType_BaseTable, table.value.tableType);

        driver.DbFetchTableList(1, null, "DATAPROVIDER\nSALES", false, new SeqDbTableInfosHolder(), count, errInfo);
        assertEquals(DbError.DbErr_NoError,
                driver.DbFetchTableInfoEx(1, "DATAPROVIDER.SALES.ORDERS_SINCE", null, table, errInfo));
        assertEquals(DbTableType.TableType_StoredProc, table.value.tableType);
        assertEquals("DATAPROVIDER.SALES.ORDERS_SINCE", table.value.fullyQualifiedName);

        assertEquals(DbError.DbErr_TableNotFound,
                driver.DbFetchTableInfoEx(1, "DATAPROVIDER.SALES.NO_SUCH_TABLE", null, table, errInfo));
    }

    @Test
    public void fieldsWithTheirMappedTypes() {
        SeqDbFieldInfosHolder fields = new SeqDbFieldInfosHolder();
        assertEquals(DbError.DbErr_NoError, driver.DbFetchTableFields(1,
                StandInProvider.table("ORDERS", DbTableType.TableType_BaseTable), 0, null, null, count, fields, errInfo));
        String[] names = {"ID", "CUSTOMER_ID", "ORDER_DATE", "ORDER_TIME", "SHIPPED", "QUANTITY", "AMOUNT", "WEIGHT"};
        DbValueType[] types = {DbValueType.int64sValue, DbValueType.int32sValue, DbValueType.dateValue,
            DbValueType.timeValue, DbValueType.datetimeValue, DbValueType.int16sValue, DbValueType.decimalValue,
            DbValueType.numberValue};
        assertEquals(names.length, count.value);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], fields.value[i].name);
            assertEquals(names[i], types[i], fields.value[i].fieldType);
        }
        driver.DbFetchTableFields(1, StandInProvider.table("CUSTOMERS", DbTableType.TableType_BaseTable), 0, null,
                null, count, fields, errInfo);
        assertEquals(DbValueType.stringValue, fields.value[2].fieldType);
        assertEquals(2, fields.value[2].length);
        assertEquals(DbValueType.booleanValue, fields.value[4].fieldType);
    }

    @Test
    public void commandParametersWithTheirDefaults() {
        SeqDbParameterInfosHolder parameters = new SeqDbParameterInfosHolder();
        assertEquals(DbError.DbErr_NoError, driver.DbFetchTableParameters(1,
                StandInProvider.table("ORDERS_SINCE", DbTableType.TableType_StoredProc), count, parameters, errInfo));
        assertEquals(2, count.value);
        assertEquals("CUSTOMER", parameters.value[0].name);
        assertEquals(DbValueType.int32sValue, parameters.value[0].valueType);
        assertFalse(parameters.value[0].isNullable);
        assertNull(parameters.value[0].defaultValue);
        assertEquals("SINCE", parameters.value[1].name);
        assertEquals(DbValueType.dateValue, parameters.value[1].valueType);
        assertTrue(parameters.value[1].isNullable);
        assertEquals(new SimpleDateFormat(DataMapping.DATEFORMAT).format(new GregorianCalendar(2024, 11, 1).getTime()),
                DataMapping.getStringFromDbValue(parameters.value[1].defaultValue));
    }

    @Test
    public void foreignKeysBetweenTwoTables() {
        DbTableInfo customers = StandInProvider.table("CUSTOMERS", DbTableType.TableType_BaseTable);
        DbTableInfo orders = StandInProvider.table("ORDERS", DbTableType.TableType_BaseTable);
        SeqDbForeignKeyInfosHolder keys = new SeqDbForeignKeyInfosHolder();
        assertEquals(DbError.DbErr_NoError, driver.DbGetForeignKeyInfo(1, customers, orders, count, keys, errInfo));
        assertEquals(1, count.value);
        DbTableLinkInfo link = keys.value[0].linkInfo;
        assertEquals("DATAPROVIDER.SALES.ORDERS", link.fromTableName);
        assertEquals("CUSTOMER_ID", link.fromFieldNames);
        assertEquals("DATAPROVIDER.SALES.CUSTOMERS", link.toTableName);
        assertEquals("ID", link.toFieldNames);

        assertEquals(DbError.DbErr_NoError, driver.DbGetForeignKeyInfo(1, orders, customers, count, keys, errInfo));
        assertEquals(0, count.value);
    }
}
