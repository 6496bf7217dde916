/*
 * Checks how SelectQueryBuilder turns a DbQueryDefinition1 into a SelectQuery: required fields and
 * aggregations, the where tree from range nodes, and the join tree from join and link nodes. Every
 * case goes through build, which uses ORDERS and CUSTOMERS with two fixed required fields. build
 * adds the given join and range tree in serialized form and calls buildQueryDefinition. Range
 * nodes come from QueryJobsTest's helpers on ORDERS.AMOUNT, so the filter column is always AMOUNT.
 */
package com.torvevia.data.wic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import OCA.OCAdbdll.*;

import com.crystaldecisions.data.javaserver.querydefinitionhelper.*;
import com.torvevia.data.uwsc.provider.v1.DataType;
import com.torvevia.data.uwsc.provider.v1.query.*;

import java.util.Date;

import org.junit.Test;

/** SelectQueryBuilder's rules: filter operators and value kinds, values, logic, joins and link operators. */
public class SelectQueryBuilderTest {
    private static final DbTableInfo ORDERS = StandInProvider.table("ORDERS", DbTableType.TableType_BaseTable);
    private static final DbTableInfo CUSTOMERS = StandInProvider.table("CUSTOMERS", DbTableType.TableType_BaseTable);

    /**
     * Fixes the filtered field to ORDERS.AMOUNT; only the operator, value kind, value type and
     * values change.
     */
    private static RangeInfoNode range(RangeOperator op, DbValueKind kind, DbValueType type, Object... values) {
        return QueryJobsTest.range("ORDERS", "AMOUNT", op, kind, type, values);
    }

    private static RangeInfoNode single(RangeOperator op) {
        // One numberValue of 12.5, which the builder writes out as the string "12.5".
        return range(op, DbValueKind.DbSingleValueKind, DbValueType.numberValue, 12.5);
    }

    private static SelectQuery build(JoinNodeInfo join, RangeInfoNode where) {
        DbQueryDefinition1 query = QueryJobsTest.query(new DbTableInfo[] {ORDERS, CUSTOMERS},
                QueryJobsTest.field(ORDERS, "AMOUNT", DbValueType.decimalValue),
                QueryJobsTest.field(ORDERS, "ID", DbValueType.int64sValue, DbSummaryOperation.DistinctCountOp));
        // A null join and null group and sort fields still build a query; with no sort given, the
        // sort fields come out empty.
        query.joinTreeRoot = SerializationHelper.serializeJoinTreeRoot(join, null, null);
        if (where != null) {
            query.rangeInfoTree = QueryJobsTest.where(where);
        }
        // The DbQueryDefinition2 keeps its defaults and the third constructor argument is null in
        // every case.
        return new SelectQueryBuilder(query, new DbQueryDefinition2(), null).buildQueryDefinition();
    }

    private static FilterNodeExpression where(RangeInfoNode node) {
        // Casts the where root to a single expression, so this only suits one-node range trees.
        return (FilterNodeExpression) build(null, node).getWhere();
    }

    @Test
    public void fieldsAndDataObjects() {
        SelectQuery query = build(null, null);
        FieldColumn amount = (FieldColumn) query.getRequiredFields(0);
        // A field names its table by the qualified DATAPROVIDER.SALES.ORDERS and keeps the bare
        // column name; decimalValue maps to DECIMAL.
        assertEquals("DATAPROVIDER.SALES.ORDERS", amount.getTableFQName());
        assertEquals("AMOUNT", amount.getColumnName());
        assertEquals(DataType.DECIMAL, amount.getType());
        // A field with a summary operation becomes a FieldAggregation, and DistinctCountOp gives
        // DISTINCT_COUNT.
        FieldAggregation count = (FieldAggregation) query.getRequiredFields(1);
        assertEquals(AggregationOperation.DISTINCT_COUNT, count.getOperation());
        assertEquals(2, query.getDataObjects().length);
        assertEquals(0, query.getSortFields().length);
    }

