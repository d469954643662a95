// Stand-in for LitePal (not served by any registry): the SQLite store behind LitePal and
// LitePalSupport. One table per model class (named after the class, nested classes as
// Outer_Inner), created when first used; columns are the model's non-static, non-transient fields
// of type String, a primitive or a primitive's box (others are not stored); "id" INTEGER PRIMARY
// KEY is the row id and takes the model's own integral id field. @Column(unique = true) makes a
// column UNIQUE. WHERE and ORDER BY text is passed to SQLite as written, values are bound.
package org.litepal.crud;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelStore {

    /**
     * This stub always opens this one database file. It creates each table, or adds columns to it,
     * when its class is first used, and it keeps no schema version. LitePal instead takes the
     * database name, version and list of mapped classes from litepal.xml, and it changes tables
     * only when that version is raised.
     */
    private static final String DB_NAME = "litepal.db";
    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();
    private static final Set<String> created = new HashSet<>();
    private static Context context;
    private static SQLiteDatabase db;

    private ModelStore() {
    }

    /** Later calls open the database of this context (closing one opened for another). */
    public static synchronized void setContext(Context c) {
        // An Application is taken as is: in its constructor it has no base context yet.
        Context app = c instanceof Application ? c : c.getApplicationContext();
        Context next = app != null ? app : c;
        if (next == context) return;
        context = next;
        if (db != null) db.close();
        db = null;
    }

    private static SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            Context c = context != null ? context : LitePalApplication.getContext();
            if (c == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            db = c.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            created.clear();
        }
        return db;
    }

    /** The mapping of one model class. */
    private static final class Table {
        String name;
        String key = "id";
        Field idField;
        final List<Field> columns = new ArrayList<>();
        final Set<Field> unique = new HashSet<>();
    }

    private static Table table(Class<?> modelClass) {
        Table t = TABLES.get(modelClass);
        if (t != null) return t;
        t = new Table();
        String name = modelClass.getName();
        t.name = name.substring(name.lastIndexOf('.') + 1).replace('$', '_');
        Set<String> seen = new HashSet<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                if (!isSimple(f.getType()) || !seen.add(f.getName().toLowerCase())) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id") && isIntegral(f.getType())) {
                    t.idField = f;
                    continue;
                }
                if (f.getName().equalsIgnoreCase("id")) t.key = "baseObjId";
                t.columns.add(f);
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) t.unique.add(f);
            }
        }
        TABLES.put(modelClass, t);
        return t;
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == long.class || type == Integer.class || type == Long.class;
    }

    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Float.class || type == Double.class
                || type == Boolean.class || type == Character.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "REAL";
        return "INTEGER";
    }

    private static String q(String identifier) {
        return "\"" + identifier + "\"";
    }

    /** Opens the database and creates (or widens) the class's table when this has not been done yet. */
    private static SQLiteDatabase open(Table t) {
        SQLiteDatabase database = db();
        if (created.contains(t.name)) return database;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(t.name))
                .append(" (").append(q(t.key)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : t.columns) {
            sql.append(", ").append(q(f.getName())).append(' ').append(sqlType(f.getType()));
            if (t.unique.contains(f)) sql.append(" UNIQUE");
        }
        database.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = database.rawQuery("PRAGMA table_info(" + q(t.name) + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        }
        for (Field f : t.columns) {
            if (!existing.contains(f.getName().toLowerCase())) {
                database.execSQL("ALTER TABLE " + q(t.name) + " ADD COLUMN " + q(f.getName()) + ' ' + sqlType(f.getType()));
            }
        }
        created.add(t.name);
        return database;
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(column, ((Number) value).longValue());
        else values.put(column, value.toString());
    }

    private static boolean isDefault(Field f, Object value) {
        if (value == null) return true;
        if (!f.getType().isPrimitive()) return false;
        if (value instanceof Boolean) return !(Boolean) value;
        if (value instanceof Character) return (Character) value == '\0';
        return ((Number) value).doubleValue() == 0;
    }

    /** Every column, or (forUpdate) those holding non-default values plus the setToDefault ones. */
    private static ContentValues values(Table t, LitePalSupport model, boolean forUpdate) {
        ContentValues values = new ContentValues();
        List<String> toDefault = model.fieldsToSetToDefault;
        for (Field f : t.columns) {
            Object value = get(f, model);
            if (!forUpdate || !isDefault(f, value)) {
                put(values, q(f.getName()), value);
            } else if (toDefault != null && containsIgnoreCase(toDefault, f.getName())) {
                put(values, q(f.getName()), f.getType().isPrimitive() ? (f.getType() == boolean.class ? Boolean.FALSE : (Object) 0) : null);
            }
        }
        return values;
    }

    private static boolean containsIgnoreCase(List<String> names, String name) {
        for (String n : names) if (name.equalsIgnoreCase(n)) return true;
        return false;
    }

    private static void setId(Table t, LitePalSupport model, long id) {
        model.baseObjId = id;
        if (t.idField == null) return;
        try {
            Class<?> type = t.idField.getType();
            if (type == int.class || type == Integer.class) t.idField.set(model, (int) id);
            else t.idField.set(model, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized boolean save(LitePalSupport model) {
        Table t = table(model.getClass());
        SQLiteDatabase database = open(t);
        ContentValues values = values(t, model, false);
        if (model.baseObjId > 0
                && database.update(q(t.name), values, q(t.key) + " = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return true;
        }
        Object ownId = t.idField == null ? null : get(t.idField, model);
        if (ownId != null && ((Number) ownId).longValue() > 0) values.put(q(t.key), ((Number) ownId).longValue());
        // Because the insert replaces on conflict, saving a model that clashes on a unique column
        // deletes the old row here and the save succeeds. LitePal's save does a plain insert, so
        // such a clash makes save return false.
        long row = database.insertWithOnConflict(q(t.name), q(t.key), values, SQLiteDatabase.CONFLICT_REPLACE);
        if (row == -1) return false;
        setId(t, model, row);
        return true;
    }

    static int update(LitePalSupport model, long id) {
        Table t = table(model.getClass());
        return updateWhere(model, q(t.key) + " = ?", new String[]{String.valueOf(id)});
    }

    static int updateAll(LitePalSupport model, String... conditions) {
        return updateWhere(model, where(conditions), args(conditions));
    }

    private static synchronized int updateWhere(LitePalSupport model, String where, String[] args) {
        Table t = table(model.getClass());
        SQLiteDatabase database = open(t);
        ContentValues values = values(t, model, true);
        model.fieldsToSetToDefault = null;
        if (values.size() == 0) return 0;
        return database.update(q(t.name), values, where, args);
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Rows matching conditions (null for all), in order (null for table order), at most limit (-1: all). */
    public static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String order, int limit) {
        Table t = table(modelClass);
        SQLiteDatabase database = open(t);
        List<T> result = new ArrayList<>();
        try (Cursor c = database.query(q(t.name), null, where(conditions), args(conditions), null, null, order,
                limit >= 0 ? String.valueOf(limit) : null)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : t.columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(model, read(c, i, f.getType()));
                }
                setId(t, (LitePalSupport) model, c.getLong(c.getColumnIndexOrThrow(t.key)));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        }
        return result;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) return c.getString(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) c.getInt(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        Table t = table(modelClass);
        return open(t).delete(q(t.name), q(t.key) + " = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        Table t = table(modelClass);
        return open(t).delete(q(t.name), where(conditions), args(conditions));
    }
}
