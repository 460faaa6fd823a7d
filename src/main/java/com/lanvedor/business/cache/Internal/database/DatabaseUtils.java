/*
 * Keeps a local SQLite copy of address-book data (companies, departments, internal and external
 * contacts) plus per-company sync times and a table mapping class names to cache keys. Each method
 * that touches the database follows one pattern: get a SQLiteDatabase from the shared
 * DatabaseManager, return a sentinel (0, -1, null, an empty list or nothing) if none is available,
 * run its statements, then call closeDatabase in a finally block so each successful open is paired
 * with one close. Writers put all their statements in one transaction that is marked successful
 * only after the last statement, so an exception part-way rolls back the whole batch; the
 * exception is printed and not rethrown. Readers copy cursor columns into plain values or
 * DepartInfoTo objects before the cursor is closed. Batch writers check each item's isDel flag and
 * either delete by key or upsert with REPLACE.
 */
package com.lanvedor.business.cache.Internal.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CacheItem;
import com.lanvedor.business.addressBook.response.CompInfo;
import com.lanvedor.business.addressBook.response.ContacterInfo;
import com.lanvedor.business.addressBook.response.DepInfo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local SQLite cache of address-book data (companies, departments, contacts, external contacts)
 * and sync bookkeeping, scoped in part by the user number of the account signed in when the
 * timeSpan rows are read or written.
 */
@Instrumented
public class DatabaseUtils {
    /**
     * Lazily created instance returned by getInstance.
     */
    private static DatabaseUtils mDatabaseUtils = null;
    /**
     * Shared by every database method. The constructor is public and sets this field, so each new
     * construction reassigns it for all instances.
     */
    private static DatabaseManager mDatabaseManager = null;
    private static String mUserNo;

    /**
     * Both static fields are set here, so mUserNo is the account's at first construction;
     * timeSpan queries and writes read the current account's user number instead.
     */
    public DatabaseUtils() {
        mDatabaseManager = DatabaseManager.getInstance(Na517Application.getContext());
        mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
    }


    /**
     * Creates the instance on the first call. The second null check, inside the class lock, stops
     * two threads that both saw null from each constructing an instance.
     */
    public static DatabaseUtils getInstance() {
        if (mDatabaseUtils == null) {
            synchronized (DatabaseUtils.class) {
                if (mDatabaseUtils == null) {
                    mDatabaseUtils = new DatabaseUtils();
                }
            }
        }
        return mDatabaseUtils;
    }

