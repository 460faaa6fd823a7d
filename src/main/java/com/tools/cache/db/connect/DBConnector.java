/*
 * Opens the SQLite database for a name through one SQLiteOpenHelper per name, kept in a static
 * map, so every DBConnector with that name shares the helper and its connection. getDatabase
 * builds the helper on first use under the map's lock, and closeAll closes and forgets all of
 * them. onCreate and onUpgrade are empty, so a new file holds no tables until some caller creates
 * them.
 */
package com.tools.cache.db.connect;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存数据库连接：每个数据库名（账号）一个库文件，同名连接共用一个 SQLiteDatabase
 */
public class DBConnector {

    private static final int DB_VERSION = 1;
    /**
     * Keyed by database name. Guarded by its own lock in both getDatabase and closeAll.
     */
    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<String, SQLiteOpenHelper>();
    /** The application the open helpers belong to (a new one, as under Robolectric, starts afresh). */
    private static Context sContext;

    private final String mDatabaseName;

    public DBConnector(String databaseName) {
        mDatabaseName = databaseName;
    }

    /**
     * @param readOnly true为只读权限
     */
    public SQLiteDatabase getDatabase(boolean readOnly) {
        SQLiteOpenHelper helper;
        synchronized (HELPERS) {
            // When the application instance changes, the helpers bound to the old context are
            // dropped and the new instance becomes sContext.
            if (sContext != BaseApplication.getInstance()) {
                HELPERS.clear();
                sContext = BaseApplication.getInstance();
            }
            helper = HELPERS.get(mDatabaseName);
            if (helper == null) {
                // The file is the name plus .db; for example, account 1001 gives 1001.db.
                helper = new SQLiteOpenHelper(sContext, mDatabaseName + ".db", null, DB_VERSION) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                HELPERS.put(mDatabaseName, helper);
            }
        }
        // Opened after the lock is released, so a slow open does not hold up lookups for other
        // names.
        return readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
    }

    /**
     * Closes every open cache database; the next getDatabase opens it again.
     */
    public static void closeAll() {
        synchronized (HELPERS) {
            for (SQLiteOpenHelper helper : HELPERS.values()) {
                helper.close();
            }
            HELPERS.clear();
        }
    }
}
