/*
 * Adds outer contacts on the server and maps the reply to an integer code for the view held by
 * MainPresenter. The request body comes from mView, and the Context is kept through a
 * WeakReference. The JSON reply is parsed into OutBaseResponseVo before the view is told the
 * outcome.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

public class AddOuterContacterPresent extends MainPresenter<IBuinessAddOuterContacter> {
    /**
     * Held weakly so a pending request does not keep the Context reachable; get() returns null
     * once it has been collected.
     */
    private WeakReference<Context> mContext;

    public AddOuterContacterPresent(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    public void addOuterContacter() {
        // mView is inherited from MainPresenter and is used here without the null check that the
        // callbacks below apply.
        InBigAddOutContactsInfoVo param = mView.getAddOuterContacterRequestParam();
        NetWorkUtils.start(mContext.get(), "https://api.host.example/outcontacts/api", "addOutContactsInfos", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String responseString) {
                OutBaseResponseVo baseResponseVo = JSON.parseObject(responseString, OutBaseResponseVo.class);
                if (baseResponseVo.result) {
                    if (mView != null) {
                        mView.addOuterContacterNotifyResult(1);
                    }
                }

                // Result codes: 1 when result is true, and 0 when result is false with code "111".
                // Any other failure sends no notification and shows no toast.
                if (!baseResponseVo.result && baseResponseVo.code.equals("111")) {
                    if (mView != null) {
                        mView.addOuterContacterNotifyResult(0);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
