/*
 * Asks the server whether the cost-center budget is exceeded and reports the answer to the view.
 * costCheck builds the request from the view's getCostCheckRequestParameter and calls
 * judgeCostCenterBudgetIsOver under CCUrlPath.USER_ROOT_PATH. It then passes the response's
 * success and msg fields to notifyCheckeResult.
 */
package com.na517.costcenter.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.config.CCUrlPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.lang.ref.WeakReference;

public class CCCostCheckPresenter extends AbstractPresenter<CCCostCheckResult.View> {
    /**
     * Held weakly so the presenter does not keep the context alive; get can return null once the
     * context is collected.
     */
    private WeakReference<Context> mContext;

    public CCCostCheckPresenter(Context mContext) {
        this.mContext = new WeakReference<>(mContext);
    }

    public void costCheck() {
        NetWorkUtils.start(mContext.get(), CCUrlPath.USER_ROOT_PATH, "judgeCostCenterBudgetIsOver", view.getCostCheckRequestParameter(), new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String respStr) {
                JSONObject resultJson = JSON.parseObject(respStr);
                if (view != null)
                    view.notifyCheckeResult(resultJson.getBoolean("success"), resultJson.getString("msg"));
            }

            // Network errors produce no view callback, so the view hears nothing on failure.
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void setView(CCCostCheckResult.View view) {
        this.view = view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
