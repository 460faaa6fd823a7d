/*
 * Sends the order screen's credit-card actions to the shared HotelDataManager singleton and passes
 * each asynchronous result back to the view. Adding a card number and paying with a card each
 * report success through their own view method, and both report failure through refreshError. The
 * presenter keeps no state apart from the manager reference.
 */
package com.na517.hotel.presenter.impl;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.na517.hotel.presenter.HotelCreditCardRelative;
import com.tools.common.presenter.AbstractPresenter;

/**
 * Description:
 * 下单-信用卡相关逻辑
 */
public class HOrderCreditcardRalativePresenter extends AbstractPresenter<HotelCreditCardRelative.View>
        implements HotelCreditCardRelative.Presenter {

    private HotelDataManager mDataManager ;


    public HOrderCreditcardRalativePresenter() {
        mDataManager= HotelDataManager.getInstance();
    }


    @Override
    public void addCreditCardNumber(String tmcNo) {
        // The tmc number is passed on unchanged, and the response object reaches the view as it
        // arrives.
        mDataManager.addCreditCardNumber(tmcNo, new HotelDataResponse<AddCreditCardRes>() {
            @Override
            public void onSuccess(AddCreditCardRes addCreditCardRes) {
                view.refreshWithAddResult(addCreditCardRes);
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void fillCreditCardInfo(GuranteePayReq guranteeReq) {

        // This one call both fills in the guarantee request and pays with the card. Its failure
        // path calls the same refreshError as the add-card path, so the view gets only the message
        // text either way.
        mDataManager.fillInfoAndPayUseCreditCard(guranteeReq, new HotelDataResponse<GuranteePayRes>() {
            @Override
            public void onSuccess(GuranteePayRes guranteePayRes) {
                view.refreshWithPayCreditCard(guranteePayRes);
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }
}
