/*
 * Translates a report engine's two-part query definition into a provider-neutral SelectQuery
 * holding the selected fields, tables, join tree, filter tree, sort fields and group fields. The
 * entry point builds each part in turn from the definition's arrays and from strings decoded by
 * SerializationHelper. Table display names are resolved to fully qualified names through a name
 * map filled in the constructor. Column fields created while building the selected fields are kept
 * in a second map so that sort and group entries can reuse the same Field objects, which makes the
 * selected fields a required first step.
 */
package com.torvevia.data.wic;

import OCA.OCAdbdll.DbFieldInfo;
import OCA.OCAdbdll.DbFieldKind;
import OCA.OCAdbdll.DbQueryDefinition1;
import OCA.OCAdbdll.DbQueryDefinition2;
import OCA.OCAdbdll.DbSummaryOperation;
import OCA.OCAdbdll.DbTableInfo;
import OCA.OCAdbdll.DbValueKind;
import OCA.OCAdbdll.DbValueType;

import com.torvevia.data.uwsc.provider.v1.DataObjectType;
import com.torvevia.data.uwsc.provider.v1.DataType;
import com.torvevia.data.uwsc.provider.v1.ServiceInfo;
import com.torvevia.data.uwsc.provider.v1.query.AggregationOperation;
import com.torvevia.data.uwsc.provider.v1.query.DataObject;
import com.torvevia.data.uwsc.provider.v1.query.Field;
import com.torvevia.data.uwsc.provider.v1.query.FieldAggregation;
import com.torvevia.data.uwsc.provider.v1.query.FieldColumn;
import com.torvevia.data.uwsc.provider.v1.query.FilterExpressionOperand;
import com.torvevia.data.uwsc.provider.v1.query.FilterExpressionOperandColumn;
import com.torvevia.data.uwsc.provider.v1.query.FilterExpressionOperandRange;
import com.torvevia.data.uwsc.provider.v1.query.FilterExpressionOperandValue;
import com.torvevia.data.uwsc.provider.v1.query.FilterExpressionOperandValues;
import com.torvevia.data.uwsc.provider.v1.query.FilterExpressionOperation;
import com.torvevia.data.uwsc.provider.v1.query.FilterNode;
import com.torvevia.data.uwsc.provider.v1.query.FilterNodeExpression;
import com.torvevia.data.uwsc.provider.v1.query.FilterNodeLogic;
import com.torvevia.data.uwsc.provider.v1.query.JoinCondition;
import com.torvevia.data.uwsc.provider.v1.query.JoinConditionExpression;
import com.torvevia.data.uwsc.provider.v1.query.JoinConditionLogic;
import com.torvevia.data.uwsc.provider.v1.query.JoinExpressionOperation;
import com.torvevia.data.uwsc.provider.v1.query.JoinNode;
import com.torvevia.data.uwsc.provider.v1.query.JoinNodeJoin;
import com.torvevia.data.uwsc.provider.v1.query.JoinNodeTable;
import com.torvevia.data.uwsc.provider.v1.query.JoinOperation;
import com.torvevia.data.uwsc.provider.v1.query.LogicOperation;
import com.torvevia.data.uwsc.provider.v1.query.SelectQuery;
import com.torvevia.data.uwsc.provider.v1.query.SortField;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.FieldInfo;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.JoinNodeInfo;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.JoinType;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.LinkNode;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.LinkOperator;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.RangeInfoNode;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.RangeNodeType;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.RangeOperator;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.SerializationHelper;
import com.crystaldecisions.data.javaserver.querydefinitionhelper.SortFieldInfo;
import com.crystaldecisions.sdk.occa.report.data.ConstantValue;
import com.crystaldecisions.sdk.occa.report.data.Values;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SelectQueryBuilder {
    /**
     * Supplies the tables, required fields, serialized join tree and range tree; it is read
     * throughout and never changed here.
     */
    private final DbQueryDefinition1 queryDef1;
    /**
     * Read only for the select-distinct flag passed into the finished query.
     */
    private final DbQueryDefinition2 queryDef2;

    @SuppressWarnings("unused")
    private ServiceInfo serviceInfo;
    /**
     * Maps each table's short name, as used in field names and links, to its DbTableInfo; filled
     * once by the constructor.
     */
    private final Map tablesByName;
    /**
     * Keys come from makeFieldKey, values are the FieldColumn objects created in
     * buildRequiredFields; only plain, non-aggregated columns are stored.
     */
    private final Map fields;

    /**
     * Passed as the alias of every field built here, since the source definition carries no
     * per-field alias.
     */
    static final String ALIAS_IS_NOT_SUPPORTED = "alias is not supported";

    public SelectQueryBuilder(DbQueryDefinition1 queryDef1, DbQueryDefinition2 queryDef2, ServiceInfo serviceInfo) {
        // Field initializers run before the constructor body, so the date format already exists
        // here; pinning it to GMT makes every formatted date end with the offset +0000.
        uwscDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        this.queryDef1 = queryDef1;
        this.queryDef2 = queryDef2;
        this.serviceInfo = serviceInfo;

        tablesByName = new HashMap();
        fields = new HashMap();
        // Must run in the constructor because every later step resolves table names through this
        // map.
        initTablesByName();
    }

    private String makeFieldKey(String tableName, String columnName) {
        // Joins table and column with a newline, e.g. table "Orders" and column "Id" give
        // "Orders\nId"; sort and group lookups must build keys the same way to find the stored
        // field.
        return tableName + "\n" + columnName;
    }

    private void initTablesByName() {
        for (int i = 0; i < queryDef1.nTables; i++) {
            DbTableInfo oTableInfo = queryDef1.tables[i];
            // If two tables share a name, the later one in the array replaces the earlier entry.
            tablesByName.put(oTableInfo.tableName, oTableInfo);
        }
    }

    public SelectQuery buildQueryDefinition() {
        // Runs first because it fills the fields map that buildSortFields and buildGroupFields
        // look up; moving it later would leave their fields null.
        Field[] requriedFields = buildRequiredFields();
        DataObject[] dataObjects = buildDataObjects();
        SortField[] sortFields = buildSortFields();
        FilterNode where = buildWhere();
        Field[] groupFields = buildGroupFields();
        JoinNode joinNode = buildJoinNode();
        // The distinct flag is taken from the second definition, all other parts from the first.
        return new SelectQuery(requriedFields, dataObjects, joinNode, where, sortFields, groupFields, null,
                queryDef2.selectDistinctRecords);
    }

    private JoinNode buildJoinNode() {
        // A null result means the definition has no join tree, and the query then carries no join
        // node.
        JoinNodeInfo jni = SerializationHelper.deserializeJoinNodeRootFromString(queryDef1.joinTreeRoot);
        if (jni == null) {
            return null;
        } else {
            return makeJoinNode(jni, null);
        }
    }

    /**
     * A call with no table name builds a join from this info's type, its two subtrees and its link
     * condition; a call with a name ignores the info and returns a leaf for that table. The root
     * is entered with null, so the top of the tree is always a join, and each side becomes a leaf
     * exactly when the info names a table on that side.
     */
    private JoinNode makeJoinNode(JoinNodeInfo jni, String tableName) {
        if ((tableName == null) || (tableName.length() == 0)) {
            JoinNodeJoin join = new JoinNodeJoin();
            join.setOp(makeJoinOp(jni.joinType));
            join.setLeft(makeJoinNode(jni.fromSubtree, jni.fromTableName));
            join.setRight(makeJoinNode(jni.toSubtree, jni.toTableName));
            join.setCondition(makeCondition(jni.links));
            return join;
        } else {
            return new JoinNodeTable(getTableFQName(tableName));
        }
    }

    private JoinCondition makeCondition(LinkNode linkNode) {
        // Both mappings are computed up front; at most one of them returns a value for a given
        // operator, which selects the branch below.
        LogicOperation logicOperation = makeLogicOperation(linkNode.linkOperator);
        JoinExpressionOperation conditionOperation = makeConditionExpressionOperation(linkNode.linkOperator);
        if (logicOperation != null) {
            JoinConditionLogic jcl = new JoinConditionLogic();
            // AND and OR links recurse into both subtrees, so nested link trees map one to one
            // onto nested logic conditions.
            jcl.setLeft(makeCondition(linkNode.fromSubtree));
            jcl.setRight(makeCondition(linkNode.toSubtree));
            jcl.setOp(logicOperation);
            return jcl;
        } else if (conditionOperation != null) {
            JoinConditionExpression jce = new JoinConditionExpression();
            jce.setOp(conditionOperation);
            jce.setLeftColumnName(linkNode.fromFieldName);
            // Link table names are short names, so each side is resolved to the fully qualified
            // name the target query uses.
            jce.setLeftTableFQName(getTableFQName(linkNode.fromTableName));
            jce.setRightColumnName(linkNode.toFieldName);
            jce.setRightTableFQName(getTableFQName(linkNode.toTableName));
            return jce;
        } else {
            throw new RuntimeException("not supported: " + linkNode.linkOperator.value());
        }
    }

    private String getTableFQName(String tableName) {
        // The name must be one of the query's tables; for any other name the map returns null and
        // reading its qualified name throws NullPointerException.
        DbTableInfo table = (DbTableInfo) tablesByName.get(tableName);
        return table.fullyQualifiedName;
    }

    /**
     * Returns null for non-comparison operators such as and or or, letting makeCondition fall
     * through to the logic branch.
     */
    private JoinExpressionOperation makeConditionExpressionOperation(LinkOperator linkOperator) {
        if (linkOperator == LinkOperator.equal) {
            return JoinExpressionOperation.EQUALS;
        } else if (linkOperator == LinkOperator.greaterThan) {
            return JoinExpressionOperation.GREATER_THAN;
        } else if (linkOperator == LinkOperator.greaterThanOrEqual) {
            return JoinExpressionOperation.GREATER_THAN_OR_EQUALS;
        } else if (linkOperator == LinkOperator.lessThan) {
            return JoinExpressionOperation.LESS_THAN;
        } else if (linkOperator == LinkOperator.lessThanOrEqual) {
            return JoinExpressionOperation.LESS_THAN_OR_EQUALS;
        } else if (linkOperator == LinkOperator.notEqual) {
            return JoinExpressionOperation.NOT_EQUALS;
        } else {
            return null;
        }
    }

    /**
     * Returns null for comparison operators, which is how makeCondition tells logic links from
     * comparisons.
     */
    private LogicOperation makeLogicOperation(LinkOperator linkOperator) {
        if (linkOperator == LinkOperator.and) {
            return LogicOperation.AND;
        } else if (linkOperator == LinkOperator.or) {
            return LogicOperation.OR;
        } else {
            return null;
        }
    }

    private JoinOperation makeJoinOp(JoinType joinType) {
        // Only inner, the three outer joins, union and cross have a target operation; every other
        // join type ends in an exception.
        if (joinType == JoinType.unknown) throw new RuntimeException("unsupported");
        if (joinType == JoinType.innerJoin) return JoinOperation.INNER;
        if (joinType == JoinType.leftOuterJoin) return JoinOperation.LEFT_OUTER;
        if (joinType == JoinType.rightOuterJoin) return JoinOperation.RIGHT_OUTER;
        if (joinType == JoinType.fullOuterJoin) return JoinOperation.FULL_OUTER;
        if (joinType == JoinType.unionJoin) return JoinOperation.UNION;
        if (joinType == JoinType.crossJoin) return JoinOperation.CROSS;
        if (joinType == JoinType.parallelJoin) throw new RuntimeException("unsupported");
        if (joinType == JoinType.seriesJoin) throw new RuntimeException("unsupported");
        if (joinType == JoinType.productJoin) throw new RuntimeException("unsupported");
        if (joinType == JoinType.tableRelationJoin) throw new RuntimeException("unsupported");

        throw new RuntimeException("unsupported: " + joinType.value());
    }

    private Field[] buildGroupFields() {
        // Group fields are decoded from the same serialized join tree string as the join nodes;
        // null means no grouping and is passed on as null.
        FieldInfo[] oGroupFields = SerializationHelper.deserializeGroupFieldInfosFromString(queryDef1.joinTreeRoot);
        if (oGroupFields == null) {
            return null;
        }
        Field[] rGroupFields = new Field[oGroupFields.length];
        for (int i = 0; i < oGroupFields.length; i++) {
            FieldInfo oGroupField = oGroupFields[i];
            // Reuses the Field created for the matching selected column; a group column that was
            // not selected as a plain column is absent from the map and leaves null in that slot.
            Field rGroupField = (Field) fields.get(makeFieldKey(oGroupField.tableName, oGroupField.fieldName));
            rGroupFields[i] = rGroupField;
        }
        return rGroupFields;
    }

    private FilterNode buildWhere() {
        // Both a missing range tree and an undecodable or empty node string mean the query has no
        // filter.
        if ((queryDef1.rangeInfoTree == null)) {
            return null;
        }

        RangeInfoNode rfi = SerializationHelper.deserializeRangeInfoNodeFromString(queryDef1.rangeInfoTree.rangeNodes);
        if (rfi == null) {
            return null;
        }
        return buildFilterNode(rfi, 0);
    }

    private FilterNode buildFilterNode(RangeInfoNode rfi, int startChild) {
        // A field-range leaf becomes one comparison with the column on the left and the constant
        // operand on the right, both typed by the leaf's value type.
        if (rfi.nodeType == RangeNodeType.fieldRange) {
            DataType dataType = getDataType(rfi.valueType);
            FilterExpressionOperandColumn column = new FilterExpressionOperandColumn(dataType,
                    getTableFQName(rfi.tableName), rfi.fieldName);
            FilterNodeExpression fne = new FilterNodeExpression();
            // The operator is chosen before the value so makeValue receives it, though the operand
            // shape itself follows the value kind.
            FilterExpressionOperation op = makeExpressionOperator(rfi);
            fne.setOp(op);
            fne.setLeft(column);
            FilterExpressionOperand right = makeValue(rfi.value, dataType, op, rfi.valueKind);
            fne.setRight(right);
            return fne;
        } else {
            // A logic node with n children becomes a right-nested chain of binary logic nodes
            FilterNodeLogic fnl = new FilterNodeLogic();
            fnl.setOp(makeLogicOperation(rfi.nodeType));
            RangeInfoNode oLeft = (RangeInfoNode) rfi.childNodes.get(startChild);
            FilterNode rLeft = buildFilterNode(oLeft, 0);
            fnl.setLeft(rLeft);

            FilterNode rRight;
            // When only two children remain from startChild, the second one is converted directly
            // and the recursion stops.
            if (startChild == rfi.childNodes.size() - 2) {
                RangeInfoNode oRight = (RangeInfoNode) rfi.childNodes.get(startChild + 1);
                rRight = buildFilterNode(oRight, 0);
            } else {
                // Reuses the same logic node with the next start index instead of copying the
                // child list.
                rRight = buildFilterNode(rfi, startChild + 1);
            }
            fnl.setRight(rRight);
            return fnl;
        }
    }

    /**
     * The value kind fixes the operand shape: one constant, a list of constants for IN-style
     * tests, or a start and end pair for range tests. Every constant is turned into text with
     * format so each shape uses the same encoding of dates and numbers.
     */
    private FilterExpressionOperand makeValue(Values value, DataType dataType,
            FilterExpressionOperation op, DbValueKind valueKind) {
        if (valueKind == DbValueKind.DbSingleValueKind) {
            // Only the first constant is read for a single value; any further entries are ignored.
            String valueText = format(((ConstantValue) value.getValue(0)).getValue(), dataType);
            FilterExpressionOperandValue feov = makeValueOperand(dataType, valueText);
            return feov;
        } else if (valueKind == DbValueKind.DbMultipleValuesKind) {
            FilterExpressionOperandValues anyof = new FilterExpressionOperandValues();
            anyof.setType(dataType);
            // Keeps the source order, one string per constant.
            String[] values = getStringValues(value, dataType);
            anyof.setValues(values);
            return anyof;
        } else if (valueKind == DbValueKind.DbRangeValueKind) {
            FilterExpressionOperandRange between = new FilterExpressionOperandRange();
            RangeRecord rr = getRangeRecord(value, dataType);
            between.setStart(rr.start);
            between.setEnd(rr.end);
            between.setIncludeStart(rr.includeStart);
            between.setIncludeEnd(rr.includeEnd);
            between.setType(dataType);
            return between;
        } else {
            throw new RuntimeException("Incorrect value kind: " + valueKind.value());
        }
    }

    private String[] getStringValues(Values value, DataType dataType) {
        String[] values = new String[value.size()];
        for (int i = 0; i < value.size(); i++) {
            values[i] = format(((ConstantValue) value.get(i)).getValue(), dataType);
        }
        return values;
    }

    private FilterExpressionOperandValue makeValueOperand(DataType dataType, String valueText) {
        FilterExpressionOperandValue feov = new FilterExpressionOperandValue(dataType, valueText);
        return feov;
    }

    /**
     * Holds the four parts of a range value between decoding and copying into the range operand.
     */
    private static class RangeRecord {
        public String start;
        public String end;
        public boolean includeStart;
        public boolean includeEnd;
    }

    /**
     * Expects at least four entries in the value list: start, end, then the include-start and
     * include-end flags as Boolean constants.
     */
    private RangeRecord getRangeRecord(Values value, DataType dataType) {
        RangeRecord rr = new RangeRecord();

        Object startValue = ((ConstantValue) value.get(0)).getValue();
        Object endValue = ((ConstantValue) value.get(1)).getValue();
        rr.start = format(startValue, dataType);
        rr.end = format(endValue, dataType);
        // A flag counts as inclusive only when its constant equals Boolean.TRUE; any other value,
        // including FALSE, gives false.
        rr.includeStart = ((((ConstantValue) value.get(2)).getValue()).equals(Boolean.TRUE));
        rr.includeEnd = ((((ConstantValue) value.get(3)).getValue()).equals(Boolean.TRUE));

        return rr;
    }

    /**
     * Shared by every date conversion of this builder; its time zone is set to GMT in the
     * constructor.
     */
    private final SimpleDateFormat uwscDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z");
    /**
     * The pattern "#" writes whole numbers with no grouping separators, e.g. 1234567 becomes
     * "1234567".
     */
    private final DecimalFormat uwscIntegerFormat = new DecimalFormat("#");
    /**
     * Keeps up to 27 fraction digits and drops trailing zeros, e.g. 2.50 becomes "2.5" and 3.0
     * becomes "3"; digits beyond that are rounded by DecimalFormat's default half-even mode.
     */
    private final DecimalFormat uwscFloatingFormat = new DecimalFormat("#.###########################");

    private String format(Object value, DataType dataType) {
        // The data type is checked before the value's class, so every date, time or timestamp
        // column goes through the date pattern whatever Java type holds its value.
        if (dataType == DataType.DATE || dataType == DataType.TIME || dataType == DataType.TIMESTAMP) {
            return uwscDateTimeFormat.format(value);
        } else if (value instanceof Byte || value instanceof Integer || value instanceof Long
                || value instanceof BigInteger) {
            return uwscIntegerFormat.format(value);
        } else if (value instanceof Float || value instanceof Double || value instanceof BigDecimal) {
            return uwscFloatingFormat.format(value);
        } else {
            // Strings, booleans and any number class not listed above are passed through toString.
            return value.toString();
        }
    }

    /**
     * Equal and not-equal depend on the value kind as well as the operator, e.g. equal with
     * several values becomes IN and not-equal with a range becomes NOT_BETWEEN; every other
     * operator maps to one operation directly.
     */
    private FilterExpressionOperation makeExpressionOperator(RangeInfoNode rfi) {
        RangeOperator rangeOperator = rfi.rangeOperator;
        if (rangeOperator == RangeOperator.equal) {
            if (rfi.valueKind == DbValueKind.DbSingleValueKind) {
                return FilterExpressionOperation.EQUALS;
            } else if (rfi.valueKind == DbValueKind.DbMultipleValuesKind) {
                return FilterExpressionOperation.IN;
            } else if (rfi.valueKind == DbValueKind.DbRangeValueKind) {
                return FilterExpressionOperation.BETWEEN;
            } else {
                throw new RuntimeException("Incorrect value kind for equal operator: " + rfi.valueKind.value());
            }
        } else if (rangeOperator == RangeOperator.greaterThan) {
            return FilterExpressionOperation.GREATER_THAN;
        } else if (rangeOperator == RangeOperator.isNull) {
            return FilterExpressionOperation.IS;
        } else if (rangeOperator == RangeOperator.lessThan) {
            return FilterExpressionOperation.LESS_THAN;
        } else if (rangeOperator == RangeOperator.like) {
            return FilterExpressionOperation.LIKE;
        } else if (rangeOperator == RangeOperator.notEqual) {
            if (rfi.valueKind == DbValueKind.DbSingleValueKind) {
                return FilterExpressionOperation.NOT_EQUALS;
            } else if (rfi.valueKind == DbValueKind.DbMultipleValuesKind) {
                return FilterExpressionOperation.NOT_IN;
            } else if (rfi.valueKind == DbValueKind.DbRangeValueKind) {
                return FilterExpressionOperation.NOT_BETWEEN;
            } else {
                throw new RuntimeException("Incorrect value kind for equal operator: " + rfi.valueKind.value());
            }
        } else if (rangeOperator == RangeOperator.notGreaterThan) {
            // The negated comparisons map to their complements: not greater than is less than or
            // equal, and not less than is greater than or equal.
            return FilterExpressionOperation.LESS_THAN_OR_EQUALS;
        } else if (rangeOperator == RangeOperator.notIsNull) {
            return FilterExpressionOperation.IS_NOT;
        } else if (rangeOperator == RangeOperator.notLessThan) {
            return FilterExpressionOperation.GREATER_THAN_OR_EQUALS;
        } else if (rangeOperator == RangeOperator.notLike) {
            return FilterExpressionOperation.NOT_LIKE;
        } else if (rangeOperator == RangeOperator.notStartingWith) {
            return FilterExpressionOperation.NOT_STARTS_WITH;
        } else if (rangeOperator == RangeOperator.startingWith) {
            return FilterExpressionOperation.STARTS_WITH;
        } else {
            throw new RuntimeException("Invalid range operator:" + rangeOperator.value());
        }
    }

    /**
     * Used only for filter logic nodes; unlike the link version it throws rather than returning
     * null, because a non-leaf range node must be AND or OR.
     */
    private LogicOperation makeLogicOperation(RangeNodeType logicNodeType) {
        if (logicNodeType == RangeNodeType.and) {
            return LogicOperation.AND;
        } else if (logicNodeType == RangeNodeType.or) {
            return LogicOperation.OR;
        } else {
            throw new RuntimeException("incorrect logic node type: " + logicNodeType);
        }
    }

    private SortField[] buildSortFields() {
        // Sort fields come from the serialized join tree string too; when none decode, an empty
        // array is returned rather than null, unlike group fields.
        SortFieldInfo[] oSortFieldInfos = SerializationHelper
                .deserializeSortFieldInfosFromString(queryDef1.joinTreeRoot);
        if (oSortFieldInfos == null)
            return new SortField[] {};
        SortField[] rSortFields = new SortField[oSortFieldInfos.length];
        for (int i = 0; i < oSortFieldInfos.length; i++) {
            SortFieldInfo oSortFieldInfo = oSortFieldInfos[i];
            String fieldKey = makeFieldKey(oSortFieldInfo.tableName, oSortFieldInfo.fieldName);
            // Looked up in the map filled by buildRequiredFields, so the sort field shares the
            // selected column's Field object; a column not selected as a plain column gives null
            // here.
            Field field = (Field) fields.get(fieldKey);
            SortField rSortField = new SortField();
            rSortField.setAscending(oSortFieldInfo.isAscending);
            rSortField.setField(field);
            rSortFields[i] = rSortField;
        }
        return rSortFields;
    }

    private DataObject[] buildDataObjects() {
        // One data object per table, in the order of the definition's table array, each typed as a
        // table.
        DataObject[] dataObjects = new DataObject[queryDef1.nTables];
        for (int i = 0; i < queryDef1.nTables; i++) {
            DbTableInfo oTable = queryDef1.tables[i];
            DataObject rDataObject = new DataObject();
            rDataObject.setAlias(oTable.alias);
            rDataObject.setFqName(oTable.fullyQualifiedName);
            rDataObject.setType(DataObjectType.TABLE);
            dataObjects[i] = rDataObject;
        }
        return dataObjects;
    }

    private DataType getDataType(DbValueType vt) {
        // Delegates all value-type mapping to DataMapping so filters and fields use the same type
        // rules.
        return DataMapping.mapValueType(vt);
    }

    private Field[] buildRequiredFields() {
        Field[] requriedFields = new Field[queryDef1.nRequiredFields];
        for (int i = 0; i < queryDef1.nRequiredFields; i++) {
            DbFieldInfo oField = queryDef1.requiredFields[i];
            Field rField = null;

            DataType rDataType = getDataType(oField.fieldType);
            if (oField.fieldKind == DbFieldKind.DbFieldKind_Database) {
                // Database field names are expected as table and column joined by a dot, e.g.
                // "Orders.Amount" gives table "Orders" and column "Amount"; any further segments
                // are ignored.
                String[] tableAndColumnName = oField.name.split("\\.");
                String tableName = tableAndColumnName[0];
                String columnName = tableAndColumnName[1];
                DbSummaryOperation sumOp = oField.summaryOp;
                String alias = ALIAS_IS_NOT_SUPPORTED;
                String tableFQName = getTableFQName(tableName);
                // A missing summary operation is treated as no summary, so both give a plain
                // column.
                if (sumOp == DbSummaryOperation.NoOp || sumOp == null) {
                    rField = new FieldColumn(rDataType, alias, tableFQName, columnName);
                    String fieldKey = makeFieldKey(tableName, columnName);
                    // Only plain columns are registered for sort and group lookups; aggregated
                    // fields are not.
                    fields.put(fieldKey, rField);
                } else {
                    // Aggregations keep the table and column and add the mapped summary operation,
                    // e.g. SumOp over "Orders.Amount" becomes a SUM field.
                    rField = new FieldAggregation(rDataType, alias, getAggregation(sumOp), tableFQName, columnName);
                }
            } else if (oField.fieldKind == DbFieldKind.DbFieldKind_SqlExpression) {
                // SQL-expression and unknown field kinds both stop the whole build with an
                // exception.
                throw new RuntimeException("not implemented");
            } else if (oField.fieldKind == DbFieldKind.DbFieldKind_Unknown) {
                throw new RuntimeException("not implemented");
            } else {
                throw new RuntimeException("incorrect fieldkind = " + oField.fieldKind);
            }

            requriedFields[i] = rField;
        }
        return requriedFields;
    }

    /**
     * Only sum, average, count, distinct count, max and min have a target operation; any other
     * summary type throws.
     */
    private AggregationOperation getAggregation(DbSummaryOperation op) {
        if (op == DbSummaryOperation.SumOp) {
            return AggregationOperation.SUM;
        } else if (op == DbSummaryOperation.AverageOp) {
            return AggregationOperation.AVG;
        } else if (op == DbSummaryOperation.CountOp) {
            return AggregationOperation.COUNT;
        } else if (op == DbSummaryOperation.DistinctCountOp) {
            return AggregationOperation.DISTINCT_COUNT;
        } else if (op == DbSummaryOperation.MaxOp) {
            return AggregationOperation.MAX;
        } else if (op == DbSummaryOperation.MinOp) {
            return AggregationOperation.MIN;
        } else {
            throw new RuntimeException("Unsupported summary type: " + op);
        }
    }

}
