/*
 * Requests the full detail of one conference using parameters from the view and hands the parsed
 * reply back to it. The loading dialog is dismissed first on both success and failure; only
 * success reaches loadConferenceInfoResult, while a failure ends in a toast alone, so the view
 * sees no result on error.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryConferenceDetailInfoPresent {

    private IBuinessGetConferenceDetailInfo mIBuinessInfo;

    public QueryConferenceDetailInfoPresent(IBuinessGetConferenceDetailInfo buinessInfo) {
        this.mIBuinessInfo = buinessInfo;
    }

    public void getConferenceDetailInfo(final Context context) {
        RequestPhoneVo requestPhoneVoParam = mIBuinessInfo.getRequestConferenceDetailInfoParam();
        NetWorkUtils.start(context, "https://conference.example/teleConference/api", "queryConferenceDetailInfo", requestPhoneVoParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes even if the body cannot be
                // mapped.
                mIBuinessInfo.dismissLoadingDialog();
                ResponseAllPhoneInfoVo responseAllPhoneInfoVo = JSON.parseObject(response, ResponseAllPhoneInfoVo.class);
                // Passed without a null check; the view must handle a null reply.
                mIBuinessInfo.loadConferenceInfoResult(responseAllPhoneInfoVo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // No result callback follows, so the view keeps whatever it showed before.
                mIBuinessInfo.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }

        });

    }

}
