/*
 * Fetches railway insurance data for the current account and caches the raw response in shared
 * preferences. The cache is keyed by company number and the travel type read when the instance is
 * built. With isUseCache set, a stored non-empty value is returned at once without a network call.
 * Otherwise a request built by getRequestParam is sent, and a non-null reply is stored before it
 * is passed on. The caller's callback is optional and only forwarded to.
 */
package com.na517.railway.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 火车票保险查询工具类
 */
public class InsuranceUtils {
    /**
     * A weak reference, so the helper does not keep the context alive. get() may return null once
     * the context is collected.
     */
    private WeakReference<Context> mContext;
    private SPUtils mSpUtils;
    private static final String INSURANCE_INFO = "insuranceInfos";
    /**
     * Read once in the constructor from the "TrainBusinessPersonalTag" preference, default 0. It
     * is used both in the cache key and as TravelType in the request.
     */
    private int travelType = 0;

    public InsuranceUtils(Context context) {
        mContext = new WeakReference<Context>(context);
        mSpUtils = new SPUtils(mContext.get());
        travelType = mSpUtils.getValue("TrainBusinessPersonalTag", 0);
    }

    /**
     * @param isUseCache 是否使用缓存
     */
    public void reqRailWayInsurance(boolean isUseCache) {
        reqRailWayInsurance(isUseCache, null);
    }

    public void reqRailWayInsurance(boolean isUseCache, final ResponseCallback callback) {
        final String companyNo = AccountInfo.getAccountInfo(BaseApplication.getInstance()).companyNo;
        if (isUseCache) {
            // The key joins the prefix, company number and travel type. Company "C1" with type 0
            // gives "insuranceInfosC1_0". An empty stored value counts as a miss.
            String insurance = mSpUtils.getValue(INSURANCE_INFO + companyNo + "_" + travelType, "");
            if (!StringUtils.isEmpty(insurance)) {
                // On a cache hit the callback gets only onSuccess, with no onLoading beforehand.
                if (callback != null) callback.onSuccess(insurance);
                return;
            }
        }

        NetWorkUtils.start(mContext.get(), UrlRailwayPath.INSURANCE_ROOT_PATH, "Insurance_Qeury",
                getRequestParam(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (callback != null) callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // A null reply is turned into an error and is not cached, so an earlier
                        // cached value stays.
                        if (data == null) {
                            if (callback != null) {
                                ErrorInfo errorInfo = new ErrorInfo("保险数据返回为空");
                                callback.onError(errorInfo);
                            }
                            return;
                        }
                        // Stored before forwarding, so the next call with isUseCache true answers
                        // from this reply.
                        mSpUtils.setValue(INSURANCE_INFO + companyNo + "_" + travelType, data);
                        if (callback != null) callback.onSuccess(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (callback != null)
                            callback.onError(errorInfo);
                    }
                });
    }

    private JSONObject getRequestParam() {
        JSONObject param = new JSONObject();
        // Account fields are read through mContext here, while the cache key uses
        // BaseApplication's account.
        param.put("StaffId", AccountInfo.getAccountInfo(mContext.get()).staffId);
        param.put("CompanyID", AccountInfo.getAccountInfo(mContext.get()).companyNo);
        param.put("TMCID", AccountInfo.getAccountInfo(mContext.get()).tmcNo);
        param.put("TravelType", travelType);
        // Apart from the account fields and travelType, every value in the request is fixed.
        param.put("Carrier", "");
        param.put("SalePrice", 1000);
        param.put("SaleTerminal", 2);
        param.put("SaleType", 0);
        param.put("AttachedLine", 2);
        return param;
    }

}
