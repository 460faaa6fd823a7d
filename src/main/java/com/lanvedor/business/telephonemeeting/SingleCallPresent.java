/*
 * Places a single call and shows an incoming-call monitoring dialog while the request is in
 * flight. The dialog is created up front so every callback shares it: it appears when the network
 * layer reports loading, is cancelled on failure or on a code 2 reply, and on any other reply it
 * stays open while the view is notified through loadSingleCall. A code 2 reply replaces it with a
 * confirm dialog offering activation.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517MonitorInComingTelegram;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class SingleCallPresent {

    private IBuinessSingleCall mIBuinessInfo;

    public SingleCallPresent(IBuinessSingleCall buinessInfo) {
        this.mIBuinessInfo = buinessInfo;
    }

    public void singleCall(final Context context) {
        // Created before the request so the loading, success and error callbacks all act on the
        // same instance.
        final Na517MonitorInComingTelegram dialog = new Na517MonitorInComingTelegram(context);
        RequestPhoneParamVo requestPhoneParamVo = mIBuinessInfo.getSingleCallRequestParam();
        NetWorkUtils.start(context, "https://conference.example/teleConference/api", "singleCall", requestPhoneParamVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                // Shown only when the network layer reports loading, not on creation.
                dialog.show();
            }

            @Override
            public void onSuccess(String response) {
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(response, ResponseModifyPhoneVo.class);
                // code 2: the service is not activated yet, offer to contact the call center
                if (responseModifyPhoneVo != null && responseModifyPhoneVo.code == 2) {
                    // Cancelled first so the confirm dialog does not stack on top of the
                    // monitoring dialog.
                    dialog.cancel();
                    Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(context);
                    confirmDialog.show();
                    confirmDialog.setContent(responseModifyPhoneVo.message);
                    confirmDialog.setLeftButtonText("暂不开通");
                    confirmDialog.setRightButtonText("立即开通");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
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
                     // Reached also when the reply parses to null; the monitoring dialog is left
                     // showing here.
                     mIBuinessInfo.loadSingleCall();
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
                // The toast shows before the monitoring dialog is cancelled, and the view gets no
                // callback.
                dialog.cancel();
            }

        });
    }

}
