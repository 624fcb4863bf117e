// Stand-in for xUtils 2 (not served): DbUtils, a small SQLite store of annotated entities
// (one table per entity class, columns from its fields, values always bound as SQL parameters).
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlValues;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<String> knownTables = new HashSet<>();
    private boolean allowTransaction = false;

    private DbUtils(DaoConfig config) {
        this.database = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            // A version change with no upgrade listener only stamps the new version here and keeps
            // the existing tables, whereas xUtils 2 drops all tables when no DbUpgradeListener is
            // set.
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    public static synchronized DbUtils create(DaoConfig daoConfig) {
        DbUtils dao = INSTANCES.get(daoConfig.getDbName());
        if (dao == null) {
            dao = new DbUtils(daoConfig);
            INSTANCES.put(daoConfig.getDbName(), dao);
        }
        return dao;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---- writes ----

    public void saveOrUpdate(Object entity) throws DbException {
        write(() -> saveOrUpdateOne(entity));
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        write(() -> {
            for (Object entity : entities) {
                saveOrUpdateOne(entity);
            }
        });
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        write(() -> {
            for (Object entity : entities) {
                insert(entity, false);
            }
        });
    }

    public boolean saveBindingId(Object entity) throws DbException {
        final boolean[] done = {false};
        write(() -> done[0] = insert(entity, false) != -1);
        return done[0];
    }

    public void update(Object entity, String... updateColumnNames) throws DbException {
        write(() -> {
            TableInfo table = table(entity.getClass());
            if (table.id == null) {
                throw new DbException("no id column in " + entity.getClass().getName());
            }
            Map<String, Object> values = table.toValues(entity, true);
            values.remove(table.id.name);
            List<String> columns = new ArrayList<>(values.keySet());
            if (updateColumnNames != null && updateColumnNames.length > 0) {
                columns.retainAll(java.util.Arrays.asList(updateColumnNames));
            }
            if (columns.isEmpty()) {
                return;
            }
            StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
            Object[] args = new Object[columns.size() + 1];
            for (int i = 0; i < columns.size(); i++) {
                if (i > 0) {
                    sql.append(',');
                }
                sql.append('"').append(columns.get(i)).append("\" = ?");
                args[i] = values.get(columns.get(i));
            }
            sql.append(" WHERE \"").append(table.id.name).append("\" = ?");
            args[columns.size()] = SqlValues.toSqlValue(table.id.field.get(entity));
            database.execSQL(sql.toString(), args);
        });
    }

    public void delete(Object entity) throws DbException {
        write(() -> deleteOne(entity));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        write(() -> {
            TableInfo table = table(entityType);
            if (whereBuilder == null) {
                database.delete(table.name, null, null);
            } else {
                database.delete(table.name, whereBuilder.getClause(), toStringArgs(whereBuilder.getArgs()));
            }
        });
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        write(() -> {
            for (Object entity : entities) {
                deleteOne(entity);
            }
        });
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---- reads ----

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (table.id == null) {
            throw new DbException("no id column in " + entityType.getName());
        }
        return findFirst(Selector.from(entityType).where(table.id.name, "=", idValue));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> list = query(selector, 1);
        return list.isEmpty() ? null : (T) list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, selector.getLimit());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    // ---- internals ----

    private interface Work {
        void run() throws Exception;
    }

    private void write(Work work) throws DbException {
        try {
            if (allowTransaction) {
                database.beginTransaction();
                try {
                    work.run();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                work.run();
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Selector selector, int limit) throws DbException {
        // Reads create the entity's table when it is missing, so a query on a new table gives an
        // empty list, or null from findFirst, here; xUtils 2 instead checks that the table exists
        // and returns null from both findFirst and findAll when it does not.
        TableInfo table = table(selector.getEntityType());
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.name).append('"');
        String[] args = null;
        WhereBuilder where = selector.getWhereBuilder();
        if (where != null && where.getClause().length() > 0) {
            sql.append(" WHERE ").append(where.getClause());
            args = toStringArgs(where.getArgs());
        }
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(selector.getOrderBy());
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(selector.getOffset());
        }
        List<Object> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql.toString(), args)) {
            while (cursor.moveToNext()) {
                result.add(table.read(this, cursor));
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    private void saveOrUpdateOne(Object entity) throws Exception {
        TableInfo table = table(entity.getClass());
        if (table.id != null && table.id.autoIncrement && table.id.isUnset(entity)) {
            insert(entity, false);
        } else {
            insert(entity, true);
        }
    }

    private long insert(Object entity, boolean replace) throws Exception {
        TableInfo table = table(entity.getClass());
        Map<String, Object> values = table.toValues(entity, !replace);
        StringBuilder sql = new StringBuilder(replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"")
                .append(table.name).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            if (marks.length() > 0) {
                sql.append(',');
                marks.append(',');
            }
            sql.append('"').append(column).append('"');
            marks.append('?');
        }
        if (values.isEmpty()) {
            sql.setLength(sql.length() - 2);
            sql.append(" DEFAULT VALUES");
        } else {
            sql.append(") VALUES (").append(marks).append(')');
        }
        long rowId;
        try (SQLiteStatement statement = database.compileStatement(sql.toString())) {
            int index = 1;
            for (Object v : values.values()) {
                bind(statement, index++, v);
            }
            rowId = statement.executeInsert();
        }
        if (rowId != -1 && table.id != null && table.id.autoIncrement && (!replace || table.id.isUnset(entity))) {
            table.id.setLong(entity, rowId);
        }
        return rowId;
    }

    private static void bind(SQLiteStatement statement, int index, Object v) {
        if (v == null) {
            statement.bindNull(index);
        } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            statement.bindLong(index, ((Number) v).longValue());
        } else if (v instanceof Float || v instanceof Double) {
            statement.bindDouble(index, ((Number) v).doubleValue());
        } else if (v instanceof byte[]) {
            statement.bindBlob(index, (byte[]) v);
        } else {
            statement.bindString(index, v.toString());
        }
    }

    private void deleteOne(Object entity) throws Exception {
        TableInfo table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id column in " + entity.getClass().getName());
        }
        Object id = SqlValues.toSqlValue(table.id.field.get(entity));
        database.delete(table.name, '"' + table.id.name + "\" = ?", new String[]{String.valueOf(id)});
    }

    private static String[] toStringArgs(List<Object> args) {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object v = args.get(i);
            result[i] = v == null ? null : String.valueOf(v);
        }
        return result;
    }

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table;
        synchronized (TABLES) {
            table = TABLES.get(entityType);
            if (table == null) {
                table = new TableInfo(entityType);
                TABLES.put(entityType, table);
            }
        }
        synchronized (knownTables) {
            if (!knownTables.contains(table.name)) {
                try {
                    database.execSQL(table.createSql());
                } catch (Exception e) {
                    throw new DbException(e);
                }
                knownTables.add(table.name);
            }
        }
        return table;
    }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final boolean autoIncrement;
        final ColumnConverter converter;
        final Foreign foreign;

        ColumnInfo(Field field, String name, boolean autoIncrement, ColumnConverter converter, Foreign foreign) {
            this.field = field;
            this.name = name;
            this.autoIncrement = autoIncrement;
            this.converter = converter;
            this.foreign = foreign;
            field.setAccessible(true);
        }

        boolean isUnset(Object entity) throws IllegalAccessException {
            Object v = field.get(entity);
            return v == null || ((Number) v).longValue() <= 0;
        }

        void setLong(Object entity, long value) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(entity, (int) value);
            } else {
                field.set(entity, value);
            }
        }

        String dbType() {
            if (converter != null) {
                return converter.getColumnDbType().name();
            }
            Class<?> t = field.getType();
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return ColumnDbType.REAL.name();
            }
            if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
                return ColumnDbType.TEXT.name();
            }
            if (t == byte[].class) {
                return ColumnDbType.BLOB.name();
            }
            if (foreign != null) {
                return "";
            }
            return ColumnDbType.INTEGER.name();
        }

        @SuppressWarnings("unchecked")
        Object columnValue(Object entity) throws Exception {
            Object value = field.get(entity);
            if (value == null) {
                return null;
            }
            if (foreign != null) {
                Field f = findField(value.getClass(), foreign.foreign());
                if (f == null) {
                    return null;
                }
                f.setAccessible(true);
                return SqlValues.toSqlValue(f.get(value));
            }
            if (converter != null) {
                return converter.fieldValue2ColumnValue(value);
            }
            return SqlValues.toSqlValue(value);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void read(DbUtils db, Object entity, Cursor cursor, int index) throws Exception {
            if (cursor.isNull(index)) {
                return;
            }
            Class<?> t = field.getType();
            Object value;
            if (foreign != null) {
                String key = cursor.getString(index);
                value = db.findFirst(Selector.from(t).where(foreign.foreign(), "=", key));
                if (value == null) {
                    return;
                }
            } else if (converter != null) {
                value = converter.getFieldValue(cursor, index);
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                value = s.charAt(0);
            } else if (t == String.class) {
                value = cursor.getString(index);
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else if (t == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (t == java.sql.Date.class) {
                value = new java.sql.Date(cursor.getLong(index));
            } else if (t.isEnum()) {
                value = Enum.valueOf((Class) t, cursor.getString(index));
            } else {
                return;
            }
            field.set(entity, value);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static boolean isStorable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                || t == Double.class || t == Character.class || t == byte[].class || t == Date.class
                || t == java.sql.Date.class || t.isEnum();
    }

    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final LinkedHashMap<String, ColumnInfo> columns = new LinkedHashMap<>();
        ColumnInfo id;

        TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table t = type.getAnnotation(Table.class);
            this.name = t != null && !TextUtils.isEmpty(t.name()) ? t.name() : type.getName().replace('.', '_');
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            ColumnInfo fallbackId = null;
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Transient.class)) {
                        continue;
                    }
                    Foreign foreign = f.getAnnotation(Foreign.class);
                    ColumnConverter converter = ColumnConverterFactory.getColumnConverter(f.getType());
                    if (foreign == null && converter == null && !isStorable(f.getType())) {
                        continue;
                    }
                    Id idAnn = f.getAnnotation(Id.class);
                    String column = foreign != null ? foreign.column()
                            : idAnn != null && !TextUtils.isEmpty(idAnn.column()) ? idAnn.column() : f.getName();
                    Class<?> ft = f.getType();
                    boolean integral = ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class;
                    ColumnInfo info = new ColumnInfo(f, column, integral, converter, foreign);
                    columns.put(column, info);
                    if (idAnn != null) {
                        id = info;
                    } else if (fallbackId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        fallbackId = info;
                    }
                }
            }
            if (id == null) {
                id = fallbackId;
            }
            if (columns.isEmpty()) {
                throw new DbException("no columns in " + type.getName());
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            boolean first = true;
            if (id != null) {
                sql.append('"').append(id.name).append('"');
                sql.append(id.autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + id.dbType() + " PRIMARY KEY");
                first = false;
            }
            for (ColumnInfo c : columns.values()) {
                if (c == id) {
                    continue;
                }
                if (!first) {
                    sql.append(", ");
                }
                sql.append('"').append(c.name).append("\" ").append(c.dbType());
                first = false;
            }
            return sql.append(')').toString();
        }

        LinkedHashMap<String, Object> toValues(Object entity, boolean skipUnsetAutoId) throws Exception {
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            for (ColumnInfo c : columns.values()) {
                if (c == id && c.autoIncrement && skipUnsetAutoId && c.isUnset(entity)) {
                    continue;
                }
                values.put(c.name, c.columnValue(entity));
            }
            return values;
        }

        Object read(DbUtils db, Cursor cursor) throws Exception {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (ColumnInfo c : columns.values()) {
                int index = cursor.getColumnIndex(c.name);
                if (index >= 0) {
                    c.read(db, entity, cursor, index);
                }
            }
            return entity;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            if (!TextUtils.isEmpty(dbName)) {
                this.dbName = dbName;
            }
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }
}
