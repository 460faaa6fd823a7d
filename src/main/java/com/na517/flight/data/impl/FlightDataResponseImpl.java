/*
 * Adapts network callbacks to a BaseView screen. onLoading shows the loading dialog, while
 * onSuccess and onError dismiss it and then pass the result either to the single callback given at
 * construction or to the view's error display. Because OnErrorCallback extends OnSuccessCallback,
 * an instance built with an error callback uses that one object for both outcomes.
 */
package com.na517.flight.data.impl;

import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.BaseView;
import com.tools.common.util.StringUtils;

public class FlightDataResponseImpl implements ResponseCallback {

	public BaseView mBaseView;
    public OnSuccessCallback onSuccessCallback;
    public OnErrorCallback onErrorCallback;

    public FlightDataResponseImpl(BaseView baseView,OnSuccessCallback onSuccessCallback){
        mBaseView = baseView;
        this.onSuccessCallback = onSuccessCallback;
    }

    public FlightDataResponseImpl(BaseView baseView,OnErrorCallback onErrorCallback){
        mBaseView = baseView;
        this.onErrorCallback = onErrorCallback;
    }

    @Override
    public void onLoading() {
        if(mBaseView != null){
            mBaseView.showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(String result) {
        mBaseView.dismissLoadingDialog();
        // An empty result is shown as a fixed error message and reaches neither callback.
        if(StringUtils.isEmpty(result)){
            mBaseView.showErrorView("获取数据失败,请稍后再试");
        }else{
            if(onSuccessCallback != null){
                onSuccessCallback.SuccessCallback(result);
            }else if(onErrorCallback != null){
                onErrorCallback.SuccessCallback(result);
            }
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        mBaseView.dismissLoadingDialog();
        if(onErrorCallback != null){
            onErrorCallback.ErrorCallBack(error);
        }else {
            // Without an error callback, the view shows the error's data field.
            mBaseView.showErrorView(error.data);
        }
    }

    public interface OnSuccessCallback{
        void SuccessCallback(String result);
    }

    public interface OnErrorCallback extends OnSuccessCallback{
        void ErrorCallBack(ErrorInfo error);
    }
}
