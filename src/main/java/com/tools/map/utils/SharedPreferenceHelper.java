/*
 * Static helpers reading and writing strings, booleans and string sets in one private
 * SharedPreferences file named "userID". Each call opens the file again, writes commit
 * synchronously on the calling thread, and reads return an empty string or false when a key is
 * missing.
 */
package com.tools.map.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class SharedPreferenceHelper {

    public static void preserveData(Context context, String key, String value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(key, value);
        // commit returns a success flag, which is ignored here.
        mEditor.commit();
    }

    public static void preserveBooleanData(Context context, String key, Boolean value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * Overload chosen by value type; this one stores a string set under key.
     */
    public static void preserveData(Context context, String key, HashSet<String> value) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putStringSet(key, value);
        mEditor.commit();
    }

    public static String getValue(Context context, String key) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        return mSharedPreferences.getString(key, "");
    }

    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        // A missing key reads as false, so an unset key and a stored false look the same.
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * Overload without a key that always reads TravelCommomCity, returning an empty string until a
     * value has been stored under that key.
     */
    public static String getValue(Context context) {
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("userID", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("TravelCommomCity", "");
    }


}
