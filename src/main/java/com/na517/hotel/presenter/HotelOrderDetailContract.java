/*
 * Splits the hotel order detail screen into a presenter, whose six void actions cover state
 * checks, company and personal payment, permission queries and violation applies, and a view that
 * shows the resulting title, pay buttons, dialogs and messages.
 */
package com.na517.hotel.presenter;

import android.text.SpannableStringBuilder;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface HotelOrderDetailContract {
    interface Presenter extends BasePresenter<View> {
        void checkOrderState();

        void applyCompanyPay();

        void payForCompany();

        void payForPersonal();

        void queryPayPermission();

        void submitViolateApply();
    }

    interface View extends BaseView {
        void showLoadingDialog(boolean isShowing);

        void setTitleValue(SpannableStringBuilder titleValue);

        void showWaitPay(boolean canShow);

        void showPayCompany(boolean canShow);

        void showPayQuickly(boolean canShow);

        void notifyPayForCompany();

        /**
         * Personal payment hands the view an order ID, while notifyPayForCompany takes no
         * arguments.
         */
        void notifyPayForPersonal(String orderId);

        void showPermissionError();

        void showCompanyPayDialog(String message);

        void showSubmitApplyDialog(String applyCompanyPay);

        void notifySubmitApplyResult(String submitMessage);

        void removeHandler();
    }
}
