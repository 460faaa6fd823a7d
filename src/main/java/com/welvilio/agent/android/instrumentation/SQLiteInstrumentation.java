/*
 * Static wrappers for the SQLiteDatabase calls the app makes. Each takes a start time, makes the
 * same call with the same arguments, and in a finally block records the elapsed call with
 * InteractCollector under a label naming the database method. Results and exceptions pass through
 * unchanged, so callers behave as if they had called the database directly, and a failed call is
 * still recorded.
 */
package com.welvilio.agent.android.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvilio.agent.android.harvest.InteractCollector;

/**
 * The app's database calls, made here so the agent traces each as a method of the current page.
 */
public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {
    }

    /**
     * The cursor is returned before its rows are read, so the recorded span covers only rawQuery
     * up to its return, not later iteration over the cursor.
     */
    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        long start = InteractCollector.nowUs();
        try {
            return db.rawQuery(sql, selectionArgs);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "SQLiteDatabase#rawQuery", start);
        }
    }

    /**
     * Both execSQL overloads record under the same label, so their times can't be told apart in
     * the trace.
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        long start = InteractCollector.nowUs();
        try {
            db.execSQL(sql);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "SQLiteDatabase#execSQL", start);
        }
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
        long start = InteractCollector.nowUs();
        try {
            db.execSQL(sql, bindArgs);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "SQLiteDatabase#execSQL", start);
        }
    }

    /**
     * The count of deleted rows the database returns is passed back untouched.
     */
    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        long start = InteractCollector.nowUs();
        try {
            return db.delete(table, whereClause, whereArgs);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "SQLiteDatabase#delete", start);
        }
    }

    /**
     * All arguments go to SQLiteDatabase.query in their original order; only the database handle
     * is taken off the front.
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        long start = InteractCollector.nowUs();
        try {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "SQLiteDatabase#query", start);
        }
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause,
                             String[] whereArgs) {
        long start = InteractCollector.nowUs();
        try {
            return db.update(table, values, whereClause, whereArgs);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "SQLiteDatabase#update", start);
        }
    }
}
