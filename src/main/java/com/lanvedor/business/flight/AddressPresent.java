/*
 * Fetches the user's frequent addresses and hands the view the default one, or null. The query
 * parameter comes from the IBusinessGetAddress passed to the constructor, and the answer goes back
 * through that same interface's loadAddress. A success and an error both end in exactly one
 * loadAddress call.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.AddressResult;
import com.lanvedor.business.response.model.FrequentAddress;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AddressPresent {
    private AddressResult mAddressResult = new AddressResult();
    private IBusinessGetAddress mIBusinessGetAddress;

    public AddressPresent(IBusinessGetAddress iBusinessGetAddress) {
        mIBusinessGetAddress = iBusinessGetAddress;
    }

    public void getDefaultAddress(Context mContext){
        JSONObject param = mIBusinessGetAddress.getDefaultAddressQueryParameter();
        NetWorkUtils.start(mContext, "https://api.travel.example/assistant/api", "Frequent_Address_Qeury", param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Each successful response replaces the stored result, so mAddressResult holds
                // only the most recent parse.
                mAddressResult = JSON.parseObject(result,AddressResult.class);
                FrequentAddress address = null;
                // With a null parse, a null list or an empty list, the loop is skipped and address
                // stays null.
                if(mAddressResult!=null&&mAddressResult.Result!=null
                        &&mAddressResult.Result.size()>0){
                    for(FrequentAddress frequentAddress:mAddressResult.Result){
                        // The first entry whose IsDefault is 1 wins. For entries with IsDefault
                        // values [0, 1, 1], the second entry is chosen and the third is never
                        // checked.
                        if(frequentAddress.IsDefault == 1){
                            address = frequentAddress;
                            break;
                        }
                    }
                }
                mIBusinessGetAddress.loadAddress(address);
            }

            @Override
            public void onError(ErrorInfo error) {
                // On a failure the view gets null, which is the same value it gets when no default
                // address exists, so it cannot tell the two apart.
                mIBusinessGetAddress.loadAddress(null);
            }
        });
    }
}
