/*
 * Fetches address information for navigation from a fixed address service using the
 * "queryAddressInfo" action. The parameter comes from IQueryAddressInfo, and the parsed
 * AddressInfoModel is passed back to it.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.QueryAddressParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class QueryAddressInfoPresent {
    IQueryAddressInfo mIQueryAddressInfo;

    public QueryAddressInfoPresent(IQueryAddressInfo iQueryAddressInfo) {
        this.mIQueryAddressInfo = iQueryAddressInfo;
    }

    public void getData(Context context) {
        QueryAddressParam param = mIQueryAddressInfo.getNavigationParam();
        NetWorkUtils.start(context,
                "http://api.travel.example/address/api",
                "queryAddressInfo", param, new ResponseCallback() {

                    // No dialog is opened here, yet both result paths dismiss one, so any dialog
                    // the view showed before getData is closed either way.
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure nothing reaches setNavigation, so the view keeps whatever
                        // navigation data it already had.
                        mIQueryAddressInfo.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        mIQueryAddressInfo.dismissLoadingDialog();
                        AddressInfoModel data = JSON.parseObject(result, AddressInfoModel.class);
                        mIQueryAddressInfo.setNavigation(data);
                    }
                });
    }
}
