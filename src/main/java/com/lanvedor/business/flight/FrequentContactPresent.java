/*
 * Requests the user's frequent contacts with parameters taken from the IBusinessContact and passes
 * the parsed ContactResult back through notifyUserLoadContact. A success and a failure both end in
 * exactly one callback.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.ContactRequestParameter;
import com.na517.selectpassenger.model.response.ContactResult;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 常用联系人
 **/
public class FrequentContactPresent {
    private IBusinessContact mBusinessFrequentContact;
    private ContactResult mContactResult = new ContactResult();

    public FrequentContactPresent(IBusinessContact businessFrequentContact) {
        mBusinessFrequentContact = businessFrequentContact;
    }

    public void getFrequentFlyerListBuisness(Context mContext) {
        ContactRequestParameter parameter = mBusinessFrequentContact.getFrequentContact();
        NetWorkUtils.start(mContext, "https://api.travel.example/assistant/api", "Frequent_ContractInfo", parameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // If the parse returns null, null is passed on and the stored result is null after
                // this.
                mContactResult = JSON.parseObject(result, ContactResult.class);
                mBusinessFrequentContact.notifyUserLoadContact(mContactResult);
            }


            @Override
            public void onError(ErrorInfo error) {
                // A failure reports the stored result, which is the initial empty ContactResult or
                // the last successful parse.
                mBusinessFrequentContact.notifyUserLoadContact(mContactResult);
            }
        });
    }

}
