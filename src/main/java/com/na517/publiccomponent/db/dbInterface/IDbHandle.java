/*
 * Sets out a typed storage contract for model objects: list and single upserts, bulk loading from
 * a JSON stream or file path, deleting one class or everything, and queries by equality, like
 * patterns or OR-ed like patterns, each with an optional distinct field. RealmDBHandle implements
 * it over one open Realm, and every query hands back an ArrayList built by convertRealResult.
 */
package com.na517.publiccomponent.db.dbInterface;

import io.realm.RealmResults;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * 数据库通用操作（省略了数据库初始化操作）
 */
public interface IDbHandle<T> {

    /**
     * 数据库的插入操作
     */
    void insertData(ArrayList<T> dataLists);

    /**
     * 数据库的插入或者修改操作
     *
     * @param data
     */
    void insertObjectData(T data);

    /**
     * 数据库的本地数据插入操作（省略数据转换操作）
     *
     * @param inputStream
     */
    void insertData(InputStream inputStream, Class<T> t);

    void insertData(String dataPath, Class<T> t);

    /**
     * 数据库的删除操作
     *
     *
     */
    void deleteData(Class<T> data);

    void deleteData();

    /**
     * 数据库的查询操作
     *
     * @param t
     * @param needDistinct
     */
    ArrayList<T> queryData(Class<T> t, boolean needDistinct, String distinctValue);

    /**
     * 查询结果转成list操作
     *
     * @param results
     * @return
     */
    ArrayList<T> convertRealResult(RealmResults<T> results);

    /**
     * 数据库的多条件查询操作
     *
     * @param t
     * @param equalTo
     * @param needDistinct
     * @return
     */
    ArrayList<T> queryDataWithMultiCondition(Class<T> t, HashMap<String, String> equalTo, boolean needDistinct, String dis);

    /**
     * 单个条件查询
     */
    ArrayList<T> queryDataWithCondition(Class<T> t, String key, String value, boolean isLike, boolean needDistinct, String distinctValue);

    /**
     * 关闭数据库
     */
    void closeDb();

    /**
     * Keeps an object when realTag matches as a like pattern against any field named in realmKey.
     * In RealmDBHandle an empty key list adds no predicate, so every object of t comes back.
     */
    ArrayList<T> allLikeWithAll(Class<T> t, List<String> realmKey, String realTag, boolean needDistinct, String distinctValue);
}
