// Stand-in for Realm (io.realm.Realm): the real library needs its native core (librealm-jni.so) and its generated
// mediator. This keeps one in-memory store per configuration name for the life of the running application (as a
// Realm file lives in the application's data). Rows are copies of
// the objects' fields (all non-static, non-transient fields); a class with a @PrimaryKey field is upserted by that
// key, any other class is appended. Queries hand out copies, so results are plain objects.
package io.realm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import io.realm.annotations.PrimaryKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Object, Map<String, Store>> STORES = new java.util.WeakHashMap<>();

    private final Store store;
    private boolean inTransaction;
    /** The tables as they stood when the transaction began, for cancelTransaction. */
    private Map<Class<?>, List<Object>> before;
    private boolean closed;

    /** The rows of every class of one configuration. */
    static class Store {
        long schemaVersion;
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

        List<Object> table(Class<?> clazz) {
            List<Object> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz, rows);
            }
            return rows;
        }
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Object app = currentApplication();
            Map<String, Store> stores = STORES.get(app);
            if (stores == null) {
                stores = new HashMap<>();
                STORES.put(app, stores);
            }
            Store store = stores.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                store.schemaVersion = configuration.getSchemaVersion();
                stores.put(configuration.getRealmFileName(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                store.tables.clear();
                store.schemaVersion = configuration.getSchemaVersion();
            }
            return new Realm(store);
        }
    }

    /** The running application, whose data the stores belong to. */
    private static Object currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app != null ? app : Realm.class;
        } catch (ReflectiveOperationException e) {
            return Realm.class;
        }
    }

    /**
     * There is no write lock or isolation here: changes go into the shared store at once, and
     * other instances of the same configuration see them before commit, where Realm makes a second
     * writer wait and shows changes only after commit.
     */
    public void beginTransaction() {
        checkOpen();
        synchronized (store) {
            before = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
                before.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
        inTransaction = true;
    }

    /** Puts back the rows as they stood at beginTransaction. */
    public void cancelTransaction() {
        checkWrite();
        synchronized (store) {
            // The whole snapshot is put back, so writes other instances made to the store since
            // beginTransaction are lost too.
            store.tables.clear();
            store.tables.putAll(before);
        }
        inTransaction = false;
    }

    public void commitTransaction() {
        checkOpen();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> void copyToRealmOrUpdate(Iterable<E> objects) {
        checkWrite();
        for (E object : objects) {
            upsert(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        upsert(object);
    }

    /** Reads a JSON array of objects of the class; each key sets the field of that name. */
    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, InputStream in) throws IOException {
        checkWrite();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        JSONArray array;
        try {
            array = JSON.parseArray(new String(bytes.toByteArray(), "UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            Object row = newInstance(clazz);
            for (Field f : fields(clazz)) {
                Object value = json.get(f.getName());
                if (value == null && f.getType().isPrimitive()) {
                    continue;
                }
                try {
                    f.set(row, TypeUtils.cast(value, f.getType(), ParserConfig.getGlobalInstance()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A row whose primary key is already stored replaces it here, where Realm's
            // createAllFromJson fails on a duplicate primary key.
            upsert(row);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        synchronized (store) {
            store.table(clazz).clear();
        }
    }

    public void deleteAll() {
        checkWrite();
        synchronized (store) {
            store.tables.clear();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Copies of the rows of a class, in the order they were stored. */
    List<Object> rows(Class<?> clazz) {
        checkOpen();
        List<Object> copies = new ArrayList<>();
        synchronized (store) {
            for (Object row : store.table(clazz)) {
                copies.add(copy(row));
            }
        }
        return copies;
    }

    private void upsert(Object object) {
        Object row = copy(object);
        Field key = primaryKey(object.getClass());
        synchronized (store) {
            List<Object> table = store.table(object.getClass());
            if (key != null) {
                Object id = get(key, row);
                for (int i = 0; i < table.size(); i++) {
                    Object old = get(key, table.get(i));
                    if (id == null ? old == null : id.equals(old)) {
                        table.set(i, row);
                        return;
                    }
                }
            }
            table.add(row);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object get(Field f, Object row) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    private static Object copy(Object object) {
        Object copy = newInstance(object.getClass());
        try {
            for (Field f : fields(object.getClass())) {
                f.set(copy, f.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }
}
