/*
 * Keeps one shared SQLiteDatabase for the cache tables behind a lazily made singleton. getInstance
 * builds the manager and its DatabaseOpenHelper, openDatabase counts callers and fetches the
 * writable database, and closeDatabase lowers the count. resetDatabase closes the database and
 * drops the singleton, so the next getInstance builds fresh objects.
 */
package com.lanvedor.business.cache.Internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @detail 独立出来的管理类
 *
 */

public class DatabaseManager {
    private static SQLiteOpenHelper mDatabaseHelper;
    private static   DatabaseManager instance;
    private SQLiteDatabase mDatabase;
    private static  AtomicInteger mOpenCounte = new AtomicInteger();
    /**
     * The context is used only on the call that creates the instance; later calls ignore it.
     */
    static synchronized DatabaseManager getInstance(Context context){
        if (instance == null){
            synchronized (DatabaseManager.class){
                if (instance == null){
                    instance = new DatabaseManager();
                    mDatabaseHelper = new DatabaseOpenHelper(context);
                }
            }
        }
        return instance;
    }
    synchronized SQLiteDatabase openDatabase(){
        //计数
        if (mOpenCounte.incrementAndGet()==1||mDatabase == null){
            //open the database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    synchronized void closeDatabase(){
        if (mOpenCounte.decrementAndGet() == 0){

        }
    }

    static void resetDatabase(){
        if (instance != null&& instance.mDatabase != null){
            instance.mDatabase.close();
        }

        instance = null;
    }
}