    /**
     * Returns the stored sync time for the signed-in user and compNo. It returns 0 when no
     * database is available, no row matches, or the stored text fails to parse. The user number is
     * read from the account at call time, so after an account switch the method reads the new
     * account's rows.
     */
    public long queryTimespanLocked(String compNo) {

        SQLiteDatabase db = mDatabaseManager.openDatabase();
        long time = 0;
        if (db == null) {
            return time;
        }
        Cursor cursor = null;
        try {
            String[] selectionArgs = {Na517Application.getInstance().getAccountInfo().getmUserNo(), compNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select time from timeSpan " +
                    " where userNo = ? and compNo = ?", selectionArgs);
            // moveToNext is false on an empty result, which leaves time at 0. A stored "123"
            // yields 123L; text that does not parse throws, and the catch below keeps 0.
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                time = Long.parseLong(cursor.getString(cursor
                        .getColumnIndex("time")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs on every path after a successful open, including after an exception, which
            // keeps the open/close calls balanced.
            mDatabaseManager.closeDatabase();
        }
        return time;
    }

    /**
     * Upserts the sync time for the current user and compNo. It returns -1 only when no database
     * opens; otherwise it returns 1, because failures are caught and ret is not reassigned.
     */
    public int updateTimespanLocked(long timespan, String compNo) {

        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }
        int ret = 1;
        db.beginTransaction();
        try {
            // REPLACE removes any row that conflicts on the table's unique key before inserting,
            // so repeated calls overwrite instead of failing on a duplicate.
            String sql = "REPLACE INTO timeSpan (userNo, compNo, time) VALUES (?, ?, ?)";
            // The time is stored as decimal text, which queryTimespanLocked parses back with
            // Long.parseLong.
            String[] selectionArgs = {Na517Application.getInstance().getAccountInfo().getmUserNo(), compNo, Long.toString(timespan)};
            SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If setTransactionSuccessful was skipped by an exception, endTransaction rolls back,
            // so a failed write leaves the previous time in place.
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }

        return ret;
    }

    /**
     * 若存在就更新，否则新增
     */
    public int updateCompanyInfo(List<CompInfo> compInfos) {
        // Null or empty input returns -1 before the database is opened. Besides upserting, the
        // method deletes items flagged isDel.
        if (compInfos == null || compInfos.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }

        int ret = 1;
        db.beginTransaction();
        try {
            for (CompInfo compInfo : compInfos) {
                // Deletes and upserts run in list order inside one transaction. For example, a
                // delete followed by an upsert of the same compNo leaves the row present.
                if (compInfo.isDel) {
                    String sql = "DELETE FROM company WHERE compNo = ?";
                    String[] selectionArgs = {compInfo.compNo};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                } else {
                    // REPLACE deletes the conflicting row and inserts a new one. Columns not named
                    // here, such as initState, breakPoint and validateSign, therefore revert to
                    // their column defaults on a replaced row instead of keeping their old values.
                    String sql = "REPLACE INTO company (compNo, compName) VALUES (?, ?)";
                    String[] selectionArgs = {compInfo.compNo, compInfo.compName};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                }

            }
            // Reached only if every item's statement succeeded. Any exception skips this call, and
            // the whole batch rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }

        return ret;
    }

    /**
     * 若存在就更新，否则新增
     */
    public int updateDepartmentInfo(List<DepInfo> depInfos) {
        if (depInfos == null || depInfos.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }

        int ret = 1;
        db.beginTransaction();
        try {
            for (DepInfo depInfo : depInfos) {
                // Deletion matches on depNo alone, whatever the row's compNo.
                if (depInfo.isDel) {
                    String sql = "DELETE FROM department WHERE depNo = ?";
                    String[] selectionArgs = {depInfo.depNo};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                } else {
                    // Because REPLACE reinserts the whole row, a replaced department loses
                    // initState, breakPoint, validateSign, time and dataPoint, which return to
                    // their column defaults. Call insertDepartmentInfo or setDepartmentDataState
                    // afterwards to restore them.
                    String sql = "REPLACE INTO department (depNo, compNo, superDepNo, depName) VALUES (?, ?, ?, ?)";
                    String[] selectionArgs = {depInfo.depNo, depInfo.compNo, depInfo.superDepNo, depInfo.depName};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }

        return ret;
    }

    /**
     * Upserts one department together with its sync bookkeeping. dataState goes to initState, the
     * item's dataPoint to breakPoint, and dataSign to validateSign; getDepartmentBreakPoint and
     * getDepartmentSign later read the last two. Returns -1 for null input or when no database
     * opens, otherwise 1.
     */
    public int insertDepartmentInfo(DepInfo depInfo, int dataState) {
        if (depInfo == null) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }

        int ret = 1;
        db.beginTransaction();
        try {
            String sql = "REPLACE INTO department (depNo, compNo, superDepNo, depName, initState, breakPoint, validateSign) VALUES (?, ?, ?, ?, ?, ?, ?)";
            Object[] selectionArgs = {depInfo.depNo, depInfo.compNo, depInfo.superDepNo, depInfo.depName, dataState, depInfo.dataPoint, depInfo.dataSign};
            SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }

        return ret;
    }

    /**
     * Sets company.initState for one compNo. An unknown compNo matches no row and changes nothing.
     * Errors are printed and rolled back, and the caller receives no result either way.
     */
    public void setCompanyDataState(String companyNO, int dataState) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            String sql = "UPDATE company SET initState  = ? WHERE compNo = ?";
            Object[] selectionArgs = {dataState, companyNO};
            SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
    }

    /**
     * Writes a department's dataPoint and time columns, which both child-department queries read
     * back. Time text that does not parse as a long is read there as 0.
     */
    public void setDepartmentDataState(String departmentNo, String timespan, String point) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            String sql = "UPDATE department SET dataPoint  = ?, time = ? WHERE depNo = ?";
            // The values must follow the placeholder order: point, then timespan, then
            // departmentNo.
            Object[] selectionArgs = {point, timespan, departmentNo};
            SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }
    }


    /**
     * Lists the departments of compNo whose superDepNo equals superDepartNo, that is, the direct
     * children of one department.
     */
    public List<DepartInfoTo> queryChildDepartmentList(String compNo, String superDepartNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            // Collections.EMPTY_LIST is immutable, unlike the ArrayList returned otherwise, so
            // adding to this result throws UnsupportedOperationException.
            return Collections.EMPTY_LIST;
        }

        List<DepartInfoTo> departInfoList = new ArrayList<DepartInfoTo>();

