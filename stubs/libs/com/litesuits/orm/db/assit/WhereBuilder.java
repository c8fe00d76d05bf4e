/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: WhereBuilder, the WHERE clause of a delete or
 * a query, with ? holders and their values. Conditions are joined by and()/or() or by the and... forms; two plain
 * conditions in a row are joined by AND, as the callers chain them.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    public static final String EQUAL_HOLDER = "=?";
    public static final String GREATER_THAN_HOLDER = ">?";
    public static final String LESS_THAN_HOLDER = "<?";
    public static final String AND = " AND ";
    public static final String OR = " OR ";

    protected Class tableClass;
    protected String where;
    protected List<Object> whereArgs = new ArrayList<Object>();

    public WhereBuilder(Class tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder and() {
        if (where != null) {
            where += AND;
        }
        return this;
    }

    public WhereBuilder or() {
        if (where != null) {
            where += OR;
        }
        return this;
    }

    public WhereBuilder greaterThan(String column, Object value) {
        return append(null, column + GREATER_THAN_HOLDER, value);
    }

    public WhereBuilder lessThan(String column, Object value) {
        return append(null, column + LESS_THAN_HOLDER, value);
    }

    public WhereBuilder equals(String column, Object value) {
        return append(null, column + EQUAL_HOLDER, value);
    }

    public WhereBuilder andEquals(String column, Object value) {
        return append(AND, column + EQUAL_HOLDER, value);
    }

    public WhereBuilder append(String connect, String whereString, Object... value) {
        if (where == null) {
            where = whereString;
        } else {
            // When connect is null and the clause does not already end in AND or OR, this stub
            // joins the new condition with AND; LiteOrm appends it directly, so there a chain of
            // plain conditions needs and() between them.
            if (connect != null) {
                where += connect;
            } else if (!where.endsWith(AND) && !where.endsWith(OR)) {
                where += AND;
            }
            where += whereString;
        }
        whereArgs.addAll(Arrays.asList(value));
        return this;
    }

    public Class getTableClass() {
        return tableClass;
    }

    /** the clause without the word WHERE, or null when no condition was added */
    public String getWhere() {
        return where;
    }

    /** the values for the ? holders, in the form the columns store them: booleans 1/0, dates in ms */
    public String[] transToStringArray() {
        if (whereArgs.isEmpty()) {
            return null;
        }
        String[] arr = new String[whereArgs.size()];
        for (int i = 0; i < arr.length; i++) {
            Object o = whereArgs.get(i);
            if (o instanceof Boolean) {
                arr[i] = (Boolean) o ? "1" : "0";
            } else if (o instanceof Date) {
                arr[i] = String.valueOf(((Date) o).getTime());
            } else if (o instanceof Enum) {
                arr[i] = ((Enum) o).name();
            } else {
                arr[i] = String.valueOf(o);
            }
        }
        return arr;
    }
}
