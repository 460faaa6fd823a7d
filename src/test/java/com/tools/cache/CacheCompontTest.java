/*
 * Checks the cache's start-up sync against the test server. initCache starts the sync for a user.
 * Each test then opens that user's database and polls it until the sync has written. closeCache
 * runs after every test, so the next initCache starts from scratch. count is the one query helper
 * both tests read their results through.
 */
package com.tools.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cache's config sync stores the cache items and tables the server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CacheCompontTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void close() {
        // Runs after each test, pass or fail, so a cache left open does not carry into the next
        // test.
        CacheCompont.closeCache();
    }

    private static int count(SQLiteDatabase db, String sql, String... args) {
        // Expects a query that yields at least one row, which count(*) always does;
        // try-with-resources closes the cursor.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void configSyncStoresServerItemsAndTables() throws Exception {
        CacheCompont.initCache("U001", "{}");
        final SQLiteDatabase db = new DBConnector("U001").getDatabase(true);
        // Once the sync's table appears in sqlite_master, the other rows can be checked.
        server.idleUntil(() -> count(db, "select count(*) from sqlite_master where name = ?", "staffTable") == 1);

        assertEquals(1, count(db, "select count(*) from AppCacheItem where cacheKey = ? and isValid = 1", "staffInfo"));
        assertEquals(1, count(db, "select count(*) from MTableInfo where tableName = ? and keyId = ? and subKey = ?",
                "staffTable", "keyID", "subKey"));
        assertEquals(8, count(db, "select count(*) from pragma_table_info(?)", "staffTable"));
        assertTrue(BaseApplication.getInstance().getDatabasePath("U001.db").exists());
    }

    @Test
    public void configSyncAddsAllMissingFieldsToAnExistingTable() throws Exception {
        SQLiteDatabase db = new DBConnector("U001").getDatabase(false);
        // The table is created before initCache with three of the columns, so the sync has to add
        // the other five: 3 + 5 = 8.
        db.execSQL("create table staffTable (keyID text primary key, subKey text, staffNO text)");
        CacheCompont.initCache("U001", "{}");
        // This wait is the test's only check.
        server.idleUntil(() -> count(db, "select count(*) from pragma_table_info(?)", "staffTable") == 8);
    }
}
