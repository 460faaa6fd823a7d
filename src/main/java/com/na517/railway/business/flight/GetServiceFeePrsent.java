/*
 * Fetches the service fee for the current view. getServiceFee asks the view for the request JSON
 * and sends it to the ServiceFee_Qeury action under the traveler root path. The reply is parsed
 * into a GetServiceFeeResult and handed back through loadServiceFee. mView from MainPresenter is
 * used without a null check, so it must be set before the call.
 */
package com.na517.railway.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.config.url.UrlTravelerPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;

import java.lang.ref.WeakReference;

/**
 * 查询手续费
 */
public class GetServiceFeePrsent extends MainPresenter<IBusinessGetServiceFee> {

    /**
     * Held weakly so the presenter does not keep the screen alive. Once the context is collected,
     * get() returns null, and that null is what NetWorkUtils.start receives.
     */
    public WeakReference<Context> mContext;
    /**
     * Starts as an empty result and is replaced by each successful reply.
     */
    public GetServiceFeeResult mGetServiceFeeResult = new GetServiceFeeResult();
    public GetServiceFeePrsent(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * 请求查询手续费
     */
    public void getServiceFee() {
        JSONObject jsonObject = mView.getServiceFeeParameter();
        NetWorkUtils.start(mContext.get(), UrlTravelerPath.TRAVELER_ROOT_PATH, "ServiceFee_Qeury",
                jsonObject, new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        mGetServiceFeeResult = JSON.parseObject(result, GetServiceFeeResult.class);
                        mView.loadServiceFee(mGetServiceFeeResult);
                    }

                    // Failures reach neither the view nor this field, so mGetServiceFeeResult
                    // keeps whatever the last success stored.
                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

}
