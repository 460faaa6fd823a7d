/*
 * Requests company-structure cache data from the server and holds sinkItemData, which writes such
 * data into the local company and department tables. The request callback goes on only when the
 * parsed result has totalReturnType 1 and a non-empty item list, and then it looks only at the
 * first item. sinkItemData walks the item's busiRerurn map and parses each payload as one
 * CompInfo. For each one it writes the company, then its departments, then marks the company as
 * initialised.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.response.CompInfo;
import com.lanvedor.business.addressBook.response.MCacheData;
import com.lanvedor.business.addressBook.response.MCacheItemResult;
import com.lanvedor.business.addressBook.response.MCacheResult;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 1,企业架构网络数据获取
 */

public class EnterpriseArchitectureNetworkUtil implements Request<MCacheArg> {
    private WeakReference<Context> mContextWr = null;

    public EnterpriseArchitectureNetworkUtil(Context context) {
        this.mContextWr = new WeakReference<Context>(context);
    }

    @Override
    public void requestData(MCacheArg arg) {
        if (mContextWr.get() != null) {
            NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", arg, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    MCacheResult cacheResult = JSON.parseObject(result, MCacheResult.class);
                    // Any other totalReturnType, or a null parsed result, falls through with
                    // nothing done.
                    if (cacheResult != null && cacheResult.totalReturnType == 1) {
                        if (cacheResult.cacheItemResultList != null && !cacheResult.cacheItemResultList.isEmpty()) {
                            //需要跟服务器的策略一致。如果总缓存返回类型是全量的。那么只取一个最新的。
                            MCacheItemResult itemResult = cacheResult.cacheItemResultList.get(0);
                            if (itemResult.busiRerurn == null) {
                                //全量缓存情况，只会存在正常和异常
                            }
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {

                }
            });
        }
    }


    /**
     * 数据落地
     *
     * @param context
     * @param itemResult
     */
    private void sinkItemData(Context context, MCacheItemResult itemResult) {
        //当前的服务类型只有企业架构
        Iterator<String> iterator = itemResult.busiRerurn.keySet().iterator();
        // A payload that does not parse to a CompInfo stops the whole loop, so entries after it
        // are not written even if they are valid; entries before it stay written.
        while (iterator.hasNext()) {
            String key = iterator.next();
            MCacheData cacheData = itemResult.busiRerurn.get(key);
            CompInfo compInfo = null;
            String response = new String(cacheData.cacheData);
            try {
                compInfo = JSON.parseObject(response, CompInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (compInfo == null) {
                break;
            }
            // updateCompanyInfo takes a list, so the single company is wrapped in a one-element
            // list.
            List<CompInfo> compInfoList = new ArrayList<>();
            // 当前只会存在一个对象
            compInfoList.add(compInfo);

            //更新企业表+部门
            DatabaseUtils.getInstance().updateCompanyInfo(compInfoList);
            // Departments are written after the company row, and the state flag 1 is set only
            // after both updates have returned.
            DatabaseUtils.getInstance().updateDepartmentInfo(compInfo.depLists);
            // 1：初始化完成
            DatabaseUtils.getInstance().setCompanyDataState(compInfo.compNo, 1);
        }
    }

}
