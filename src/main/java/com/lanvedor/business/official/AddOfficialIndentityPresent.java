/*
 * Sends a new authentication record to the remote API. The view supplies the record through
 * getAddOfficialRequestParam, which is wrapped in a JSON object and posted with the action
 * "AddBusiCardAuthenticationInfo". A failed request shows the error message as a toast.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class AddOfficialIndentityPresent {
    private IBusinessAddOfficialIdentityView mIBusiness;

    private Context mContext;

    public AddOfficialIndentityPresent(IBusinessAddOfficialIdentityView mIBusiness, Context context) {
        this.mIBusiness = mIBusiness;
        mContext = context;
    }


    public void addOfficialIdentity() {

        JSONObject requestParam = new JSONObject();

        // The record goes into the body as one nested object under this key, not as top-level
        // fields, and fastjson writes its capitalised keys from the model's annotations.
        requestParam.put("CivilServantAuthenticationInfo", mIBusiness.getAddOfficialRequestParam());

        NetWorkUtils.start(mContext,
                "https://api.example/assistant/api",
                "AddBusiCardAuthenticationInfo",
                requestParam,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });

    }


}
