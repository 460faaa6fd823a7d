/*
 * Loads advertisement settings from getEntAdsSetting using the request bean that IBuinessAvd
 * supplies. The parsed AdvResponseBean is reported back only when it holds at least one ad. The
 * context is fixed at construction and reused for every getAvdData call.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AdvResponseBean;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class AvdPresent {

    private Context mContext;
    private IBuinessAvd mIBuiness;

    public AvdPresent(Context context,IBuinessAvd avd) {
        mContext = context;
        mIBuiness = avd;
    }



    /**
     * 网络请求的数据
     */
    public void getAvdData() {
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "getEntAdsSetting" ,  mIBuiness.getAvdReqestParam(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String backMsg) {
                if (!StringUtils.isNullOrEmpty(backMsg)) {

                    AdvResponseBean mAdvResponseBean = JSON.parseObject(backMsg, AdvResponseBean.class);
                    // The callback ends silently, with no notification, on an empty body, a failed
                    // parse, a missing list or a list of size zero, so the caller keeps whatever
                    // it showed before.
                    if (mAdvResponseBean != null && mAdvResponseBean.mAdList != null && mAdvResponseBean.mAdList.size() != 0) {
                        mIBuiness.notifyAvdResult(mAdvResponseBean);
                    }

                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
}
