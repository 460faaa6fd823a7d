/*
 * Sends the company settings supplied by the callback interface to the user service call
 * "updateCompanyWMAndSet" and reports back through that same interface. The request object is
 * fetched from the callback at call time, so it must be ready before updateCompanyWMAndSet runs.
 * Success only triggers a notify and carries no result data, while an error shows a toast and
 * never reaches the callback.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class UpdateCompanyWMAndSetPresent {
    private Context mContext;
    private IBuinessUpdateCompanyWMAndSet mIBuiness;

    public UpdateCompanyWMAndSetPresent(Context context,IBuinessUpdateCompanyWMAndSet iBuinessUpdateCompanyWMAndSet){
        mContext = context;
        mIBuiness = iBuinessUpdateCompanyWMAndSet;
    }

    public void updateCompanyWMAndSet(){
        CompanySetVo request = mIBuiness.updateCompanyWMAndSetRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "updateCompanyWMAndSet", request, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The response body is ignored here, so the caller learns only that the update
                // went through.
                mIBuiness.notifyUpdateCompanyWMAndSetResult();
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
