/*
 * Runs whole query jobs through CRDB_WicImpl on connection 1, which StandInProvider.logon opens
 * before each test. Each job builds a query definition from DbFieldInfo, range and join nodes and
 * executes it into a rowset handle chosen by the caller. It then reads the rowset with
 * DbReadNRecords until the end flag is set. The static builders field, query, range, where and
 * ordersJoinCustomers are also used by SelectQueryBuilderTest, so a change to what they build
 * affects both tests. The expected counts and values hold only for the ORDERS and CUSTOMERS data
 * the provider returns.
 */
package com.torvevia.data.wic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import OCA.OCAdbdll.*;

import com.crystaldecisions.data.javaserver.querydefinitionhelper.*;
import com.crystaldecisions.enterprise.ocaframework.ServiceMgrFactory;
import com.crystaldecisions.sdk.occa.report.data.ConstantValue;
import com.crystaldecisions.sdk.occa.report.data.Values;
import com.crystaldecisions.thirdparty.org.omg.CORBA.Any;
import com.crystaldecisions.thirdparty.org.omg.CORBA.BooleanHolder;
import com.crystaldecisions.thirdparty.org.omg.CORBA.IntHolder;
import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.ExceptionCode;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The query, command and record reading jobs, through CRDB_WicImpl, against the stand-in data provider. */
public class QueryJobsTest {
    private static final DbTableInfo ORDERS = StandInProvider.table("ORDERS", DbTableType.TableType_BaseTable);
    private static final DbTableInfo CUSTOMERS = StandInProvider.table("CUSTOMERS", DbTableType.TableType_BaseTable);

    private final CRDB_WicImpl driver = new CRDB_WicImpl();
    private final DbErrorInfoHolder errInfo = new DbErrorInfoHolder();

    @Before
    public void logon() throws Exception {
        // Logs on server handle 1, the handle that execute passes to DbExecuteQuery and that
        // getConnection reads in the close test.
        StandInProvider.logon(driver, 1);
    }

    /**
     * Builds a database field named TABLE.COLUMN, for example ORDERS.AMOUNT, from the table's
     * tableName and the column, with the given value type and summary operation; the remaining
     * numbers are 0.
     */
    static DbFieldInfo field(DbTableInfo table, String column, DbValueType type, DbSummaryOperation op) {
        return new DbFieldInfo(0, table, DbFieldKind.DbFieldKind_Database, table.tableName + "." + column, "", op, "",
                type, 0, 0, 0);
    }

    static DbFieldInfo field(DbTableInfo table, String column, DbValueType type) {
        return field(table, column, type, DbSummaryOperation.NoOp);
    }

    /**
     * nTables and nRequiredFields are set from the array lengths, so each count matches its array.
     */
    static DbQueryDefinition1 query(DbTableInfo[] tables, DbFieldInfo... fields) {
        DbQueryDefinition1 query = new DbQueryDefinition1();
        query.nTables = tables.length;
        query.tables = tables;
        query.nRequiredFields = fields.length;
        query.requiredFields = fields;
        return query;
    }

    /**
     * Builds one field range node whose values are wrapped in ConstantValue in the order given.
     * Single value kinds pass one value and multiple value kinds pass the list. Range value kinds
     * pass start, end, include start and include end, as SelectQueryBuilderTest shows.
     */
    static RangeInfoNode range(String table, String field, RangeOperator op, DbValueKind kind, DbValueType type,
            Object... values) {
        RangeInfoNode node = new RangeInfoNode();
        node.nodeType = RangeNodeType.fieldRange;
        node.tableName = table;
        node.fieldName = field;
        node.rangeOperator = op;
        node.valueKind = kind;
        node.valueType = type;
        node.value = new Values();
        for (Object value : values) {
            node.value.add(new ConstantValue(value));
        }
        return node;
    }

    static DbFieldRangeNode where(RangeInfoNode node) {
        DbFieldRangeNode where = new DbFieldRangeNode();
        where.rangeNodes = SerializationHelper.serializeRangeInfoNode(node);
        return where;
    }

