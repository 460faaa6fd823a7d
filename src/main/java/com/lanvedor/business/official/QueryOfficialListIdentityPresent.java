/*
 * Looks up the authentication records of several staff members and gives them to the view. The
 * view builds the request, whose StaffList entries each carry a company ID and a staff ID. The
 * request goes out with the action "GetBusiCardAuthenticationInfo_ByStaffID", and the reply is
 * mapped onto OfficialListIdentityResponseParam so that its list reaches the view. A transport
 * error only shows a toast.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.official.model.OfficialListIdentityRequestParam;
import com.lanvedor.business.official.model.OfficialListIdentityResponseParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryOfficialListIdentityPresent {

    private Context mContext;
    private IBusinessQueryOfficialListIdentityView mIbuiss;

    public QueryOfficialListIdentityPresent(Context mContext, IBusinessQueryOfficialListIdentityView iBusiness) {
        this.mContext = mContext;
        this.mIbuiss = iBusiness;
    }


    public void queryOfficialListIdentity() {
        OfficialListIdentityRequestParam requestParam = mIbuiss.getQueryOfficialIdentityRequestParam();

        NetWorkUtils.start(mContext,
                "https://api.example/assistant/api",
                "GetBusiCardAuthenticationInfo_ByStaffID",
                requestParam,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // A null reply skips the view callback, so the view hears nothing, the
                        // same as on a transport error.
                        if (result != null) {

                            OfficialListIdentityResponseParam responseParam = JSON.parseObject(result, OfficialListIdentityResponseParam.class);
                            // If the reply has no "civilServantAuthenticationInfoList" key, the
                            // field stays null and null is passed to the view.
                            mIbuiss.notifyQueryOfficialListIdentityResult(responseParam.civilServantAuthenticationInfoList);

                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }


}
