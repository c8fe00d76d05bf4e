/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: LiteOrm, the database object.
 *
 * Each class used with it maps to a real table in Android's SQLite: the name of its @Table (else the class
 * name with _ for .), one column per field (named by @Column, else by the field; every non-static field of the
 * class and its superclasses whose type SQLite can hold: text, integer (also booleans 1/0 and dates in ms),
 * real, blob, enum names, and other Serializable values serialized into a blob). The key is the @PrimaryKey
 * field, else a field named id or _id (a number gets AUTO_INCREMENT, a string BY_MYSELF). A table is made when
 * its class is first used, and columns that fields gained later are added to it.
 * A single instance reads and writes plain rows; its cascade() view also keeps the @Mapping fields, in a
 * relation table named after both tables, and loads them back. As in LiteOrm, a failing statement is logged and
 * the call answers -1 (writes), 0 (counts) or an empty list (queries).
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.log.OrmLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final int SAVE = 0, INSERT = 1, UPDATE = 2;
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<Class<?>, EntityTable>();

    private final SQLiteHelper mHelper;
    /** tables already made or checked in this database; shared by the single and the cascade view */
    private final Set<String> mCheckedTables;
    private final boolean mCascade;
    private LiteOrm mOtherView;

    private LiteOrm(DataBaseConfig config, boolean cascade) {
        if (config.dbName == null) {
            config.dbName = DataBaseConfig.DEFAULT_DB_NAME;
        }
        if (config.dbVersion <= 0) {
            config.dbVersion = DataBaseConfig.DEFAULT_DB_VERSION;
        }
        OrmLog.isPrint = config.debugged;
        mHelper = new SQLiteHelper(config.context, config.dbName, null, config.dbVersion, config.onUpdateListener);
        mCheckedTables = new HashSet<String>();
        mCascade = cascade;
    }

    private LiteOrm(LiteOrm other) {
        mHelper = other.mHelper;
        mCheckedTables = other.mCheckedTables;
        mCascade = !other.mCascade;
        mOtherView = other;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return newSingleInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config, false);
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config, true);
    }

    /** the same database, with @Mapping fields saved and loaded */
    public synchronized LiteOrm cascade() {
        if (mCascade) {
            return this;
        }
        if (mOtherView == null) {
            mOtherView = new LiteOrm(this);
        }
        return mOtherView;
    }

    public SQLiteDatabase getWritableDatabase() {
        return mHelper.getWritableDatabase();
    }

    /** inserts the row, or replaces the row with the same key; gives the row id */
    public long save(Object entity) {
        return write(Collections.singletonList(entity), SAVE, mCascade, true);
    }

    /** saves each one in one transaction; gives how many were saved */
    public <T> int save(Collection<T> collection) {
        return (int) write(collection, SAVE, true, false);
    }

    /** inserts a new row; gives the row id (-1 if a row with that key is there) */
    public long insert(Object entity) {
        return write(Collections.singletonList(entity), INSERT, mCascade, true);
    }

    /** writes the fields into the row with the entity's key; gives the rows changed */
    public int update(Object entity) {
        return (int) write(Collections.singletonList(entity), UPDATE, mCascade, true);
    }

    public <T> int update(Collection<T> collection) {
        return (int) write(collection, UPDATE, true, false);
    }

    /** deletes every row of the class's table (and its relations, in cascade) */
    public <T> int delete(Class<T> claxx) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            EntityTable table = table(db, claxx);
            int n = db.delete(table.name, null, null);
            OrmLog.d(TAG, "DELETE FROM " + table.name);
            if (mCascade) {
                for (Field m : table.mappings) {
                    db.delete(mapTable(db, table, table(db, itemClass(m))), null, null);
                }
            }
            return n;
        } catch (Exception e) {
            Log.e(TAG, "delete " + claxx.getName(), e);
            return -1;
        }
    }

    public <T> int deleteAll(Class<T> claxx) {
        return delete(claxx);
    }

    public int delete(WhereBuilder where) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            EntityTable table = table(db, where.getTableClass());
            OrmLog.d(TAG, "DELETE FROM " + table.name + " WHERE " + where.getWhere());
            return db.delete(table.name, where.getWhere(), where.transToStringArray());
        } catch (Exception e) {
            Log.e(TAG, "delete " + where.getWhere(), e);
            return -1;
        }
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            EntityTable table = table(db, qb.getQueryClass());
            read(db, table, qb.createSql(table.name, false), qb.getWhereBuilder().transToStringArray(), list,
                    mCascade ? new HashMap<String, Object>() : null);
        } catch (Exception e) {
            Log.e(TAG, "query " + qb.getQueryClass().getName(), e);
        }
        return list;
    }

    public <T> T queryById(long id, Class<T> claxx) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            EntityTable table = table(db, claxx);
            read(db, table, "SELECT * FROM " + table.name + " WHERE " + table.keyColumn + "=?",
                    new String[]{String.valueOf(id)}, list, mCascade ? new HashMap<String, Object>() : null);
        } catch (Exception e) {
            Log.e(TAG, "queryById " + claxx.getName(), e);
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> long queryCount(Class<T> claxx) {
        return queryCount(new QueryBuilder<T>(claxx));
    }

    public long queryCount(QueryBuilder qb) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            EntityTable table = table(db, qb.getQueryClass());
            String sql = qb.createSql(table.name, true);
            OrmLog.d(TAG, sql);
            return DatabaseUtils.longForQuery(db, sql, qb.getWhereBuilder().transToStringArray());
        } catch (Exception e) {
            Log.e(TAG, "queryCount " + qb.getQueryClass().getName(), e);
            return 0;
        }
    }

    // ---- writing ----

    /** one entity: its row id (rows changed for an update); a collection: how many were written */
    private long write(Collection<?> entities, int mode, boolean inTransaction, boolean one) {
        SQLiteDatabase db = getWritableDatabase();
        if (inTransaction) {
            db.beginTransaction();
        }
        try {
            long last = -1, count = 0;
            Map<Object, Boolean> done = new IdentityHashMap<Object, Boolean>();
            for (Object entity : entities) {
                last = writeEntity(db, entity, mode, done);
                count += mode == UPDATE ? last : 1;
            }
            if (inTransaction) {
                db.setTransactionSuccessful();
            }
            return one ? last : count;
        } catch (Exception e) {
            Log.e(TAG, "write " + entities, e);
            return -1;
        } finally {
            if (inTransaction) {
                db.endTransaction();
            }
        }
    }

    private long writeEntity(SQLiteDatabase db, Object entity, int mode, Map<Object, Boolean> done)
            throws Exception {
        done.put(entity, Boolean.TRUE);
        EntityTable table = table(db, entity.getClass());
        long result = mode == UPDATE ? updateRow(db, table, entity) : insertRow(db, table, entity, mode == SAVE);
        if (mCascade) {
            for (Field m : table.mappings) {
                EntityTable other = table(db, itemClass(m));
                String map = mapTable(db, table, other);
                String key = keyOf(table, entity);
                db.delete(map, table.name + "=?", new String[]{key});
                for (Object item : items(m.get(entity))) {
                    if (!done.containsKey(item)) {
                        writeEntity(db, item, SAVE, done);
                    }
                    String itemKey = keyOf(other, item);
                    db.delete(map, table.name + "=? AND " + other.name + "=?", new String[]{key, itemKey});
                    ContentValues pair = new ContentValues();
                    pair.put(table.name, key);
                    pair.put(other.name, itemKey);
                    db.insertOrThrow(map, null, pair);
                }
            }
        }
        return result;
    }

    private long insertRow(SQLiteDatabase db, EntityTable table, Object entity, boolean replace)
            throws Exception {
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        Object key = table.key.get(entity);
        boolean bySystem = table.keyType == AssignType.AUTO_INCREMENT
                && (key == null || ((Number) key).longValue() <= 0);
        if (!bySystem) {
            columns.add(table.keyColumn);
            values.add(toSql(key));
        }
        for (Map.Entry<String, Field> p : table.columns.entrySet()) {
            columns.add(p.getKey());
            values.add(toSql(p.getValue().get(entity)));
        }
        String sql = (replace ? "REPLACE INTO " : "INSERT INTO ") + table.name + " ("
                + TextUtils.join(",", columns) + ") VALUES (" + TextUtils.join(",", Collections.nCopies(columns.size(), "?"))
                + ")";
        long rowId = execute(db, sql, values, true);
        if (bySystem && rowId != -1) {
            setNumber(table.key, entity, rowId);
        }
        return rowId;
    }

    private int updateRow(SQLiteDatabase db, EntityTable table, Object entity) throws Exception {
        List<Object> values = new ArrayList<Object>();
        StringBuilder set = new StringBuilder();
        for (Map.Entry<String, Field> p : table.columns.entrySet()) {
            set.append(set.length() == 0 ? "" : ",").append(p.getKey()).append("=?");
            values.add(toSql(p.getValue().get(entity)));
        }
        values.add(toSql(table.key.get(entity)));
        return (int) execute(db, "UPDATE " + table.name + " SET " + set + " WHERE " + table.keyColumn + "=?",
                values, false);
    }

    private long execute(SQLiteDatabase db, String sql, List<Object> values, boolean insert) {
        OrmLog.d(TAG, sql + " " + values);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < values.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    // ---- reading ----

    @SuppressWarnings("unchecked")
    private <T> void read(SQLiteDatabase db, EntityTable table, String sql, String[] args, List<T> out,
                          Map<String, Object> loaded) throws Exception {
        OrmLog.d(TAG, sql + (args == null ? "" : " " + Arrays.toString(args)));
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T entity = (T) newInstance(table.claxx);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i);
                    Field f = column.equals(table.keyColumn) ? table.key : table.columns.get(column);
                    if (f != null) {
                        inject(cursor, i, f, entity);
                    }
                }
                rows.add(entity);
            }
        } finally {
            cursor.close();
        }
        out.addAll(rows);
        if (loaded == null || table.mappings.isEmpty()) {
            return;
        }
        for (T entity : rows) {
            loaded.put(table.name + "#" + keyOf(table, entity), entity);
        }
        for (T entity : rows) {
            for (Field m : table.mappings) {
                EntityTable other = table(db, itemClass(m));
                List<String> keys = new ArrayList<String>();
                Cursor c = db.rawQuery("SELECT " + other.name + " FROM " + mapTable(db, table, other) + " WHERE "
                        + table.name + "=?", new String[]{keyOf(table, entity)});
                try {
                    while (c.moveToNext()) {
                        keys.add(c.getString(0));
                    }
                } finally {
                    c.close();
                }
                ArrayList<Object> items = new ArrayList<Object>();
                for (String k : keys) {
                    Object item = loaded.get(other.name + "#" + k);
                    if (item == null) {
                        List<Object> one = new ArrayList<Object>();
                        read(db, other, "SELECT * FROM " + other.name + " WHERE " + other.keyColumn + "=?",
                                new String[]{k}, one, loaded);
                        item = one.isEmpty() ? null : one.get(0);
                    }
                    if (item != null) {
                        items.add(item);
                    }
                }
                if (Collection.class.isAssignableFrom(m.getType())) {
                    m.set(entity, items);
                } else {
                    m.set(entity, items.isEmpty() ? null : items.get(0));
                }
            }
        }
    }

    private static Object newInstance(Class<?> claxx) throws Exception {
        Constructor<?> constructor = claxx.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @SuppressWarnings("unchecked")
    private static void inject(Cursor c, int i, Field f, Object entity) throws Exception {
        Class<?> type = f.getType();
        if (c.isNull(i)) {
            if (!type.isPrimitive()) {
                f.set(entity, null);
            }
            return;
        }
        Object v;
        if (type == String.class) {
            v = c.getString(i);
        } else if (type == boolean.class || type == Boolean.class) {
            v = c.getLong(i) != 0;
        } else if (type == int.class || type == Integer.class) {
            v = c.getInt(i);
        } else if (type == long.class || type == Long.class) {
            v = c.getLong(i);
        } else if (type == short.class || type == Short.class) {
            v = c.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            v = (byte) c.getInt(i);
        } else if (type == float.class || type == Float.class) {
            v = c.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            v = c.getDouble(i);
        } else if (type == char.class || type == Character.class) {
            v = c.getString(i).charAt(0);
        } else if (Date.class.isAssignableFrom(type)) {
            v = new Date(c.getLong(i));
        } else if (type == byte[].class) {
            v = c.getBlob(i);
        } else if (type.isEnum()) {
            v = Enum.valueOf((Class<Enum>) type, c.getString(i));
        } else {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)));
            try {
                v = in.readObject();
            } finally {
                in.close();
            }
        }
        f.set(entity, v);
    }

    // ---- tables ----

    /** the mapping of a class, its table made (or its new columns added) on first use in this database */
    private EntityTable table(SQLiteDatabase db, Class<?> claxx) {
        EntityTable table = TABLES.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            TABLES.put(claxx, table);
        }
        synchronized (mCheckedTables) {
            if (!mCheckedTables.contains(table.name)) {
                createOrAlter(db, table);
                mCheckedTables.add(table.name);
            }
        }
        return table;
    }

    private void createOrAlter(SQLiteDatabase db, EntityTable table) {
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table.name + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (")
                    .append(table.keyColumn).append(" ").append(sqlType(table.key.getType()))
                    .append(table.keyType == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            for (Map.Entry<String, Field> p : table.columns.entrySet()) {
                sql.append(",").append(columnDefinition(p.getKey(), p.getValue()));
                if (p.getValue().getAnnotation(NotNull.class) != null) {
                    sql.append(" NOT NULL");
                }
                if (p.getValue().getAnnotation(Unique.class) != null) {
                    sql.append(" UNIQUE");
                }
            }
            OrmLog.d(TAG, sql + ")");
            db.execSQL(sql + ")");
            return;
        }
        for (Map.Entry<String, Field> p : table.columns.entrySet()) {
            if (!existing.contains(p.getKey())) {
                OrmLog.d(TAG, "ALTER TABLE " + table.name + " ADD COLUMN " + p.getKey());
                db.execSQL("ALTER TABLE " + table.name + " ADD COLUMN " + columnDefinition(p.getKey(), p.getValue()));
            }
        }
    }

    private static String columnDefinition(String column, Field f) {
        Default def = f.getAnnotation(Default.class);
        return column + " " + sqlType(f.getType()) + (def != null ? " DEFAULT " + def.value() : "");
    }

    /** the relation table of two tables, named after both in order, one column per table holding keys */
    private String mapTable(SQLiteDatabase db, EntityTable a, EntityTable b) {
        String name = a.name.compareTo(b.name) < 0 ? a.name + "_" + b.name : b.name + "_" + a.name;
        synchronized (mCheckedTables) {
            if (!mCheckedTables.contains(name)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + a.name + " TEXT, " + b.name + " TEXT)");
                mCheckedTables.add(name);
            }
        }
        return name;
    }

    /** the SQLite type of a field, or null when the field is not kept */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == byte[].class || Serializable.class.isAssignableFrom(type)) {
            return "BLOB";
        }
        return null;
    }

    /** a field value in the form its column stores */
    private static Object toSql(Object v) throws Exception {
        if (v == null || v instanceof String || v instanceof Number || v instanceof byte[]) {
            return v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1L : 0L;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Enum || v instanceof Character) {
            return v instanceof Enum ? ((Enum) v).name() : v.toString();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(v);
        out.close();
        return bytes.toByteArray();
    }

    private static void setNumber(Field f, Object entity, long value) throws Exception {
        Class<?> type = f.getType();
        if (type == int.class || type == Integer.class) {
            f.set(entity, (int) value);
        } else if (type == short.class || type == Short.class) {
            f.set(entity, (short) value);
        } else {
            f.set(entity, value);
        }
    }

    private static String keyOf(EntityTable table, Object entity) throws Exception {
        return String.valueOf(table.key.get(entity));
    }

    /** the entity class a @Mapping field holds: the element type of a collection, else the field type */
    private static Class<?> itemClass(Field f) {
        if (Collection.class.isAssignableFrom(f.getType())) {
            return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        }
        return f.getType();
    }

    private static Collection<?> items(Object value) {
        if (value == null) {
            return Collections.emptyList();
        }
        return value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
    }

    /** how one class maps to its table */
    private static class EntityTable {
        final Class<?> claxx;
        final String name;
        Field key;
        String keyColumn;
        AssignType keyType;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();
        final List<Field> mappings = new ArrayList<Field>();

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            Table t = claxx.getAnnotation(Table.class);
            name = t != null ? t.value() : claxx.getName().replace('.', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Only static and synthetic fields are skipped here, unlike LiteOrm, which
                    // also leaves out fields marked @Ignore; this stub has no such check, so an
                    // @Ignore field of a type SQLite can hold still gets a column.
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    Column col = f.getAnnotation(Column.class);
                    String column = col != null ? col.value() : f.getName();
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = f;
                        keyColumn = column;
                        keyType = pk.value();
                    } else if (f.getAnnotation(Mapping.class) != null) {
                        mappings.add(f);
                    } else if (sqlType(f.getType()) != null && !columns.containsKey(column)) {
                        columns.put(column, f);
                    }
                }
            }
            if (key == null) {
                for (String id : new String[]{"_id", "id"}) {
                    Field f = columns.get(id);
                    if (f != null && key == null) {
                        columns.remove(id);
                        key = f;
                        keyColumn = id;
                        keyType = f.getType() == String.class ? AssignType.BY_MYSELF : AssignType.AUTO_INCREMENT;
                    }
                }
            }
            if (key == null) {
                throw new RuntimeException("you must set the primary key of " + claxx.getName());
            }
        }
    }
}
