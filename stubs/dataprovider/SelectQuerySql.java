/*
 * Part of the stand-in for the data provider web service (see DataProviderService): turns the SelectQuery that the
 * driver sends into SQL for H2, with its values bound as parameters.
 */
package dataprovider;

import com.torvevia.data.uwsc.provider.v1.ApiFault;
import com.torvevia.data.uwsc.provider.v1.ExceptionCode;
import com.torvevia.data.uwsc.provider.v1.query.*;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SelectQuerySql {
    /** The comparisons of filter and join expressions, by operation name. */
    private static final Map<String, String> COMPARISONS = new HashMap<String, String>();

    static {
        String[] comparisons = {"EQUALS", "=", "NOT_EQUALS", "<>", "GREATER_THAN", ">", "GREATER_THAN_OR_EQUALS", ">=",
            "LESS_THAN", "<", "LESS_THAN_OR_EQUALS", "<="};
        for (int i = 0; i < comparisons.length; i += 2) {
            COMPARISONS.put(comparisons[i], comparisons[i + 1]);
        }
    }

    final StringBuilder sql = new StringBuilder();
    final List<Object> parameters = new ArrayList<Object>();
    /** The SQL alias of each table, by fully qualified name. */
    private final Map<String, String> aliases = new HashMap<String, String>();

    SelectQuerySql(SelectQuery query) throws ApiFault, ParseException {
        DataObject[] dataObjects = query.getDataObjects();
        sql.append(query.isSelectDistinctRecords() ? "SELECT DISTINCT " : "SELECT ");
        fields(query.getRequiredFields(), null);
        sql.append(" FROM ");
        if (query.getJoin() != null) {
            join(query.getJoin());
        } else {
            for (int i = 0; i < dataObjects.length; i++) {
                sql.append(i > 0 ? ", " : "").append(table(dataObjects[i].getFqName()));
            }
        }
        if (query.getWhere() != null) {
            sql.append(" WHERE ");
            filter(query.getWhere());
        }
        if (query.getGroupFields() != null && query.getGroupFields().length > 0) {
            sql.append(" GROUP BY ");
            fields(query.getGroupFields(), null);
        }
        SortField[] sortFields = query.getSortFields();
        if (sortFields != null && sortFields.length > 0) {
            sql.append(" ORDER BY ");
            Field[] fields = new Field[sortFields.length];
            String[] directions = new String[sortFields.length];
            for (int i = 0; i < sortFields.length; i++) {
                fields[i] = sortFields[i].getField();
                directions[i] = sortFields[i].isAscending() ? " ASC" : " DESC";
            }
            fields(fields, directions);
        }
    }

    private void fields(Field[] fields, String[] suffixes) {
        for (int i = 0; i < fields.length; i++) {
            sql.append(i > 0 ? ", " : "").append(field(fields[i])).append(suffixes == null ? "" : suffixes[i]);
        }
    }

    private String field(Field field) {
        if (field instanceof FieldAggregation) {
            FieldAggregation aggregation = (FieldAggregation) field;
            String column = column(aggregation.getTableFQName(), aggregation.getColumnName());
            return aggregation.getOperation() == AggregationOperation.DISTINCT_COUNT ? "COUNT(DISTINCT " + column + ")"
                    : aggregation.getOperation().name() + "(" + column + ")";
        }
        FieldColumn column = (FieldColumn) field;
        return column(column.getTableFQName(), column.getColumnName());
    }

    private void join(JoinNode node) throws ApiFault {
        if (node instanceof JoinNodeTable) {
            sql.append(table(((JoinNodeTable) node).getFqName()));
            return;
        }
        JoinNodeJoin join = (JoinNodeJoin) node;
        JoinOperation op = join.getOp();
        if (op == JoinOperation.FULL_OUTER || op == JoinOperation.UNION) {
            throw new ApiFault(ExceptionCode.CANNOT_PARSE_SQL, op + " joins are not supported");
        }
        sql.append('(');
        join(join.getLeft());
        sql.append(' ').append(op.name().replace('_', ' ')).append(" JOIN ");
        join(join.getRight());
        if (op != JoinOperation.CROSS) {
            sql.append(" ON ");
            condition(join.getCondition());
        }
        sql.append(')');
    }

    private void condition(JoinCondition condition) {
        if (condition instanceof JoinConditionLogic) {
            JoinConditionLogic logic = (JoinConditionLogic) condition;
            sql.append('(');
            condition(logic.getLeft());
            sql.append(' ').append(logic.getOp().name()).append(' ');
            condition(logic.getRight());
            sql.append(')');
        } else {
            JoinConditionExpression expression = (JoinConditionExpression) condition;
            sql.append(column(expression.getLeftTableFQName(), expression.getLeftColumnName()))
                    .append(' ').append(COMPARISONS.get(expression.getOp().name())).append(' ')
                    .append(column(expression.getRightTableFQName(), expression.getRightColumnName()));
        }
    }

    private void filter(FilterNode node) throws ParseException {
        if (node instanceof FilterNodeLogic) {
            FilterNodeLogic logic = (FilterNodeLogic) node;
            sql.append('(');
            filter(logic.getLeft());
            sql.append(' ').append(logic.getOp().name()).append(' ');
            filter(logic.getRight());
            sql.append(')');
            return;
        }
        FilterNodeExpression expression = (FilterNodeExpression) node;
        FilterExpressionOperandColumn left = (FilterExpressionOperandColumn) expression.getLeft();
        String column = column(left.getTableFQName(), left.getColumnName());
        FilterExpressionOperand right = expression.getRight();
        FilterExpressionOperation op = expression.getOp();
        switch (op) {
        case IS:
            sql.append(column).append(" IS NULL");
            break;
        case IS_NOT:
            sql.append(column).append(" IS NOT NULL");
            break;
        case IN:
        case NOT_IN:
            String[] values = ((FilterExpressionOperandValues) right).getValues();
            sql.append(column).append(op == FilterExpressionOperation.IN ? " IN (" : " NOT IN (");
            for (int i = 0; i < values.length; i++) {
                sql.append(i > 0 ? ", ?" : "?");
                parameters.add(DataProviderService.value(right.getType(), values[i]));
            }
            sql.append(')');
            break;
        case BETWEEN:
        case NOT_BETWEEN:
            FilterExpressionOperandRange range = (FilterExpressionOperandRange) right;
            sql.append(op == FilterExpressionOperation.BETWEEN ? "(" : "NOT (").append(column)
                    .append(range.isIncludeStart() ? " >= ?" : " > ?").append(" AND ").append(column)
                    .append(range.isIncludeEnd() ? " <= ?" : " < ?").append(')');
            parameters.add(DataProviderService.value(range.getType(), range.getStart()));
            parameters.add(DataProviderService.value(range.getType(), range.getEnd()));
            break;
        case LIKE:
        case NOT_LIKE:
        case STARTS_WITH:
        case NOT_STARTS_WITH:
            String pattern = ((FilterExpressionOperandValue) right).getValue();
            if (op == FilterExpressionOperation.STARTS_WITH || op == FilterExpressionOperation.NOT_STARTS_WITH) {
                pattern = pattern.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
            }
            sql.append(column).append(op == FilterExpressionOperation.LIKE || op == FilterExpressionOperation.STARTS_WITH
                    ? " LIKE ?" : " NOT LIKE ?");
            parameters.add(pattern);
            break;
        default:
            sql.append(column).append(' ').append(COMPARISONS.get(op.name())).append(" ?");
            parameters.add(DataProviderService.value(right.getType(),
                    ((FilterExpressionOperandValue) right).getValue()));
        }
    }

    private String column(String tableFQName, String columnName) {
        return alias(tableFQName) + "." + quote(columnName);
    }

    private String table(String fqName) {
        String[] parts = fqName.split("\\.");
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            table.append(i > 0 ? "." : "").append(quote(parts[i]));
        }
        return table.append(' ').append(alias(fqName)).toString();
    }

    private String alias(String fqName) {
        if (!aliases.containsKey(fqName)) {
            aliases.put(fqName, "T" + aliases.size());
        }
        return aliases.get(fqName);
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
