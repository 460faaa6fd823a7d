/*
 * Sends a create-conference request built from the view's parameters and routes the parsed reply
 * back to the view through IBuinessCreateConference. The presenter dismisses the view's loading
 * dialog on both success and failure but never shows it, so showing it is left to the caller
 * before createConference runs. A reply with code 2 opens a confirm dialog instead of reaching the
 * view, and a reply that parses to null reaches nothing.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class CreateConferencePresent {

    /**
     * Set once in the constructor; every callback below reads it, so it must be non-null before
     * createConference runs.
     */
    public IBuinessCreateConference mIBuinessInfo;

    public CreateConferencePresent(IBuinessCreateConference buinessInfo) {
        mIBuinessInfo = buinessInfo;
    }

    public void createConference(final Context context) {
        RequestConferenceParamVo requestConferenceParamVo =mIBuinessInfo.getRequestCreateConferenceParam();
        // The request object is taken from the view at call time, so later changes to it on the
        // view side are not sent.
        NetWorkUtils.start(context, "https://conference.example/teleConference/api", "createConference", requestConferenceParamVo, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the loading dialog closes even when the reply is
                // null or has code 2.
                mIBuinessInfo.dismissLoadingDialog();
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(response, ResponseModifyPhoneVo.class);
                if (responseModifyPhoneVo != null) {
                    // code 2: the service is not activated yet, offer to contact the call center
                    if (responseModifyPhoneVo.code == 2) {
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(context);
                        dialog.show();
                        dialog.setContent(responseModifyPhoneVo.message);
                        dialog.setLeftButtonText("暂不开通");
                        dialog.setRightButtonText("立即开通");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            // Declining does nothing more here; the view is not told.
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Accepting sends the user on to the call center through
                                // BuinessUrlConfig.
                                BuinessUrlConfig.targetCallCenter(context);
                            }
                        });

                    } else {
                        // Any code other than 2, including other failure codes, goes to the view
                        // unchanged.
                        mIBuinessInfo.loadCreateConferenceResult(responseModifyPhoneVo);
                    }

                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A network failure only dismisses and toasts; the view gets no result callback.
                mIBuinessInfo.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }

        });
    }


}
