/*
 * Wraps SharedPreferences in two ways. An instance binds one preferences file and one Editor when
 * it is built, and every setter commits synchronously. The static helpers always work on the
 * "share_data" file and pick the typed put or get from the runtime type of the value or the
 * default. The context-free static overloads get the application from
 * ActivityThread.currentApplication(), so they need the application to exist already.
 */
package com.tools.common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's SharedPreferences (the default file unless a name is given). Each set
 * is written at once. The static put/get/remove keep theirs in a file of their own ("share_data"):
 * the app stores its account there under "accountInfo", the key the booking modules' instances use
 * for their own account form.
 */
public class SPUtils {

    private final SharedPreferences mSp;
    /**
     * One Editor is created in the constructor and reused for all writes of this instance; each
     * commit writes every change pending on it.
     */
    private final SharedPreferences.Editor mEdit;

    public SPUtils(Context context) {
        this(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Uses the SharedPreferences file of the given name.
     */
    public SPUtils(Context context, String name) {
        this(context, context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private SPUtils(Context context, SharedPreferences sp) {
        mSp = sp;
        mEdit = sp.edit();
    }

    public void setValue(String key, boolean value) {
        // commit() writes synchronously; its boolean result is dropped here, so the caller never
        // learns whether the write succeeded.
        mEdit.putBoolean(key, value).commit();
    }

    public void setValue(String key, float value) {
        mEdit.putFloat(key, value).commit();
    }

    public void setValue(String key, int value) {
        mEdit.putInt(key, value).commit();
    }

    public void setValue(String key, long value) {
        mEdit.putLong(key, value).commit();
    }

    public void setValue(String key, String value) {
        mEdit.putString(key, value).commit();
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException instead of
     * returning defValue; the same holds for the other typed getters.
     */
    public boolean getValue(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public float getValue(String key, float defValue) {
        return mSp.getFloat(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void remove(String key) {
        mEdit.remove(key).commit();
    }

    public void clear() {
        // Empties the whole file this instance is bound to, including keys written by any other
        // code that uses the same file.
        mEdit.clear().commit();
    }

    /**
     * Stores value under key, by its type (String, Integer, Boolean, Float, Long; else its text).
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = shared(context).edit();
        // Types are checked in this order: Integer, Boolean, Float, Long. Anything else, such as a
        // Double 1.5, is stored as the string "1.5". A null value stores a null string, which
        // SharedPreferences treats as removing the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /**
     * Reads key as the type of defaultValue.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = shared(context);
        // The default fixes the type that is read: get(ctx, "n", 0) returns an Integer and
        // get(ctx, "n", "") returns a String. A value put as a Double must be read back with a
        // String default. A null default reads a String, with null as the fallback.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * put(Context, key, value) on the application's context.
     */
    public static void put(String key, Object value) {
        put(ActivityThread.currentApplication(), key, value);
    }

    /**
     * get(Context, key, defaultValue) on the application's context.
     */
    public static Object get(String key, Object defaultValue) {
        return get(ActivityThread.currentApplication(), key, defaultValue);
    }

    public static void remove(Context context, String key) {
        shared(context).edit().remove(key).commit();
    }

    private static SharedPreferences shared(Context context) {
        // Every static helper opens the same private file, so a value put through one overload can
        // be read through the other.
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }
}