    /** ORDERS joined to CUSTOMERS on CUSTOMER_ID = ID. */
    static JoinNodeInfo ordersJoinCustomers(JoinType type) {
        JoinNodeInfo join = new JoinNodeInfo();
        join.joinType = type;
        join.fromTableName = "ORDERS";
        join.toTableName = "CUSTOMERS";
        // One equal link, ORDERS.CUSTOMER_ID = CUSTOMERS.ID; tests that need another link operator
        // change links after the call.
        join.links = new LinkNode();
        join.links.linkOperator = LinkOperator.equal;
        join.links.fromTableName = "ORDERS";
        join.links.fromFieldName = "CUSTOMER_ID";
        join.links.toTableName = "CUSTOMERS";
        join.links.toFieldName = "ID";
        return join;
    }

    private DbError execute(DbQueryType type, DbQueryDefinition1 query1, DbQueryDefinition2 query2, String text,
            int rowsetHandle) {
        DbQueryOptions options = new DbQueryOptions();
        // maxRecordsToRead is 10, yet tests below read up to 500 rows from one rowset, so the rows
        // read are not capped at this number.
        options.maxRecordsToRead = 10;
        // The rowset handle is picked by the caller and handed in through the IntHolder; the query
        // text travels beside the structured definition.
        return driver.DbExecuteQuery(1, type, query1, query2, options, text, null, new IntHolder(rowsetHandle),
                new SeqDbValuesHolder(), errInfo);
    }

    private int open(DbQueryDefinition1 query, boolean distinct) {
        DbQueryDefinition2 query2 = new DbQueryDefinition2();
        query2.selectDistinctRecords = distinct;
        // errInfo.value is null until a call fails, so the assertion message falls back to an
        // empty string; after a failure it shows the driver's message.
        assertEquals(errInfo.value == null ? "" : errInfo.value.errmsg, DbError.DbErr_NoError,
                execute(DbQueryType.QueryType_Query, query, query2, "SELECT ... FROM ORDERS", 3));
        // Every query opens under handle 3, so a test that opens twice reads the second query's
        // rows from the same handle.
        return 3;
    }

    /** Reads the rowset to its end, n records at a time. */
    private List<datum_value[]> readAll(int rowsetHandle, int n) {
        List<datum_value[]> rows = new ArrayList<datum_value[]>();
        SeqRowDataHolder records = new SeqRowDataHolder();
        IntHolder read = new IntHolder();
        BooleanHolder end = new BooleanHolder();
        // A do-while, so at least one read happens. The loop ends only when DbReadNRecords sets
        // the end flag, whether that flag comes with the last partial batch or with a later empty
        // read. Only the first read.value entries of the holder's array are taken.
        do {
            assertEquals(DbError.DbErr_NoError, driver.DbReadNRecords(rowsetHandle, n, records, read, end, errInfo));
            assertTrue(read.value <= n);
            for (int i = 0; i < read.value; i++) {
                rows.add(records.value[i]);
            }
        } while (!end.value);
        return rows;
    }

    private static Object value(datum_value[] row, int field) {
        // datum_value is a union whose value() returns the boxed member, which the asserts below
        // take as a Long for int64s, a Short for int16s, a Double for decimals and a
        // datetime_value for dates.
        return row[field].value();
    }

