/*
 * Fetches the service fee with a parameter taken from the attached view and stores the parsed
 * GetServiceFeeResult in a public field before passing it to loadServiceFee. No loading dialog is
 * shown.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;

public class GetServiceFeePrsent extends MainPresenter<IBusinessGetServiceFee> {
    public GetServiceFeeResult mGetServiceFeeResult = new GetServiceFeeResult();

    public void getServiceFee() {
        JSONObject parameter = mView.getServiceFeeParameter();
        // The request uses the application context from BaseApplication, not a view or activity
        // context.
        NetWorkUtils.start(BaseApplication.getInstance(), "https://api.travel.example/assistant/api", "ServiceFee_Qeury", parameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mGetServiceFeeResult = JSON.parseObject(result, GetServiceFeeResult.class);
                if (mView != null) {
                    mView.loadServiceFee(mGetServiceFeeResult);
                }
            }


            // A failure calls nothing, so the view keeps whatever fee it had and
            // mGetServiceFeeResult is left unchanged.
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

}
