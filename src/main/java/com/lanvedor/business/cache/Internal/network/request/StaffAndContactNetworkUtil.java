/*
 * Requests department staff cache data and writes it into the local contact and department tables.
 * Only the first item of the server's result list is used; it is kept in mResult and written on
 * the Dispatcher pool. There, each entry of its busiRerurn map is parsed as one department's
 * contacts and stored, followed by a department row carrying the entry's break point, validation
 * sign and completion state. After a write job succeeds, isRequestFinish checks whether every
 * entry reported isEnd, and postNextRoundData is called when any has not.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.response.DepInfo;
import com.lanvedor.business.addressBook.response.DeptContacterInfo;
import com.lanvedor.business.addressBook.response.MCacheData;
import com.lanvedor.business.addressBook.response.MCacheItemResult;
import com.lanvedor.business.addressBook.response.MCacheResult;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.asy.AsyCall;
import com.lanvedor.business.cache.Internal.network.asy.CacheCallback;
import com.lanvedor.business.cache.Internal.network.asy.Dispatcher;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 员工数据获取
 */

public class StaffAndContactNetworkUtil implements Request<MCacheArg> {

    private WeakReference<Context> mContextWr = null;
    /**
     * Set by every response and read later by the pool job and by isRequestFinish, which see
     * whatever value it holds when they run.
     */
    private MCacheItemResult mResult;

    public StaffAndContactNetworkUtil(Context context) {
        mContextWr = new WeakReference<Context>(context);
    }


    @Override
    public void requestData(final MCacheArg cacheArg) {
        if (mContextWr.get() != null) {

            NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", cacheArg, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    MCacheResult cacheResult = JSON.parseObject(result, MCacheResult.class);
                    //没有得到预期的服务返回结果
                    if (cacheResult == null || cacheResult.cacheItemResultList == null || cacheResult.cacheItemResultList.isEmpty()){
                        // A null result, a null list or an empty list ends here with nothing
                        // written.
                        return;
                    }
                    mResult = cacheResult.cacheItemResultList.get(0);
                    // 只需要取一条即可
                    if (mResult != null && mResult.busiRerurn != null) {
                        // The write runs off the network callback; the follow-up check runs only
                        // if sinkData returned without throwing.
                        Dispatcher.enqueue(new AsyCall(new CacheCallback() {
                            @Override
                            public void onSuccess() {
                                if (!isRequestFinish()) {
                                    postNextRoundData();
                                }
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        }) {
                            @Override
                            public void execute() {
                                sinkData(mContextWr.get(), mResult);
                            }
                        });

                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {

                }
            });
        }
    }


    /**
     * 判断当前数据完整性
     * @return
     */
    private boolean isRequestFinish(){
        // Starts true, so a null mResult or an empty map counts as finished; with entries A ended
        // and B not ended, the scan returns false at B.
        boolean isFinish = true;
        if (mResult != null){
            Iterator<String> iterator = mResult.busiRerurn.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                MCacheData cacheData = mResult.busiRerurn.get(key);
                if (!cacheData.isEnd){
                    isFinish = false;
                    break;
                }

            }
        }
        return isFinish;
    }

    private void postNextRoundData(){
    }

    /**
     * 数据落地
     *
     * @param context
     */
    private void sinkData(Context context, MCacheItemResult itemResult) {
        // Each map entry is one department's payload and is written independently of the others.
        Iterator<String> iterator = itemResult.busiRerurn.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            MCacheData cacheData = itemResult.busiRerurn.get(key);
            sinkDepartmentData(context, cacheData);
        }
    }


    /**
     * 更新部门员工
     *
     * @param context
     * @param cacheData
     */
    private void sinkDepartmentData(Context context, MCacheData cacheData) {
        String response = new String(cacheData.cacheData);
        DeptContacterInfo deptContacterInfo = JSON.parseObject(response, DeptContacterInfo.class);
        // A payload that parses to null is skipped with no rows written, and the remaining entries
        // still run.
        if (deptContacterInfo != null) {
            // Contacts are written first, and the department row with its state is inserted only
            // after that update returns.
            DatabaseUtils.getInstance().updateContactInfo(deptContacterInfo.contacterLists);
            //构建Department对象和“是否是叶结点”标志，data对象中没有部门类和是否是子标志结点，所以手动构建。
            DepInfo depInfo = new DepInfo();
            depInfo.isDel = false;
            depInfo.compNo = deptContacterInfo.compNo;
            depInfo.superDepNo = deptContacterInfo.superDepNo;
            depInfo.depNo = deptContacterInfo.depNo;
            // The break point and validation sign come from the cache entry rather than the parsed
            // payload; for example, an entry with isEnd false gives initState 0, marking the
            // department as only partly loaded.
            depInfo.dataPoint = cacheData.breakPoint;
            depInfo.dataSign = cacheData.validateSign;
            // 1：数据已取完，0：部分数据
            int initState = cacheData.isEnd ? 1
                    : 0;
            //标志位初始化，因为这里存在重入的可能
            DatabaseUtils.getInstance().insertDepartmentInfo(depInfo,
                    initState);
        }
    }
}