    @Test
    public void queryOnOneTableReadsEveryRecordAcrossPages() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS}, field(ORDERS, "ID", DbValueType.int64sValue),
                field(ORDERS, "ORDER_DATE", DbValueType.dateValue), field(ORDERS, "QUANTITY", DbValueType.int16sValue),
                field(ORDERS, "AMOUNT", DbValueType.decimalValue), field(ORDERS, "SHIPPED", DbValueType.datetimeValue));
        query.joinTreeRoot = SerializationHelper.serializeJoinTreeRoot(null, null,
                new SortFieldInfo[] {new SortFieldInfo("ORDERS", "ID", true)});
        // 70 at a time over pages of 200: fetchMore is needed three times
        List<datum_value[]> rows = readAll(open(query, false), 70);
        // 500 rows read 70 at a time: seven full reads give 490, and the last 10 need at least one
        // more read. The ascending sort on ID makes the IDs run from 1 to 500.
        assertEquals(500, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i + 1L, value(rows.get(i), 0));
        }
        datum_value[] order7 = rows.get(6);
        // Order 7 sits at index 6; its date comes back as a datetime_value with year, month and
        // day fields.
        datetime_value date = (datetime_value) value(order7, 1);
        assertEquals(2024, date.year);
        assertEquals(2, date.month);
        assertEquals(19, date.day);
        assertEquals((short) 8, value(order7, 2));
        assertEquals(86.38, value(order7, 3));
        datetime_value shipped = (datetime_value) value(order7, 4);
        assertEquals(20, shipped.day);
        // The time part of SHIPPED is in milliseconds after midnight: 13 * 3600 * 1000 =
        // 46,800,000, that is 13:00.
        assertEquals(13 * 3600 * 1000, shipped.time);
        // Order 10's SHIPPED is null, and that shows in the datum's null flag rather than in a
        // value.
        assertTrue(rows.get(9)[4]._null());

        // Asking an open rowset for zero records is rejected as an invalid argument.
        DbError error = driver.DbReadNRecords(3, 0, new SeqRowDataHolder(), new IntHolder(), new BooleanHolder(),
                errInfo);
        assertEquals(DbError.DbErr_InvalidArgument, error);
    }

    @Test
    public void queryOnTwoJoinedTablesWithRecordSelectionAndSort() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS, CUSTOMERS},
                field(ORDERS, "ID", DbValueType.int64sValue), field(CUSTOMERS, "NAME", DbValueType.stringValue),
                field(CUSTOMERS, "ACTIVE", DbValueType.booleanValue));
        // Inner join on CUSTOMER_ID = ID with no grouping and a descending sort on ORDERS.ID, so
        // the first row has the highest ID, 500.
        query.joinTreeRoot = SerializationHelper.serializeJoinTreeRoot(ordersJoinCustomers(JoinType.innerJoin), null,
                new SortFieldInfo[] {new SortFieldInfo("ORDERS", "ID", false)});
        // A multiple-values equal on CUSTOMERS.COUNTRY keeps the orders of customers in CH or ES.
        query.rangeInfoTree = where(range("CUSTOMERS", "COUNTRY", RangeOperator.equal, DbValueKind.DbMultipleValuesKind,
                DbValueType.stringValue, "CH", "ES"));

        List<datum_value[]> rows = readAll(open(query, false), 150);
        // 200 of the 500 orders pass the country filter; in descending ID order the first two
        // rows, 500 and 499, belong to different customers.
        assertEquals(200, rows.size());
        assertEquals(500L, value(rows.get(0), 0));
        assertEquals("Alpine Outfitters", value(rows.get(0), 1));
        assertEquals(499L, value(rows.get(1), 0));
        assertEquals("Ebro Vinos", value(rows.get(1), 1));
        assertEquals(Boolean.TRUE, value(rows.get(1), 2));
    }

    @Test
    public void recordSelectionOnNullAndNotNull() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS}, field(ORDERS, "ID", DbValueType.int64sValue));
        // the value last entered, order 1's SHIPPED, which a null test does not look at
        Object shipped = new GregorianCalendar(2024, 0, 9, 7, 0).getTime();
        query.rangeInfoTree = where(range("ORDERS", "SHIPPED", RangeOperator.isNull, DbValueKind.DbSingleValueKind,
                DbValueType.datetimeValue, shipped));
        // The null and not-null counts, 50 and 450, add up to all 500 orders.
        assertEquals(50, readAll(open(query, false), 100).size());
        query.rangeInfoTree = where(range("ORDERS", "SHIPPED", RangeOperator.notIsNull, DbValueKind.DbSingleValueKind,
                DbValueType.datetimeValue, shipped));
        assertEquals(450, readAll(open(query, false), 100).size());
    }

    @Test
    public void queryWithGroupAndAggregates() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS, CUSTOMERS},
                field(CUSTOMERS, "NAME", DbValueType.stringValue),
                field(ORDERS, "ID", DbValueType.int32sValue, DbSummaryOperation.CountOp),
                field(ORDERS, "QUANTITY", DbValueType.int32sValue, DbSummaryOperation.MaxOp),
                field(ORDERS, "AMOUNT", DbValueType.decimalValue, DbSummaryOperation.SumOp));
        // Left outer join grouped on CUSTOMERS.NAME and sorted on it ascending; each row is one
        // customer with COUNT of ID, MAX of QUANTITY and SUM of AMOUNT.
        query.joinTreeRoot = SerializationHelper.serializeJoinTreeRoot(ordersJoinCustomers(JoinType.leftOuterJoin),
                new FieldInfo[] {new FieldInfo("CUSTOMERS", "NAME")},
                new SortFieldInfo[] {new SortFieldInfo("CUSTOMERS", "NAME", true)});
        List<datum_value[]> rows = readAll(open(query, false), 10);
        // Five groups, one per customer; the first in name order counts 100 orders, and its
        // largest quantity is 16.
        assertEquals(5, rows.size());
        assertEquals("Alpine Outfitters", value(rows.get(0), 0));
        assertEquals(100, value(rows.get(0), 1));
        assertEquals(16, value(rows.get(0), 2));
        double total = 0;
        for (datum_value[] row : rows) {
            total += (Double) value(row, 3);
        }
        // The sums come back as Double, so the grand total of 246585.00 is compared within 0.001.
        assertEquals(246585.00, total, 0.001);
    }

    @Test
    public void queryWithDistinct() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS}, field(ORDERS, "CUSTOMER_ID", DbValueType.int32sValue));
        // Distinct on CUSTOMER_ID leaves the 5 customer IDs; without it all 500 rows come back,
        // read 300 at a time.
        assertEquals(5, readAll(open(query, true), 100).size());
        assertEquals(500, readAll(open(query, false), 300).size());
    }

    @Test
    public void joinThatTheServerCannotRunIsAnError() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS, CUSTOMERS}, field(ORDERS, "ID", DbValueType.int64sValue));
        // SelectQueryBuilder can build a FULL_OUTER join, so the DbErr_CannotBuildQuery asserted
        // next comes from running the query, in rowset handle 4.
        query.joinTreeRoot = SerializationHelper.serializeJoinTreeRoot(ordersJoinCustomers(JoinType.fullOuterJoin), null, null);
        assertEquals(DbError.DbErr_CannotBuildQuery,
                execute(DbQueryType.QueryType_Query, query, new DbQueryDefinition2(), "SELECT", 4));
        // The driver's text comes first and the server's fault text last, so only the end of the
        // message is checked.
        assertTrue(errInfo.value.errmsg.endsWith("FULL_OUTER joins are not supported"));
    }

    @Test
    public void commandWithParameterValues() {
        DbTableInfo command = StandInProvider.table("ORDERS_SINCE", DbTableType.TableType_StoredProc);
        DbQueryDefinition1 query = query(new DbTableInfo[] {command}, field(command, "ID", DbValueType.int64sValue),
                field(command, "ORDER_DATE", DbValueType.dateValue), field(command, "AMOUNT", DbValueType.decimalValue));
        DbQueryDefinition2 query2 = new DbQueryDefinition2();
        // Parameter values travel as CORBA Any values created by the service manager's ORB; the
        // first is customer 2 inserted as a long, in a DbValue whose first argument is 4.
        Any customer = ServiceMgrFactory.getServiceMgr().getORB().create_any();
        customer.insert_long(2);
        query2.parameterInputValues = new DbValue[] {
            new DbValue(4, DbValueKind.DbSingleValueKind, DbValueType.int32sValue, customer),
            dateValue(2024, 12, 1)};
        // A stored procedure runs by its qualified name, passed as the query text, into rowset
        // handle 5.
        assertEquals(DbError.DbErr_NoError, execute(DbQueryType.QueryType_StoredProcedure, query, query2,
                "DATAPROVIDER.SALES.ORDERS_SINCE", 5));

        // the orders of customer 2 (ID mod 5 = 1) dated from December 1st, day 335 of 2024, on
        List<Long> expected = new ArrayList<Long>();
        // Recomputes the expected IDs in ascending order. For example, id 51 qualifies because 51
        // % 5 = 1 and 51 * 7 = 357, and 357 % 366 = 357 ≥ 335. Id 1 fails because 7 < 335.
        for (long id = 1; id <= 500; id++) {
            if (id % 5 == 1 && id * 7 % 366 >= 335) {
                expected.add(id);
            }
        }
        List<datum_value[]> rows = readAll(5, 50);
        // Keeps an empty expected list from making the size check pass with no rows at all.
        assertFalse(expected.isEmpty());
        assertEquals(expected.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(expected.get(i), value(rows.get(i), 0));
            assertEquals(12, ((datetime_value) value(rows.get(i), 1)).month);
        }
    }

    private static DbValue dateValue(int year, int month, int day) {
        Any any = ServiceMgrFactory.getServiceMgr().getORB().create_any();
        // A date parameter is sent as a double: the value DataMapping.yearMonthDayToLong gives for
        // that day, less 2415018.
        any.insert_double(DataMapping.yearMonthDayToLong(year, month, day) - 2415018);
        return new DbValue(0, DbValueKind.DbSingleValueKind, DbValueType.dateValue, any);
    }

    @Test
    public void rowsetFieldsAreTheRequiredFields() {
        DbQueryDefinition1 query = query(new DbTableInfo[] {ORDERS}, field(ORDERS, "ID", DbValueType.int64sValue),
                field(ORDERS, "ORDER_TIME", DbValueType.timeValue));
        int rowset = open(query, false);
        IntHolder count = new IntHolder();
        SeqDbFieldInfosHolder fields = new SeqDbFieldInfosHolder();
        // The rowset's fields follow the query's required fields in order and type; an unknown
        // handle such as 99 answers FailedToOpenRowset.
        assertEquals(DbError.DbErr_NoError, driver.DbFetchRowsetFields(rowset, count, fields, errInfo));
        assertEquals(2, count.value);
        assertEquals("ORDER_TIME", fields.value[1].name);
        assertEquals(DbValueType.timeValue, fields.value[1].fieldType);
        assertEquals(DbError.DbErr_FailedToOpenRowset, driver.DbFetchRowsetFields(99, count, fields, errInfo));
    }

    @Test
    public void closingARowsetClosesItsCursorOnTheServer() throws Exception {
        int rowset = open(query(new DbTableInfo[] {ORDERS}, field(ORDERS, "ID", DbValueType.int64sValue)), false);
        // Reads the driver's private rowsetHandleHashTab by reflection, a Hashtable from handle to
        // ResultSet, so renaming that field breaks this test.
        java.lang.reflect.Field rowsets = CRDB_WicImpl.class.getDeclaredField("rowsetHandleHashTab");
        rowsets.setAccessible(true);
        String cursor = ((ResultSet) ((Hashtable) rowsets.get(driver)).get(rowset)).getQueryResult().getCursor();
        assertTrue(cursor.length() > 0);

        assertEquals(DbError.DbErr_NoError, driver.DbCloseRowset(rowset, errInfo));
        try {
            // After the close, fetchMore on the old cursor through the connection's SOAP binding
            // must fail with INVALID_PARAMETER.
            driver.getConnection(1).getSoapBinding().fetchMore(cursor);
            fail("the cursor is closed");
        } catch (ApiFault fault) {
            assertEquals(ExceptionCode.INVALID_PARAMETER, fault.getExceptionCode());
        }
        // Closing the same handle a second time answers DbErr_Unexpected.
        assertEquals(DbError.DbErr_Unexpected, driver.DbCloseRowset(rowset, errInfo));
    }
}
