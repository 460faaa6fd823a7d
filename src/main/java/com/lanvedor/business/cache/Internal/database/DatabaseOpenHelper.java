/*
 * Opens a per-account SQLite cache database, named by the current account's user number, and on
 * first creation builds seven tables: companies, departments, contacts, external contacts,
 * certificates, sync timestamps and cache configuration. Each table is created with IF NOT EXISTS,
 * so running onCreate over an existing schema leaves it in place.
 */
package com.lanvedor.business.cache.Internal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.lanvedor.Na517Application;

@Instrumented
public class DatabaseOpenHelper extends SQLiteOpenHelper {


    public DatabaseOpenHelper(Context ctx) {
        // Version 1 with a null cursor factory; because the file name is the user number, each
        // user number gets its own database file.
        super(ctx,  Na517Application.getInstance().getAccountInfo().getmUserNo(), null, 1);

    }

    /**
     * The contact key spans userNo, depNo, compNo, userName, type and phoneNum, so one user listed
     * in two departments yields two rows. Certificate keys on userNo and certificateTypeId,
     * allowing one row per certificate type per user, and timeSpan keeps one row per user and
     * company.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //企业的数据表
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS company (compNo TEXT PRIMARY KEY , compName TEXT, initState INTEGER DEFAULT 0, breakPoint TEXT, validateSign TEXT)");
        //部门的数据表！
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS department (depNo TEXT PRIMARY KEY, compNo TEXT, superDepNo TEXT, depName TEXT, initState INTEGER DEFAULT 0, breakPoint TEXT, validateSign TEXT)");
        //人员的数据表！
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS contact (userNo TEXT, compNo TEXT, depNo TEXT, userName TEXT, engName TEXT, phoneNum TEXT, manStatus INTEGER, email TEXT, type INTEGER, tmcId TEXT, tmcName TEXT, sex INTEGER, positionId TEXT, spell TEXT, PRIMARY KEY(userNo, depNo, compNo, userName, type, phoneNum))");
        //外部联系人
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS  externalContact (contactNo TEXT PRIMARY KEY, companyNo TEXT, companyName TEXT, outCompanyNo TEXT, outCompanyName TEXT, contactName TEXT, contactSpell TEXT, contactLabel INTEGER, englishName TEXT, gender INTEGER, phone TEXT, birthday TEXT, outPositionNo TEXT, outPositionName TEXT, remarks TEXT, email TEXT, deptNos TEXT, deptNames TEXT, labelIds TEXT, labelNames TEXT, outContactsIdcardInfoMap TEXT)");
        //证件
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS certificate (userNo TEXT, certificateNum TEXT, certificateTypeName TEXT, certificateTypeId TEXT, PRIMARY KEY(userNo, certificateTypeId))");
        //时间戳记录表！
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS timeSpan (userNo TEXT, compNo TEXT, time TEXT, PRIMARY KEY(userNo, compNo))");
        //配表
        SQLiteInstrumentation.execSQL(db,"CREATE TABLE IF NOT EXISTS cacheConfig (CacheKey TEXT PRIMARY KEY, AndroidClassName TEXT)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
