/*
 * Asks the server to delete a staff record and notifies the interface once the call succeeds. The
 * interface supplies the staff identity object. The response body is not examined, so any reply
 * reaching onSuccess counts as done. Failures appear only as a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class DeleteStaffInfoPresent {
    /**
     * Held strongly for the presenter's lifetime, unlike the weakly held Context in
     * AddOuterContacterPresent.
     */
    private Context mContext;
    private IBuinessDeleteStaffInfo mIbuiness;

    public DeleteStaffInfoPresent(Context context, IBuinessDeleteStaffInfo ibuiness) {
        mContext = context;
        mIbuiness = ibuiness;
    }

    public void deleteStaffInfo() {
        InCurrentStaffSimpleInfoVo param = mIbuiness.deleteStaffInfoRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "appDeleteStaffInfo", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String responseString) {
                mIbuiness.notifyDeleteStaffInfoResult();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
