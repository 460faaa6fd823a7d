/*
 * Sends an add-outside-contact request, built by the attached view, to the addOutContactsInfos
 * service and reports the outcome back to that view. The view supplies the request through
 * getAddOuterContacterRequestParam and receives a flag through addOuterContacterNotifyResult. The
 * flag is 1 when the response result is true and 0 when it is false with code "111". Network
 * errors are shown as a toast and are not passed to the view.
 */
package com.na517.railway.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.config.UrlOutContacts;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

public class AddOuterContacterPresent extends MainPresenter<IBuinessAddOuterContacter> {

    /**
     * The presenter does not keep the context alive, so get() may return null once the context has
     * been collected.
     */
    private WeakReference<Context> mContext;

    public AddOuterContacterPresent(Context context) {
        mContext = new WeakReference<>(context);
    }

    public void addOuterContacter() {
        // The request is read from the view at call time, so the view's current input decides what
        // is sent.
        final InBigAddOutContactsInfoVo requestParam = mView.getAddOuterContacterRequestParam();
        NetWorkUtils.start(mContext.get(), UrlOutContacts.OUT_CONTACT_ROOT_PATH, "addOutContactsInfos", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                OutBaseResponseVo responseVo = JSON.parseObject(result, OutBaseResponseVo.class);
                if (responseVo.result) {
                    // 响应成功
                    mView.addOuterContacterNotifyResult(1);
                }
                // This check is separate from the success check. A false result with any code
                // other than "111" triggers no view callback.
                if (!responseVo.result && responseVo.code.equals("111")) {
                    // 已经存在
                    mView.addOuterContacterNotifyResult(0);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

}
