/*
 * Defines what the cashier pay presenter and its screen offer each other. Presenter lists the
 * state setters, request builders and network calls that CashierPayPresent implements, View lists
 * the callbacks those calls use to report loading, results and errors, and IShowBankCardList
 * receives the card list separately.
 */
package com.na517.cashier.activity.business;

import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.BankCardPayRequest;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.request.GetBankInfo;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.bean.request.PayMsgCodeRequest;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface ICashierPayContract {

    /**
     * The three set...Parament methods must run before the builders and calls that read their
     * state; getBankDetailParameter, getBankCardPayParameter, getFirstTimeBankCardPayParameter and
     * getMsgCodeRequestData only build request objects and send nothing.
     */
    interface Presenter extends BasePresenter<View> {
        void setParament(String cardNo,String accountId);
        void setFirstTimeParament(BankCardDetailInfo bankinfo, PayMsgCodeResult payMsgCodeResult, String mSmsCode, String cardNo, String accountName, String idNum, String phone,boolean isCheck);
        void setBackParament(BankCardInfo bankinfo,PayMsgCodeResult payMsgCodeResult,String smsCode,String imei);
        GetBankInfo getBankDetailParameter();
        BankCardPayRequest getBankCardPayParameter();
        PayMsgCodeRequest getMsgCodeRequestData();
        void getBankCardInfo();

        BankCardPayRequest getFirstTimeBankCardPayParameter();

        void getBankCardInfoDetail();
        void bankCardPay(boolean isFirstCall);
        void getMsgCode(int mBizType);
        void getSmsCode(GetSmsCodeData model);
        void confirmSmsCode(ConfirmSmsCodePwdData model);
        void notifyRequstResult(BankCardPayResult bankCardPayResult);
        void notifyMsgCodeResult(boolean result,PayMsgCodeResult payMsgCodeResult);
        void getPayListResult();
        void walletPay(WalletPayData netParamas);
        void getUserBalance(BalanceRequestData mBalanceRequestData);
        void operatePassword(ModifyPayPwdData params);
        void adVancePayRequest(ParentActivity context);
    }

    /**
     * T is the type handed to notifyResult; CashierPayPresent passes an MPayListResult there.
     */
    interface View<T> extends BaseView {
        void showFinishView();
        void showDialog(String msg);
        void loadBankInfoDetail(BankCardDetailInfo bankInfoDetail);
        void getSmsCodeFail(String errorMsg);
        void confirmSuccess();
        void notifyPayResult(boolean result, PayMsgCodeResult payMsgCodeResult);
        void notifyPayResult(BankCardPayResult bankCardPayResult);
        void notifyMsgCodeResult(boolean result,PayMsgCodeResult payMsgCodeResult);
        void notifyResult(T o);
        /**
         * Supplies the complete parameter string for getPayListResult, which sends it unchanged.
         */
        String getPayListParamas();
        /**
         * Receives the mBizType given to getMsgCode when its error matches the one message that
         * leads to advance pay.
         */
        void advancePayRequestWithDialog(final int mBizType);
        void forwardActivity(MAdvanceResponse response);
        void walletPaySuccess();
        void walletPayFail();
        void onUserBalance(UserBalanceInfo balance);
        void operatorPasswordSuccess();
        void operatorPasswordFail();
    }

    /**
     * Separate from View, so the card list can reach a receiver set with setiShowBankCardList.
     */
    interface IShowBankCardList
    {
        void showBankCardList(GetBankCardInfoResult bankCardInfos);
    }
}