    @Test
    public void rangeOperatorsWithEachValueKind() {
        // Each single-value range operator paired with its filter operation; isNull and notIsNull
        // become IS and IS_NOT, and the value 12.5 is still on the right.
        Object[][] cases = {
            {RangeOperator.equal, FilterExpressionOperation.EQUALS},
            {RangeOperator.notEqual, FilterExpressionOperation.NOT_EQUALS},
            {RangeOperator.greaterThan, FilterExpressionOperation.GREATER_THAN},
            {RangeOperator.notLessThan, FilterExpressionOperation.GREATER_THAN_OR_EQUALS},
            {RangeOperator.lessThan, FilterExpressionOperation.LESS_THAN},
            {RangeOperator.notGreaterThan, FilterExpressionOperation.LESS_THAN_OR_EQUALS},
            {RangeOperator.like, FilterExpressionOperation.LIKE},
            {RangeOperator.notLike, FilterExpressionOperation.NOT_LIKE},
            {RangeOperator.startingWith, FilterExpressionOperation.STARTS_WITH},
            {RangeOperator.notStartingWith, FilterExpressionOperation.NOT_STARTS_WITH},
            {RangeOperator.isNull, FilterExpressionOperation.IS},
            {RangeOperator.notIsNull, FilterExpressionOperation.IS_NOT},
        };
        for (Object[] c : cases) {
            FilterNodeExpression expression = where(single((RangeOperator) c[0]));
            assertEquals(c[0].toString(), c[1], expression.getOp());
            FilterExpressionOperandColumn column = (FilterExpressionOperandColumn) expression.getLeft();
            assertEquals("AMOUNT", column.getColumnName());
            // The filter column's type follows the range node's numberValue, giving NUMERIC, not
            // the field's decimal type.
            assertEquals(DataType.NUMERIC, column.getType());
            assertEquals("12.5", ((FilterExpressionOperandValue) expression.getRight()).getValue());
        }

        // A multiple-values kind turns equal into IN and notEqual into NOT_IN; an Integer 3 and a
        // Long 5 both come out as plain digits.
        FilterNodeExpression in = where(range(RangeOperator.equal, DbValueKind.DbMultipleValuesKind,
                DbValueType.int32sValue, 3, 5L));
        assertEquals(FilterExpressionOperation.IN, in.getOp());
        FilterExpressionOperandValues values = (FilterExpressionOperandValues) in.getRight();
        assertEquals("3", values.getValues()[0]);
        assertEquals("5", values.getValues()[1]);
        assertEquals(FilterExpressionOperation.NOT_IN, where(range(RangeOperator.notEqual,
                DbValueKind.DbMultipleValuesKind, DbValueType.stringValue, "a")).getOp());

        // A range kind takes four values: start, end, include start and include end. 1e9 is
        // written as 1000000000, not in exponent form.
        FilterNodeExpression between = where(range(RangeOperator.equal, DbValueKind.DbRangeValueKind,
                DbValueType.numberValue, 1.25, 1e9, Boolean.TRUE, Boolean.FALSE));
        assertEquals(FilterExpressionOperation.BETWEEN, between.getOp());
        FilterExpressionOperandRange bounds = (FilterExpressionOperandRange) between.getRight();
        assertEquals("1.25", bounds.getStart());
        assertEquals("1000000000", bounds.getEnd());
        assertTrue(bounds.isIncludeStart());
        assertEquals(false, bounds.isIncludeEnd());
        // notEqual on a range kind gives NOT_BETWEEN.
        assertEquals(FilterExpressionOperation.NOT_BETWEEN, where(range(RangeOperator.notEqual,
                DbValueKind.DbRangeValueKind, DbValueType.numberValue, 1, 2, Boolean.FALSE, Boolean.TRUE)).getOp());
    }

    @Test
    public void datesGoOutInDateFormatInGmt() {
        // 86,400,000 + 1,500 ms after the epoch is 1970-01-02 00:00:01.500. It is written in GMT
        // with a +0000 offset whatever the local zone, and typed TIMESTAMP.
        FilterNodeExpression expression = where(range(RangeOperator.greaterThan, DbValueKind.DbSingleValueKind,
                DbValueType.datetimeValue, new Date(86400000L + 1500)));
        assertEquals(DataType.TIMESTAMP, expression.getRight().getType());
        assertEquals("1970-01-02 00:00:01.500 +0000", ((FilterExpressionOperandValue) expression.getRight()).getValue());
    }

