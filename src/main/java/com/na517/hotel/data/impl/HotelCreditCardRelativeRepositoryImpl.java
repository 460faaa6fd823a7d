/*
 * Wraps two card-related network calls under the hotel root path: judgeHotelCard checks a card
 * number, and guranteePay posts a GuranteePayReq. addCreditCardNumber returns an AddCreditCardRes
 * with the submitted number written into its card field. fillCreditCardAndPay returns the parsed
 * GuranteePayRes. Both share the same failure path: an empty body or a network error reaches the
 * callback as a message.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.interfaces.HotelCreditCardRelativeRepository;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class HotelCreditCardRelativeRepositoryImpl implements HotelCreditCardRelativeRepository {
    @Override
    public void addCreditCardNumber(final String number, final HotelDataResponse response) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("card", number);
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "judgeHotelCard", paramJson, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }

                } else {
                    AddCreditCardRes addCreditCardReq = JSON.parseObject(result, AddCreditCardRes.class);
                    // Overwrites card with the number that was sent. The result therefore carries
                    // the caller's input whatever the reply held in that field.
                    addCreditCardReq.card = number;
                    response.onSuccess(addCreditCardReq);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void fillCreditCardAndPay(GuranteePayReq req, final HotelDataResponse response) {
        // The request bean goes to NetWorkUtils whole, without the JSONObject wrapping that
        // addCreditCardNumber builds.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "guranteePay", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }

                } else {
                    // Binds the reply to GuranteePayRes by key name; keys with no matching field
                    // are ignored.
                    GuranteePayRes guranteePayReq = JSON.parseObject(result, GuranteePayRes.class);
                    response.onSuccess(guranteePayReq);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
