/*
 * Fetches the conference list with parameters from the view and hands the parsed result back
 * through loadConferenceInfo. Both outcomes dismiss the loading dialog first and then call
 * loadConferenceInfo, so the view is told exactly once per request: with the parsed object, which
 * may be null, on success, or with null after a toast on failure.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryConferenceInfoPresent {

    /**
     * Set once in the constructor; both callbacks depend on it.
     */
    private IBuinessGetConferenceInfo mIBuinessInfo;

    public QueryConferenceInfoPresent(IBuinessGetConferenceInfo buinessInfo) {
        this.mIBuinessInfo = buinessInfo;
    }

    public void getConferenceInfo(final Context context, boolean isShowLoadingDialog) {
        RequestConferenceVo requestConferenceVo = mIBuinessInfo.getRequestConferenceInfoParam();
        NetWorkUtils.start(context, "https://conference.example/teleConference/api", "queryConferenceInfo", requestConferenceVo, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes whatever the body holds.
                mIBuinessInfo.dismissLoadingDialog();
                ResponseAllConferenceVo responseAllConferenceVo = JSON.parseObject(response, ResponseAllConferenceVo.class);
                // Passed without a null check, so a null here looks the same as a failure to the
                // view.
                mIBuinessInfo.loadConferenceInfo(responseAllConferenceVo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mIBuinessInfo.dismissLoadingDialog();
                // On failure the view gets the toast and a null result, so a pull refresh ends.
                ToastUtils.showMessage(errorInfo.getMessage());
                mIBuinessInfo.loadConferenceInfo(null);
            }

        });

    }

}