        Cursor cursor = null;
        try {
            String[] selectionArgs = {compNo, superDepartNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select * from department " +
                    " where compNo = ? and superDepNo = ?", selectionArgs);
            if ( cursor != null ) {
                while (cursor.moveToNext()) {
                    DepartInfoTo info = new DepartInfoTo();
                    info.deptName = cursor.getString(cursor
                            .getColumnIndex("depName"));
                    info.deptNO = cursor.getString(cursor
                            .getColumnIndex("depNo"));
                    String timespan = cursor.getString(cursor
                            .getColumnIndex("time"));
                    // A missing or unparsable time becomes 0: null or "" gives 0, "abc" gives 0
                    // after the caught NumberFormatException, and "123" gives 123.
                    if (StringUtils.isNullOrEmpty(timespan)) {
                        info.time = 0L;
                    } else {
                        try {
                            info.time = Long.parseLong(timespan);
                        } catch (NumberFormatException e) {
                            info.time = 0L;
                            e.printStackTrace();
                        }
                    }
                    info.dataPoint = cursor.getString(cursor.getColumnIndex("dataPoint"));
                    // Rows added before an exception stay in the list, so a failure part-way
                    // returns a partial list rather than an empty one.
                    departInfoList.add(info);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return departInfoList;
    }

    /**
     * Uses the same row mapping and failure behaviour as queryChildDepartmentList, but returns
     * every department of compNo with no superDepNo filter.
     */
    public List<DepartInfoTo> queryAllChildDepartmentList(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return Collections.EMPTY_LIST;
        }

        List<DepartInfoTo> departInfoList = new ArrayList<DepartInfoTo>();

        Cursor cursor = null;
        try {
            String[] selectionArgs = {compNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select * from department " +
                    " where compNo = ?", selectionArgs);
            if ( cursor != null ) {
                while (cursor.moveToNext()) {
                    DepartInfoTo info = new DepartInfoTo();
                    info.deptName = cursor.getString(cursor
                            .getColumnIndex("depName"));
                    info.deptNO = cursor.getString(cursor
                            .getColumnIndex("depNo"));
                    String timespan = cursor.getString(cursor
                            .getColumnIndex("time"));
                    if (StringUtils.isNullOrEmpty(timespan)) {
                        info.time = 0L;
                    } else {
                        try {
                            info.time = Long.parseLong(timespan);
                        } catch (NumberFormatException e) {
                            info.time = 0L;
                            e.printStackTrace();
                        }
                    }
                    info.dataPoint = cursor.getString(cursor.getColumnIndex("dataPoint"));
                    departInfoList.add(info);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return departInfoList;
    }


    /**
     * 若存在就更新，否则新增
     */
    public int updateContactInfo(List<ContacterInfo> contacterInfos) {
        // Null or empty input returns -1 before the database is opened. Items flagged isDel are
        // deleted; the rest are upserted.
        if (contacterInfos == null || contacterInfos.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }

        int ret = 1;
        db.beginTransaction();
        try {
            for (ContacterInfo contact : contacterInfos) {
                // Runs before both branches so the key columns bind as "" instead of null. A NULL
                // in the WHERE clause would match nothing, since NULL = NULL is not true in SQL.
                // The call changes the caller's ContacterInfo objects in place.
                adjustContactInfoNullDataToEmpty(contact);
                if (contact.isDel) {
                    // A contact row is removed only where userNo, depNo and compNo all match, so
                    // the same userNo filed under another department stays.
                    String sql = "DELETE FROM contact WHERE userNo = ? and depNo = ? and compNo = ?";
                    String[] selectionArgs = {contact.userNo, contact.depNo, contact.compNo};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                } else {
                    // The values array must list exactly these 14 columns in the same order.
                    // Adding a column means adding a placeholder and a value at the same position.
                    String sql = "REPLACE INTO contact (userNo, compNo, depNo, userName, engName, phoneNum, manStatus, " +
                            "email, type, tmcId, tmcName, sex, positionId, spell) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                            "?, ?, ?)";
                    Object[] selectionArgs = {contact.userNo, contact.compNo, contact.depNo, contact.userName,
                            contact.engName, contact.phoneNum, contact.manStatus, contact.email, contact.type,
                            contact.tmcId, contact.tmcName, contact.sex, contact.positionId, contact.spell};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }

        return ret;
    }

    /**
     * Applies the same delete-or-upsert batch to external contacts, with deletion keyed by
     * contactNo alone. Returns -1 for null or empty input or when no database opens, otherwise 1.
     */
    public int updateExternalContactInfo(List<OutContactsInfo> contacterInfos) {
        if (contacterInfos == null || contacterInfos.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }

        int ret = 1;
        db.beginTransaction();
        try {
            for (OutContactsInfo contact : contacterInfos) {
                if (contact.isDel) {
                    String sql = "DELETE FROM externalContact WHERE contactNo = ?";
                    String[] selectionArgs = {contact.contactno};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                } else {
                    String sql = "REPLACE INTO externalContact (contactNo, companyNo, companyName, outCompanyNo, outCompanyName, contactName, " +
                            "contactSpell, contactLabel, englishName, gender, phone, birthday, outPositionNo, outPositionName, remarks, deptNos, deptNames, labelIds,labelNames, outContactsIdcardInfoMap) VALUES (?, ?, ?, ?, ?, ?, ?, ?, " +
                            "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    // The five collection fields are stored as fastjson JSON text, so readers must
                    // parse them back. The 20 values follow the column order above, with
                    // contactappell filling contactLabel.
                    Object[] selectionArgs = {contact.contactno, contact.companyno, contact.companyname, contact.outcompanyno,
                            contact.outcompanyname, contact.contactname, contact.contactspell, contact.contactappell,
                            contact.englishname, contact.gender, contact.phone, contact.birthday, contact.outpositionno,
                            contact.outpositionname, contact.remarks, JSON.toJSONString(contact.deptnos), JSON.toJSONString(contact.deptnames),
                            JSON.toJSONString(contact.lableids), JSON.toJSONString(contact.lablenames), JSON.toJSONString(contact.outContactsIdCardInfoMap)};
                    SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }

        return ret;
    }

    /**
     * Replaces null with "" in userNo, depNo, compNo and userName only; other fields keep whatever
     * they hold.
     */
    private void adjustContactInfoNullDataToEmpty(ContacterInfo info) {
        if (info.userNo == null){
            info.userNo = "";
        }

        if (info.depNo == null){
            info.depNo = "";
        }

        if (info.compNo == null){
            info.compNo = "";
        }

        if (info.userName == null){
            info.userName = "";
        }
    }

    /**
     * Upserts each CacheKey/AndroidClassName pair. There is no delete branch, so entries missing
     * from a later list stay in the table.
     */
    public int updateCacheConfig(List<CacheItem> caches) {
        if (caches == null || caches.isEmpty()) {
            return -1;
        }
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return -1;
        }

        int ret = 1;
        db.beginTransaction();
        try {

            // 缓存配置表
            for (CacheItem cacheItem : caches) {
                String sql = "REPLACE INTO cacheConfig (CacheKey, AndroidClassName) VALUES (?, ?)";
                Object[] selectionArgs = {cacheItem.CacheKey, cacheItem.AndroidClassName};
                SQLiteInstrumentation.execSQL(db, sql, selectionArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            mDatabaseManager.closeDatabase();
        }


        return ret;
    }

    /**
     * Returns the CacheKey stored for a class name, or null when no database opens, no row
     * matches, or an error occurs. SQLite matches table names without regard to case, so
     * cacheconfig here reads the cacheConfig table that updateCacheConfig writes.
     */
    public String getCacheKey(String androidClass) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }

        String cacheKey = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {androidClass};
            cursor = SQLiteInstrumentation.rawQuery(db, "select CacheKey from cacheconfig " +
                    " where AndroidClassName = ?", selectionArgs);
            // Only the first matching row is used. Without ORDER BY, SQLite guarantees no row
            // order when several rows match.
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                cacheKey = cursor.getString(cursor
                        .getColumnIndex("CacheKey"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return cacheKey;
    }

    /**
     * Returns company.breakPoint for compNo. It returns null when no database opens, no row
     * matches, an error occurs, or the column itself holds NULL.
     */
    public String getCompanyBreakPoint(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }

        String cacheKey = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {compNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select breakPoint from company " +
                    " where compNo = ?", selectionArgs);
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                cacheKey = cursor.getString(cursor
                        .getColumnIndex("breakPoint"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return cacheKey;
    }

    /**
     * Follows the same lookup as getCompanyBreakPoint but reads company.validateSign.
     */
    public String getCompanySign(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }

        String cacheKey = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {compNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select validateSign from company " +
                    " where compNo = ?", selectionArgs);
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                cacheKey = cursor.getString(cursor
                        .getColumnIndex("validateSign"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return cacheKey;
    }

    /**
     * Reads breakPoint from one department row of compNo. A company can have many department rows
     * and there is no ORDER BY, so the value comes from whichever row SQLite returns first.
     */
    public String getDepartmentBreakPoint(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }

        String cacheKey = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {compNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select breakPoint from department " +
                    " where compNo = ?", selectionArgs);
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                cacheKey = cursor.getString(cursor
                        .getColumnIndex("breakPoint"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return cacheKey;
    }

    /**
     * Reads validateSign with the same first-row rule as getDepartmentBreakPoint. The value
     * therefore belongs to one department row, not to the company as a whole.
     */
    public String getDepartmentSign(String compNo) {
        SQLiteDatabase db = mDatabaseManager.openDatabase();
        if (db == null) {
            return null;
        }

        String cacheKey = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {compNo};
            cursor = SQLiteInstrumentation.rawQuery(db, "select validateSign from department " +
                    " where compNo = ?", selectionArgs);
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                cacheKey = cursor.getString(cursor
                        .getColumnIndex("validateSign"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mDatabaseManager.closeDatabase();
        }

        return cacheKey;
    }

}
