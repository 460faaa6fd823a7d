/*
 * Background thread that fetches the server's cache configuration for one account and brings the
 * local cache tables in line with it. run loops, waiting 10 seconds whenever the network is down,
 * then builds a getAllCacheConfig request from app, version and device data and sends it through
 * CacheRequest. A successful reply ends the loop. If the reply lists any cache items, handleDbInfo
 * creates or updates their tables and drops local tables no longer listed, and only then is
 * CacheManage started with the server's pool size.
 */
package com.tools.cache.net.manage;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tools.cache.config.CacheConfig;
import com.tools.cache.db.connect.DBConnector;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.AppCacheItem;
import com.tools.cache.db.model.AppCacheTableInfo;
import com.tools.cache.db.model.MTableInfo;
import com.tools.cache.db.tablemanager.IDBInnerCacheStrategy;
import com.tools.cache.db.tablemanager.IDBInnerTableOp;
import com.tools.cache.db.tablemanager.Impl.DBInnerCacheStrategyImpl;
import com.tools.cache.db.tablemanager.Impl.DBInnerTableOpImpl;
import com.tools.cache.db.util.DBUtility;
import com.tools.cache.net.callback.IDispatchResponse;
import com.tools.cache.net.model.BaseReqParam;
import com.tools.cache.net.model.CacheConfigReq;
import com.tools.cache.net.model.PhoneModel;
import com.tools.cache.net.request.CacheRequest;
import com.tools.cache.net.request.GenerateParamImpl;
import com.tools.cache.net.request.IGenerateBaseParam;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务	（1）如果网络不处于可访问状态中，每10秒钟检查一次，直到网络可用；
 * （2）调用 getAllCacheConfig接口获取服务端所有的缓存项的配置信息，
 * 配置信息包括cacheItem的名字和cacheItem
 * 对应表以及表字段；
 * （3）根据获得的缓存项的配置信息更新本地的表及字段信息；
 * 对于服务端没有的表需要在本地删除；
 */

public class SyncCacheItem extends Thread {
    /**
     * Goes false while offline so that pass sends no request; it goes back to true as soon as a
     * connection is seen.
     */
    private boolean mIsNetworkNormal = true;
    private String mAccountId;
    private String mRequestParam;
    /**
     * Loop flag for run, cleared only by a successful reply; a failed request leaves it set, so
     * the request is sent again on the next pass.
     */
    private boolean mThreadSign = true;

    public SyncCacheItem(String accountId, String token) {
        mAccountId = accountId;
        mRequestParam = token;
    }

    @Override
    public void run() {
        while (mThreadSign) {
            if (!NetworkRequest.isNetworkConnected()) {
                try {
                    mIsNetworkNormal = false;
                    // Sleeping here and re-checking on the next pass gives the 10-second wait
                    // while offline.
                    sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mIsNetworkNormal = true;
            }

            if (mIsNetworkNormal) {
                IGenerateBaseParam generateBaseParam = new GenerateParamImpl();
                CacheConfigReq cacheConfig = new CacheConfigReq();
                cacheConfig.appID = "YOUR_APP_ID";
                cacheConfig.companyID = "20160425140834397257";

                String version = PackageUtils.getVersionName(BaseApplication.getInstance());
                if (version.indexOf("-") != -1) {
                    version = version.substring(0, version.indexOf("-"));
                }

                String[] versionArray = version.split("\\.");
                if (versionArray.length == 4) {
                    cacheConfig.busiVersion = "000" + versionArray[0] + ".000" + versionArray[1] + ".000" + versionArray[2] + ".000" + versionArray[3];
                }

                PhoneModel phoneModel = PhoneModel.getPhoneModel(BaseApplication.getInstance());
                cacheConfig.phoneModel = phoneModel;
                // The config is serialised to JSON, then compressed, encoded and signed by
                // generateParam.
                BaseReqParam baseReqParam = generateBaseParam.generateParam(BaseApplication.getInstance(), "getAllCacheConfig", JSON.toJSONString(cacheConfig));
                CacheRequest cacheRequest = new CacheRequest();
                cacheRequest.sendRequest(CacheConfig.ROOT_URL + "?getAllCacheConfig", JSON.toJSONString(baseReqParam), new IDispatchResponse() {
                    @Override
                    public void onSuccess(String decodeStr) {
                        JSONObject jsonObject = JSON.parseObject(decodeStr);
                        JSONArray array = jsonObject.getJSONArray("cacheItemList");
                        // The loop stops even when the list is empty; in that case nothing is
                        // updated or dropped and CacheManage is not started.
                        mThreadSign = false;
                        if (array.size() > 0) {
                            handleDbInfo(array);
                            // getIntValue yields 0 when the field is absent.
                            int threadPoolSize = jsonObject.getIntValue("threadPoolSize");
                            startCacheManage(threadPoolSize);
                        }
                    }

                    @Override
                    public void onFail(String flagStr) {
                    }
                });
            }
        }
    }

    /**
     * Each item is stored through updateCacheItem before its tables are checked, and every listed
     * table name is collected so that local tables missing from the list can be dropped
     * afterwards.
     */
    private void handleDbInfo(JSONArray array) {
        int itemCount = array.size();

        List<String> tableList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            AppCacheItem cacheItem = JSON.parseObject(array.getString(i), AppCacheItem.class);
            IDBInnerCacheStrategy dbManage = new DBInnerCacheStrategyImpl();
            dbManage.updateCacheItem(mAccountId, cacheItem);
            IDBInnerTableOp dbInnerTableOp = new DBInnerTableOpImpl();
            // An item without a table list is still stored but adds no names, so none of its
            // tables are kept by the drop pass below.
            if (cacheItem.cacheTableList == null) {
                continue;
            }
            if (!cacheItem.cacheTableList.isEmpty()) {
                for (AppCacheTableInfo tableItem : cacheItem.cacheTableList) {
                    tableList.add(tableItem.tableName);
                    dbInnerTableOp.checkTable(mAccountId, tableItem.tableName, cacheItem.cacheKey, tableItem.cacheTableFieldList);
                }
            }
        }

        //Drop local tables the server no longer lists
        List<MTableInfo> mTableInfoList = CacheDataSupport.find(mAccountId, MTableInfo.class, null, null);
        // A null or empty local table list skips opening the database; the tables are matched by
        // name only.
        if (mTableInfoList != null && !mTableInfoList.isEmpty()) {

            SQLiteDatabase db = new DBConnector(mAccountId).getDatabase(false);
            for (MTableInfo item : mTableInfoList) {
                if (!tableList.contains(item.tableName)) {
                    DBUtility.dropTable(item.tableName, db);
                }
            }

        }

    }

    /**
     * Hands the stored token and the server pool size to CacheManage with a new parameter
     * generator, then starts it.
     */
    private void startCacheManage(int threadPoolSize) {
        CacheManage cacheInterface = CacheManage.initManage(mAccountId, mRequestParam,
                threadPoolSize, new GenerateParamImpl());
        cacheInterface.start();
    }
}
