/*
 * Requests the user's frequent travellers, swaps the gender codes 0 and 1 in the answer, and
 * passes it to the IBussinesFrequentFlyer through notifyUser. Both success and failure call
 * notifyUser, except when the organisation-structure preference is set.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.FrequentFlyerRequestParameter;
import com.lanvedor.business.response.model.FrequentTravelerQueryResult;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.utils.SharedPreferenceHelper;

/**
 * 常用旅客
 **/
public class FrequentFlyerPresent {
    private IBussinesFrequentFlyer mBusinessFrequentFlyer;
    private FrequentTravelerQueryResult mFlyerResult = new FrequentTravelerQueryResult();

    public FrequentFlyerPresent(IBussinesFrequentFlyer businessFrequentFlyer) {
        mBusinessFrequentFlyer = businessFrequentFlyer;
    }

    public void getFrequentFlyerListBuisness(Context mContext) {
        // When this preference is true the method returns before any request, so the view gets no
        // callback at all.
        if (SharedPreferenceHelper.getBooleanValue(mContext, "isShow_organization_structure")) {
            return;
        }
        FrequentFlyerRequestParameter parameter = mBusinessFrequentFlyer.getFrequentFlyerParameter();
        NetWorkUtils.start(mContext, "https://api.travel.example/assistant/api", "Frequent_Traveler_Query", parameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mFlyerResult = JSON.parseObject(result, FrequentTravelerQueryResult.class);
                if (mFlyerResult != null && mFlyerResult.Result != null) { //性别取值转换：1与0互换
                    for (FrequentPassenger frequentTraveler : mFlyerResult.Result) {
                        // Only the codes 0 and 1 are swapped, and any other value is left
                        // unchanged. A traveller with code 1 is delivered with 0.
                        if (frequentTraveler.passengerGender == 1) {
                            frequentTraveler.passengerGender = 0;
                        } else if (frequentTraveler.passengerGender == 0) {
                            frequentTraveler.passengerGender = 1;
                        }
                    }
                }
                mBusinessFrequentFlyer.notifyUser(mFlyerResult);
            }


            @Override
            public void onError(ErrorInfo error) {
                // A failure reports the stored result. After an earlier success, that is the
                // already swapped list.
                mBusinessFrequentFlyer.notifyUser(mFlyerResult);
            }
        });
    }
}
