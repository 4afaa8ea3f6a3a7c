// Stand-in for LitePal's internals (table manager, save and query handlers) over Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataHandler {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> TABLES = new HashSet<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private DataHandler() {
    }

    public static synchronized void init(Context context) {
        if (helper != null) helper.close();
        TABLES.clear();
        // The database is always litepal.db at version 1, with empty create and upgrade steps.
        // Unlike LitePal, no litepal.xml is read and tables are never upgraded. A field added to a
        // model later therefore gets no column in an existing table, and saving such a model
        // fails.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the model's table created on first use. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!TABLES.contains(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                if (!f.getName().equals("id")) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            TABLES.add(modelClass);
        }
        return db;
    }

    public static <T> List<T> find(Class<T> modelClass, String order) {
        List<T> result = new ArrayList<>();
        try (Cursor c = db(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, order)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idColumn = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) read(c, i, model, f);
                }
                if (model instanceof LitePalSupport) ((LitePalSupport) model).baseObjId = c.getLong(idColumn);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    static boolean save(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = db(modelClass);
        String table = modelClass.getSimpleName();
        long id = model.baseObjId;
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(modelClass)) {
                Object value = f.get(model);
                if (!f.getName().equals("id")) put(values, f.getName(), value);
                else if (value instanceof Number && ((Number) value).longValue() > 0) id = ((Number) value).longValue();
            }
            if (id <= 0 || db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
                id = db.insert(table, "id", values);
                if (id == -1) return false;
            }
            model.baseObjId = id;
            for (Field f : fields(modelClass)) {
                if (!f.getName().equals("id")) continue;
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                else if (f.getType() == long.class || f.getType() == Long.class) f.set(model, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot save " + modelClass.getName(), e);
        }
    }

    private static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Only String, int, long, boolean, double and float fields, and their boxed forms,
                // become columns. Other fields, such as a Date, which LitePal stores, are skipped
                // without error.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(modelClass, list);
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Double || value instanceof Float) values.put(key, ((Number) value).doubleValue());
        else values.put(key, ((Number) value).longValue());
    }

    private static void read(Cursor c, int i, Object model, Field f) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i) && !t.isPrimitive()) f.set(model, null);
        else if (t == String.class) f.set(model, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
        else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
        else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
        else f.set(model, c.getFloat(i));
    }
}
