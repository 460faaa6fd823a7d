/*
 * Pairs a credit-card presenter with its view. fillCreditCardInfo takes a GuranteePayReq and
 * addCreditCardNumber takes a cvv string. The view is refreshed with an AddCreditCardRes, a
 * GuranteePayRes, or an error string.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface HotelCreditCardRelative {
    interface Presenter extends BasePresenter<View> {
        void fillCreditCardInfo(GuranteePayReq guranteePayReq);
        void addCreditCardNumber(String cvv);
    }
    interface View extends BaseView {
        void refreshWithAddResult(AddCreditCardRes addCreditCardRes);
        void refreshWithPayCreditCard(GuranteePayRes guranteePayRes);
        void refreshError(String err);
    }
}
