package com.na517.railway.business.h5;

import android.webkit.JavascriptInterface;

public interface IH5Cache {

    /**
     *添加单条数据至H5缓存(支持添加多条), 以Columns和Values组合为标识
     * @param cacheKey  h5的缓存标识
     * @param subCacheKey  h5的子缓存  自己项目定义，如定义为：展示的是：2：Train_仓位录入、4：Flight_仓位录入  根据cacheKey获取数据的时候，一块判断是否有子cacheKey
     * @param columns   要缓存的字段名，如[price,passengerName]
     * @param values    要缓存的字段值，如[100.0,张三]
     */
    @JavascriptInterface
    String h5AddSingleDataByColumnsToTableOfCacheKey(String cacheKey,String subCacheKey,String columns,String values);

    /**
     *修改单条数据至H5缓存(支持修改多条), 以Columns和Values组合为标识
     * @param cacheKey  h5的缓存标识
     * @param subCacheKey  h5的子缓存  自己项目定义，如定义为：展示的是：2：Train_仓位录入、4：Flight_仓位录入  根据cacheKey获取数据的时候，一块判断是否有子cacheKey
     * @param columns   要缓存的字段名，如[price,passengerName]
     * @param values    要缓存的字段值，如[100.0,张三]
     */
    @JavascriptInterface
    String h5ModifySingleDataByColumnsToTableOfCacheKey(String cacheKey,String subCacheKey,String columns,String values);

    /**
     *根据keyID删除单条缓存数据
     * @param cacheKey  h5的缓存标识
     * @param subCacheKey  h5的子缓存  自己项目定义，如定义为：展示的是：2：Train_仓位录入、4：Flight_仓位录入  根据cacheKey获取数据的时候，一块判断是否有子cacheKey
     * @param keyID     删除的keyID
     */
    @JavascriptInterface
    String h5RemoveSingleDataByKeyIDFromTableOfCacheKey(String cacheKey,String subCacheKey,String keyID);

    /**
     *根据keyIDs批量删除缓存数据
     * @param cacheKey  h5的缓存标识
     * @param subCacheKey  h5的子缓存  自己项目定义，如定义为：展示的是：2：Train_仓位录入、4：Flight_仓位录入  根据cacheKey获取数据的时候，一块判断是否有子cacheKey
     * @param keyIDs    批量删除某个表的keyIDs，自己项目定义，如[1,2,3,...]
     */
    @JavascriptInterface
    String h5RemoveDataByKeyIDsFromTableOfCacheKey(String cacheKey,String subCacheKey,String keyIDs);

    /**
     * 根据自己项目的需求，查询缓存状态
     * @param cacheKey  cacheKey
     * @param subCacheKey  h5的子缓存  自己项目定义，如定义为：展示的是：2：Train_仓位录入、4：Flight_仓位录入  根据cacheKey获取数据的时候，一块判断是否有子cacheKey
     * @param status        缓存状态
     */
    @JavascriptInterface
    String h5RetriveCacheStatusFromTableByCacheKeyAndSubKey(String cacheKey,String subCacheKey,String status);

    /**
     * 根据cachekey和子cachekey（自己定义）获取缓存信息，Args参数为sql的占位符参数
     * @param cacheKey  cacheKey
     * @param subCacheKey  h5的子缓存  自己项目定义，如定义为：展示的是：2：Train_仓位录入、4：Flight_仓位录入  根据cacheKey获取数据的时候，一块判断是否有子cacheKey
     * @param sql       sql的占位符,如select * from table where notes=? and owner=?
     * @param methodCallBackName    js回调方法名称 如 notifyNativeDataFromH5
     * @param args      占位符参数，如{"张三","李四"}
     */
    @JavascriptInterface
    void h5RetriveDataFromTableByCacheKeyAndSubKeyUseSQLWithArgumentsInArray(String cacheKey,String subCacheKey,String sql, String methodCallBackName ,String args);
}