    @Test
    public void logicNodeWithThreeChildrenNestsToTheRight() {
        // An or node with three children, which the builder nests as first OR (second OR third).
        RangeInfoNode or = new RangeInfoNode();
        or.nodeType = RangeNodeType.or;
        or.childNodes.add(single(RangeOperator.lessThan));
        or.childNodes.add(single(RangeOperator.equal));
        or.childNodes.add(single(RangeOperator.greaterThan));
        FilterNodeLogic top = (FilterNodeLogic) build(null, or).getWhere();
        assertEquals(LogicOperation.OR, top.getOp());
        assertEquals(FilterExpressionOperation.LESS_THAN, ((FilterNodeExpression) top.getLeft()).getOp());
        FilterNodeLogic rest = (FilterNodeLogic) top.getRight();
        assertEquals(FilterExpressionOperation.EQUALS, ((FilterNodeExpression) rest.getLeft()).getOp());
        assertEquals(FilterExpressionOperation.GREATER_THAN, ((FilterNodeExpression) rest.getRight()).getOp());
    }

    @Test
    public void joinTypesAndLinkOperators() {
        // Six join types map one to one; the five in the next loop have no mapping and must throw.
        Object[][] joins = {
            {JoinType.innerJoin, JoinOperation.INNER}, {JoinType.leftOuterJoin, JoinOperation.LEFT_OUTER},
            {JoinType.rightOuterJoin, JoinOperation.RIGHT_OUTER}, {JoinType.fullOuterJoin, JoinOperation.FULL_OUTER},
            {JoinType.unionJoin, JoinOperation.UNION}, {JoinType.crossJoin, JoinOperation.CROSS},
        };
        for (Object[] j : joins) {
            JoinNodeJoin join = (JoinNodeJoin) build(QueryJobsTest.ordersJoinCustomers((JoinType) j[0]), null).getJoin();
            assertEquals(j[1], join.getOp());
            // The left and right of each join are the from and to tables by qualified name.
            assertEquals("DATAPROVIDER.SALES.ORDERS", ((JoinNodeTable) join.getLeft()).getFqName());
            assertEquals("DATAPROVIDER.SALES.CUSTOMERS", ((JoinNodeTable) join.getRight()).getFqName());
        }
        for (JoinType unsupported : new JoinType[] {JoinType.unknown, JoinType.parallelJoin, JoinType.seriesJoin,
            JoinType.productJoin, JoinType.tableRelationJoin}) {
            try {
                build(QueryJobsTest.ordersJoinCustomers(unsupported), null);
                fail(unsupported + " is not supported");
            } catch (RuntimeException expected) {
            }
        }

        // Each link operator paired with its join expression; the condition keeps the from column
        // bare and the to table qualified.
        Object[][] links = {
            {LinkOperator.equal, JoinExpressionOperation.EQUALS}, {LinkOperator.notEqual, JoinExpressionOperation.NOT_EQUALS},
            {LinkOperator.greaterThan, JoinExpressionOperation.GREATER_THAN},
            {LinkOperator.greaterThanOrEqual, JoinExpressionOperation.GREATER_THAN_OR_EQUALS},
            {LinkOperator.lessThan, JoinExpressionOperation.LESS_THAN},
            {LinkOperator.lessThanOrEqual, JoinExpressionOperation.LESS_THAN_OR_EQUALS},
        };
        for (Object[] l : links) {
            JoinNodeInfo join = QueryJobsTest.ordersJoinCustomers(JoinType.innerJoin);
            join.links.linkOperator = (LinkOperator) l[0];
            JoinConditionExpression condition = (JoinConditionExpression) ((JoinNodeJoin) build(join, null).getJoin())
                    .getCondition();
            assertEquals(l[1], condition.getOp());
            assertEquals("CUSTOMER_ID", condition.getLeftColumnName());
            assertEquals("DATAPROVIDER.SALES.CUSTOMERS", condition.getRightTableFQName());
        }

        JoinNodeInfo and = QueryJobsTest.ordersJoinCustomers(JoinType.innerJoin);
        // An and link whose two subtrees are equal links gives a logic condition, AND, with an
        // expression on each side.
        LinkNode both = new LinkNode();
        both.linkOperator = LinkOperator.and;
        both.fromSubtree = and.links;
        both.toSubtree = QueryJobsTest.ordersJoinCustomers(JoinType.innerJoin).links;
        and.links = both;
        JoinConditionLogic logic = (JoinConditionLogic) ((JoinNodeJoin) build(and, null).getJoin()).getCondition();
        assertEquals(LogicOperation.AND, logic.getOp());
        assertEquals(JoinExpressionOperation.EQUALS, ((JoinConditionExpression) logic.getRight()).getOp());

        // Setting the top link to unknown must throw with a message that starts with "not
        // supported".
        and.links.linkOperator = LinkOperator.unknown;
        try {
            build(and, null);
            fail("an unknown link operator is not supported");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("not supported"));
        }
    }
}
