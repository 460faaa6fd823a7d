// Stand-in for LitePal's base model (org.litepal.crud.DataSupport): stores each subclass in its own SQLite table
// (named after the class's simple name), made and widened on first use. Columns are the non-static, non-transient
// fields of plain types (numbers, boolean, char, String, Date); a field named id mirrors the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DataSupport {
    private static SQLiteOpenHelper helper;
    private static android.content.Context helperContext;
    private static final Set<Class<?>> READY = new HashSet<>();

    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or rewrites it when this object was saved before. */
    public boolean save() {
        // Reflection and SQLite errors other than a failed insert propagate from here, while
        // LitePal's save catches them and returns false.
        synchronized (DataSupport.class) {
            return saveRow();
        }
    }

    private boolean saveRow() {
        SQLiteDatabase db = db(getClass());
        ContentValues values = new ContentValues();
        for (Field f : columns(getClass())) {
            put(values, f.getName(), get(f, this));
        }
        String table = table(getClass());
        if (isSaved()) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        Field idField = idField(getClass());
        if (idField != null) {
            set(idField, this, id);
        }
        return true;
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, "id", null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, "id", null);
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return db(modelClass).update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : java.util.Arrays.copyOfRange(conditions, 1, conditions.length);
        return db(modelClass).update(table(modelClass), values, where, args);
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = db(collection.isEmpty() ? DataSupport.class : collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy,
                                          String limit) {
        List<T> result = new ArrayList<>();
        Cursor c = db(modelClass).query(table(modelClass), null, where, args, null, null, orderBy, limit);
        try {
            Field idField = idField(modelClass);
            List<Field> fields = columns(modelClass);
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                if (idField != null) {
                    set(idField, model, id);
                }
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        set(f, model, read(c, i, f.getType()));
                    }
                }
                result.add(model);
            }
        } finally {
            c.close();
        }
        return result;
    }

    // ---- the table behind a class ----

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * Each class gets its table on first use, under a fixed version 1 with empty onCreate and
     * onUpgrade, rather than from LitePal's litepal.xml mapping list and version.
     */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null || helperContext != LitePal.getContext()) {
            // a new initialize (a new application) opens its own database
            helperContext = LitePal.getContext();
            READY.clear();
            helper = new SQLiteOpenHelper(helperContext, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (modelClass != DataSupport.class && READY.add(modelClass)) {
            String table = table(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> have = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            c.close();
            // Columns are only ever added, so a removed or retyped field keeps its old column,
            // unlike LitePal, which alters its tables when the litepal.xml version rises.
            for (Field f : columns(modelClass)) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null
                        && !f.getName().equalsIgnoreCase("id") && !f.getName().equalsIgnoreCase("_id")) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> k = modelClass; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if ((f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id"))
                        && (f.getType() == long.class || f.getType() == int.class
                        || f.getType() == Long.class || f.getType() == Integer.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        // Fields of any other type, such as another model or a list of them, get no column, so the
        // associations LitePal keeps through foreign keys are not stored here.
        return null;
    }

    private static void put(ContentValues v, String key, Object value) {
        if (value == null) {
            v.putNull(key);
        } else if (value instanceof Boolean) {
            v.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            v.put(key, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            v.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            v.put(key, ((Number) value).longValue());
        } else {
            v.put(key, value.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        return new Date(c.getLong(i));
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) {
                value = ((Number) value).intValue();
            }
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> c = modelClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }
}
