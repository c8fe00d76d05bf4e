/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: QueryBuilder, a SELECT on the table of one
 * class: where conditions (kept in a WhereBuilder), columns, group, order and limit.
 */
package com.litesuits.orm.db.assit;

import android.text.TextUtils;

public class QueryBuilder<T> {
    protected Class<T> clazz;
    protected WhereBuilder whereBuilder;
    protected String[] columns;
    protected String group;
    protected String order;
    protected String limit;

    public QueryBuilder(Class<T> claxx) {
        this.clazz = claxx;
        this.whereBuilder = new WhereBuilder(claxx);
    }

    public static <T> QueryBuilder<T> create(Class<T> claxx) {
        return new QueryBuilder<T>(claxx);
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.and();
        return this;
    }

    public QueryBuilder<T> whereAppendOr() {
        whereBuilder.or();
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        whereBuilder.greaterThan(column, value);
        return this;
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        whereBuilder.lessThan(column, value);
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    public QueryBuilder<T> groupBy(String group) {
        this.group = group;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String term) {
        order = order == null ? term : order + ", " + term;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    /**
     * The statement on the given table (LiteOrm passes the table of the query class); with count, a
     * SELECT COUNT(*) over the same conditions.
     */
    public String createSql(String table, boolean count) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (count) {
            sql.append("COUNT(*)");
        } else if (columns != null && columns.length > 0) {
            sql.append(TextUtils.join(",", columns));
        } else {
            sql.append("*");
        }
        sql.append(" FROM ").append(table);
        if (whereBuilder.getWhere() != null) {
            sql.append(" WHERE ").append(whereBuilder.getWhere());
        }
        if (count) {
            return sql.toString();
        }
        if (group != null) {
            sql.append(" GROUP BY ").append(group);
        }
        if (order != null) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
