/*
 * Implements IDbHandle on one Realm, opened in the constructor and kept in mRealm, which every
 * method shares. Each write wraps its Realm call in beginTransaction and commitTransaction, and
 * the JSON loaders cancel the transaction when an IOException escapes. Queries start from
 * mRealm.where(t), add their predicates and an optional distinct on one field name, then run
 * findAll and pass the results through convertRealResult. closeDb ends the handle's use of mRealm,
 * so it belongs last.
 */
package com.na517.publiccomponent.db.dbInterface.impl;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.impl.AllRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmDBHandle<T extends RealmObject> implements IDbHandle<T> {

    private Realm mRealm;

    /**
     * Opens the named file at schema version 1 with the classes AllRealmModule covers.
     * deleteRealmIfMigrationNeeded wipes stored data on a schema mismatch instead of migrating it.
     * Realm.getInstance ties mRealm to the calling thread.
     */
    public RealmDBHandle(String dbName) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(dbName)
                .schemaVersion(1)
                .modules(new AllRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();

        mRealm = Realm.getInstance(config);
    }

    /**
     * Uses the same configuration with the fixed file name fileCacheDb.realm, so every handle
     * built this way opens that one file.
     */
    public RealmDBHandle() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("fileCacheDb.realm")
                .schemaVersion(1)
                .modules(new AllRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();

        mRealm = Realm.getInstance(config);
    }


    @Override
    public void insertData(ArrayList<T> dataLists) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(dataLists);
        mRealm.commitTransaction();
    }

    @Override
    public void insertObjectData(T data) {
        mRealm.beginTransaction();
        mRealm.insertOrUpdate(data);
        mRealm.commitTransaction();
    }

    /**
     * The stream must hold a JSON array of objects of class t. Parse failures surface as
     * IOException; the transaction is cancelled and the error only printed.
     */
    @Override
    public void insertData(InputStream inputStream, Class<T> t) {
        try {
            mRealm.beginTransaction();
            mRealm.createAllFromJson(t, inputStream);
            mRealm.commitTransaction();
        } catch (IOException e) {
            mRealm.cancelTransaction();
            e.printStackTrace();
        }
    }

    /**
     * The transaction opens before the file is opened, so a missing file throws inside an open
     * transaction, which is then cancelled.
     */
    @Override
    public void insertData(String filePath, Class<T> t) {
        InputStream inputStream = null;
        try {
            mRealm.beginTransaction();
            inputStream = new FileInputStream(filePath);
            mRealm.createAllFromJson(t, inputStream);
            mRealm.commitTransaction();
        } catch (IOException e) {
            mRealm.cancelTransaction();
            e.printStackTrace();
        }
    }

    /**
     * Removes every object of the given class and leaves other classes alone. deleteData() below
     * clears every class in the file.
     */
    @Override
    public void deleteData(Class<T> data) {
        mRealm.beginTransaction();
        mRealm.delete(data);
        mRealm.commitTransaction();
    }

    @Override
    public void deleteData() {
        mRealm.beginTransaction();
        mRealm.deleteAll();
        mRealm.commitTransaction();
    }

    @Override
    public ArrayList<T> queryData(Class<T> t, boolean needDistinct, String distinctValue) {
        // distinctValue is a field name; when needDistinct is false it is ignored and may be null.
        RealmQuery query =  mRealm.where(t);
        if (needDistinct) {
            query.distinct(distinctValue);
        }
        RealmResults<T> results = query.findAll();
        return convertRealResult(results);
    }

    /**
     * Moves the results into a plain ArrayList in result order, holding the same objects the
     * results yield. An empty result gives an empty list.
     */
    @Override
    public ArrayList<T> convertRealResult(RealmResults<T> results) {
        ArrayList<T> dataLists = new ArrayList<T>();
        for (T data: results){
            dataLists.add(data);
        }
        return dataLists;
    }

    @Override
    public ArrayList<T> queryDataWithMultiCondition(Class<T> t, HashMap<String, String> equalTo, boolean needDistinct, String dis) {
        RealmQuery query = mRealm.where(t);
        // Each entry adds an equalTo on that field, chained with and(), so an object must match
        // every pair. An empty map adds no predicate and returns all objects. A null map throws
        // NullPointerException at entrySet.
        for (Map.Entry<String, String> entry: equalTo.entrySet()) {
            query.equalTo(entry.getKey(), entry.getValue()).and();
        }
        if (needDistinct) {
            query.distinct(dis);
        }
        RealmResults results  = query.findAll();
        return convertRealResult(results);
    }

    @Override
    public ArrayList<T> queryDataWithCondition(Class<T> t, String key, String value, boolean isLike, boolean needDistinct, String distinctValue) {
        RealmQuery query = mRealm.where(t);
        RealmResults<T> results;
        ArrayList<T> dataLists = null;
        // If adding the predicate or distinct throws, for example on an unknown field name, the
        // method returns null rather than an empty list. Exceptions from findAll are not caught.
        try{
            // like treats value as a Realm wildcard pattern, where * stands for any run of
            // characters and ? for one character; equalTo needs an exact match.
            if (isLike) {
                query.like(key, value);
            } else {
                query.equalTo(key, value);
            }
            if (needDistinct) {
                query.distinct(distinctValue);
            }
        } catch (Exception e){
            return dataLists;
        }
        results = query.findAll();
        dataLists = convertRealResult(results);

        return dataLists;
    }

    @Override
    public void closeDb() {
        mRealm.close();
    }

    @Override
    public ArrayList<T> allLikeWithAll(Class<T> t, List<String> realmKey, String realTag, boolean needDistinct, String distinctValue) {
        RealmQuery query = mRealm.where(t);
        // first puts or() only between predicates. For example, keys [cname, code] with tag "bj*"
        // build like(cname) or like(code).
        boolean first = true;
        for (String key: realmKey) {
            if (!first) {
                query.or();
            }
            query.like(key, realTag);
            first = false;
        }
        if (needDistinct) {
            query.distinct(distinctValue);
        }

        RealmResults<T> results = query.findAll();
        return convertRealResult(results);
    }

    /**
     * Returns the first stored object of class t, or null when there are none.
     */
    public T findFirst(Class<T> t) {
        return mRealm.where(t).findFirst();
    }


}
