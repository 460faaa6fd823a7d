/*
 * Asks the remote API to validate one identity record and passes the verdict to the view. The view
 * builds the request, which is sent with the action "CivilServant_IdentityValid". The reply's
 * "issuccess" flag picks the callback: true calls the success method, while false calls the
 * failure method and shows the reply's message. A transport error also calls the failure method,
 * so each reply ends in exactly one view callback.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.official.model.OfficialIdentityRequestParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class CheckOfficialIdentityPresent {

    private Context mContext;

    private IBusinessCheckOfficialIdentityView mIbusiness;

    public CheckOfficialIdentityPresent(Context context, IBusinessCheckOfficialIdentityView iBusiness) {
        mContext = context;
        mIbusiness = iBusiness;
    }

    public void checkOfficialIdentity() {
        OfficialIdentityRequestParam requestParam = mIbusiness.getCheckOfficialIdentityParam();

        NetWorkUtils.start(mContext, "https://api.example/assistant/api",
                "CivilServant_IdentityValid",
                requestParam,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        boolean success = JSON.parseObject(result).getBoolean("issuccess");
                        if (success) {
                            mIbusiness.notifyCheckOffiicialIdentitySuccess();
                        } else {
                            mIbusiness.notifyCheckOffiicialIdentityFailed();
                            // The reply string is parsed a second time here, and the message is
                            // read from the "errmess" key only on the false branch; fastjson's
                            // getString gives null when that key is absent.
                            String errorMsg = JSON.parseObject(result).getString("errmess");
                            ToastUtils.showMessage(errorMsg);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        ToastUtils.showMessage(errorInfo.getMessage());
                        // On a transport error the toast shows first and the view is told after,
                        // the reverse of the order in the false-flag branch.
                        mIbusiness.notifyCheckOffiicialIdentityFailed();
                    }
                });
    }
}
