/*
 * Runs the cashier's payment requests. Most request methods build a request bean and serialize it
 * with HttpParamsHelper, passing SignData pre-info and a method name. They post it with
 * NetWorkUtils.startForCashier to CASHIER_ROOT_URL plus that same name, then hand the
 * fastjson-parsed result or the error message to the inherited view. Bank card payment is
 * stateful: setParament, setFirstTimeParament or setBackParament must fill the card, SMS and
 * amount fields before getMsgCode or bankCardPay read them. Where both are checked, a saved card
 * (mBankCardInfo) wins over first-time card data (mBankCardInfoOverride), and
 * getMsgCodeRequestData caches card_info and amount for a later adVancePayRequest.
 */
package com.na517.cashier.activity.business;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.BalanceRequestData;
import com.na517.cashier.bean.request.BankCardPayRequest;
import com.na517.cashier.bean.request.ConfirmSmsCodePwdData;
import com.na517.cashier.bean.request.GetBankInfo;
import com.na517.cashier.bean.request.GetCardInfo;
import com.na517.cashier.bean.request.MAdvancePayRequest;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.bean.request.PayMsgCodeRequest;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.bean.response.GetSmsCodeData;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.HttpParamsHelper;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

public class CashierPayPresent extends AbstractPresenter<ICashierPayContract.View> implements ICashierPayContract.Presenter {

    /**
     * Card number used by the detail lookup and by first-time card_info; both setParament and
     * setFirstTimeParament write it, so the later call wins.
     */
    private String mCardNo;

    /**
     * Card_info string cached by getMsgCodeRequestData through setCardInfo and sent by
     * adVancePayRequest; it stays null until a message code request has been built.
     */
    public String mCardInfoStr;

    /**
     * Saved card set by setBackParament; when non-null it is preferred over mBankCardInfoOverride
     * in getRequest and getMsgCodeRequestData, and getBankCardPayParameter dereferences it without
     * a null check.
     */
    private BankCardInfo mBankCardInfo;

    /**
     * Optional receiver of the card list; while it is null, getBankCardInfo parses the list but
     * delivers it nowhere.
     */
    private ICashierPayContract.IShowBankCardList iShowBankCardList;

    /**
     * Latest message code response; both pay parameter builders dereference it for sms_id and
     * third_trade_no, and each successful getMsgCode, setFirstTimeParament and setBackParament
     * replaces it.
     */
    private PayMsgCodeResult mPayMsgCodeResult = null;

    private String mSmsCode;

    /**
     * First-time card details set by setFirstTimeParament; they supply bank_code, card_type and
     * pay_amount whenever mBankCardInfo is null.
     */
    private BankCardDetailInfo mBankCardInfoOverride;

    /**
     * First-time holder data, written into card_info, all come from setFirstTimeParament;
     * isChecked only sets the last card_info field of the first-time payment request, mAccountId
     * comes from setParament for getBankDetailParameter, and imei comes from setBackParament and
     * is sent only by getBankCardPayParameter.
     */
    private String mAccountName;
    private String mIdNum;
    private String mPhone;
    private boolean isChecked;
    private String mAccountId;
    private String imei;

    /**
     * Amount string cached together with mCardInfoStr and sent as total_money by
     * adVancePayRequest.
     */
    public String mPayAmount;

    /**
     * Starts as an empty result and is replaced by each parsed confirm_pay response before
     * notifyRequstResult passes it to the view.
     */
    private BankCardPayResult mPayResult = new BankCardPayResult();

    public void setiShowBankCardList(ICashierPayContract.IShowBankCardList iShowBankCardList) {
        this.iShowBankCardList = iShowBankCardList;
    }

    /**
     * Confirms a bank card payment: isFirstCall picks the first-time card layout, otherwise the
     * saved-card layout, and both builders throw a NullPointerException unless their card fields
     * and mPayMsgCodeResult were set first. On success the finish view is shown before the parsed
     * result reaches the view; a null ErrorInfo shows nothing.
     */
    @Override
    public void bankCardPay(final boolean isFirstCall) {
        BankCardPayRequest payRequest=null;

        if(isFirstCall)
            payRequest=getFirstTimeBankCardPayParameter();
        else
            payRequest=getBankCardPayParameter();

        String param=new HttpParamsHelper<BankCardPayRequest>().createHttpParamsString(payRequest, SignData.getPreInfoObject(BaseApplication.getContext()), "confirm_pay");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL+"confirm_pay", param,new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.showFinishView();
                mPayResult = JSON.parseObject(result, BankCardPayResult.class);
                notifyRequstResult(mPayResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                if(error != null) {
                    view.showErrorView(error.getMessage());
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
        });
    }

    /**
     * Fetches the card list with an empty GetCardInfo. Success and error both show the finish view
     * and dismiss the loading dialog, and the parsed list goes to iShowBankCardList rather than to
     * the view.
     */
    @Override
    public void getBankCardInfo() {
        GetCardInfo cardInfo=new GetCardInfo();
        String param=new HttpParamsHelper<GetCardInfo>().createHttpParamsString(cardInfo, SignData.getPreInfoObject(BaseApplication.getInstance()),"get_card_list" );
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL+"get_card_list", param,new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.showFinishView();
                view.dismissLoadingDialog();
                GetBankCardInfoResult bankCardInfoResult = JSON.parseObject(result, GetBankCardInfoResult.class);
                if(iShowBankCardList != null) {
                    iShowBankCardList.showBankCardList(bankCardInfoResult);
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showFinishView();
                if(error != null) {
                    view.showDialog(error.getMessage());
                }
            }
        });

    }

    @Override
    public void setParament(String cardNo, String accountId) {
        this.mCardNo = cardNo;
        this.mAccountId = accountId;
    }
    
    /**
     * Builds the confirm_pay request for a saved card from setBackParament state; unlike the
     * first-time builder it also sends imei and the OS release from Build.VERSION.RELEASE.
     */
    @Override
    public BankCardPayRequest getBankCardPayParameter() {
        BankCardPayRequest payRequest=new BankCardPayRequest();
        payRequest.pay_type="BankPay";
        payRequest.total_money=mBankCardInfo.pay_amount;
        payRequest.sms_code=mSmsCode;
        payRequest.sms_id=mPayMsgCodeResult.sms_id;
        payRequest.third_trade_no = this.mPayMsgCodeResult.third_trade_no;
        payRequest.imei = this.imei;
        payRequest.os = Build.VERSION.RELEASE;

        // card_info is a '^'-separated list of card fields
        StringBuilder stringBuilder=new StringBuilder();
        // Example: is_first_pay false, card_no 6222, bank_code B, card_type C and phone_no 138
        // give F^6222^B^C^^^138^T, eight fields whose two empty ones sit where the first-time
        // layout carries account name and ID. Because plain string concatenation is used, a null
        // field appears as the text null.
        if(mBankCardInfo.is_first_pay==true)
        {
            stringBuilder.append("T"+"^");
        }else {
            stringBuilder.append("F"+"^");
        }
        stringBuilder.append(mBankCardInfo.card_no+"^");
        stringBuilder.append(mBankCardInfo.bank_code+"^");
        stringBuilder.append(mBankCardInfo.card_type+"^^^");
        stringBuilder.append(mBankCardInfo.phone_no+"^");
        stringBuilder.append("T");
        payRequest.card_info=stringBuilder.toString();

        return payRequest;
    }

    /**
     * Builds the confirm_pay request for a card entered for the first time from
     * setFirstTimeParament state; the first field is always T and the last comes from isChecked,
     * e.g. T^6222^B^C^Name^ID^138^F when unchecked.
     */
    @Override
    public BankCardPayRequest getFirstTimeBankCardPayParameter() {
        BankCardPayRequest payRequest=new BankCardPayRequest();
        payRequest.pay_type="BankPay";
        payRequest.total_money = this.mBankCardInfoOverride.pay_amount;
        payRequest.sms_code=mSmsCode;
        payRequest.sms_id = this.mPayMsgCodeResult.sms_id;
        payRequest.third_trade_no = this.mPayMsgCodeResult.third_trade_no;

        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("T"+"^");
        stringBuilder.append(this.mCardNo+"^");
        stringBuilder.append(mBankCardInfoOverride.bank_code+"^");
        stringBuilder.append(mBankCardInfoOverride.card_type+"^");
        stringBuilder.append(this.mAccountName+"^");
        stringBuilder.append(this.mIdNum+"^");
        stringBuilder.append(this.mPhone+"^");
        if(isChecked){
            stringBuilder.append("T");
        }else {
            stringBuilder.append("F");
        }
        payRequest.card_info=stringBuilder.toString();
        return payRequest;
    }

    /**
     * Requests a payment message code through getMsgCodeRequestData, which also caches card_info
     * and amount for adVancePayRequest; mBizType is only handed back to the view when the error
     * matches the one advance-pay message.
     */
    @Override
    public void getMsgCode(final int mBizType) {
        PayMsgCodeRequest msgCodeRequestData=getMsgCodeRequestData();
        String param=new HttpParamsHelper<PayMsgCodeRequest>().createHttpParamsString(msgCodeRequestData, SignData.getPreInfoObject(BaseApplication.getContext()), "get_quick_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL+"get_quick_sms_code", param,new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                mPayMsgCodeResult = JSON.parseObject(result, PayMsgCodeResult.class);
                // A null parse reports failure with a null result instead of storing a usable
                // response.
                if(mPayMsgCodeResult != null) {
                    notifyMsgCodeResult(true, mPayMsgCodeResult);
                } else {
                    notifyMsgCodeResult(false, null);
                }
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if(error != null && !StringUtils.isEmpty(error.getMessage())) {
                    String errorCode = error.getMessage();
                    // Whole-string match against one fixed server message, which routes to
                    // advancePayRequestWithDialog with mBizType; any other non-empty message
                    // becomes a dialog, and a null or empty one shows nothing.
                    if ("您尚未开通银联支付，点击确认立即开通".equals(errorCode)) {
                        view.advancePayRequestWithDialog(mBizType);
                    } else {
                        view.showDialog(error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends advance_pay with the card_info and amount cached by the last getMsgCodeRequestData, so
     * it depends on an earlier getMsgCode; it uses the given activity as network context. On
     * success the parsed MAdvanceResponse goes to forwardActivity, and on error only the finish
     * view is shown.
     */
    @Override
    public void adVancePayRequest(ParentActivity context) {
        MAdvancePayRequest mapr = new MAdvancePayRequest();
        mapr.pay_type = "BankPay";
        mapr.total_money = this.mPayAmount;
        mapr.card_info = this.mCardInfoStr;

        String s = new HttpParamsHelper<MAdvancePayRequest>().createHttpParamsString(mapr, SignData.getPreInfoObject(BaseApplication.getInstance()),"advance_pay");
        NetWorkUtils.startForCashier(context, UrlCashierPath.CASHIER_ROOT_URL+"advance_pay", s,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.showFinishView();
                        MAdvanceResponse response = JSON.parseObject(result, MAdvanceResponse.class);
                        view.forwardActivity(response);
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.showFinishView();
                    }
                });
    }
    /**
     * Sends a caller-built GetSmsCodeData with null in place of SignData pre-info; every failure
     * reaches getSmsCodeFail, with an empty string when there is no message.
     */
    @Override
    public void getSmsCode(GetSmsCodeData model) {
        String params = new HttpParamsHelper<GetSmsCodeData>().createHttpParamsString(model, null, "get_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getContext(), UrlCashierPath.CASHIER_ROOT_URL+"get_sms_code",
                params, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if(error != null && error.getMessage() != null) {
                            view.getSmsCodeFail(error.getMessage());
                        } else {
                            view.getSmsCodeFail("");
                        }
                    }
                });
    }

    /**
     * Verifies an SMS code with null pre-info; success dismisses the dialog and calls
     * confirmSuccess. An error with a message goes to showErrorMsg, and the dialog is dismissed
     * here only when there is no message.
     */
    @Override
    public void confirmSmsCode(ConfirmSmsCodePwdData model) {
        String params = new HttpParamsHelper<ConfirmSmsCodePwdData>().createHttpParamsString(model, null, "verify_sms_code");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL+"verify_sms_code", params, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                view.confirmSuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                if(error != null && error.getMessage() != null) {
                    view.showErrorMsg(error.getMessage());
                } else {
                    view.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Thin relays to the view, called by bankCardPay and getMsgCode after parsing.
     */
    @Override
    public void notifyRequstResult(BankCardPayResult bankCardPayResult) {
        view.notifyPayResult(bankCardPayResult);
    }

    @Override
    public void notifyMsgCodeResult(boolean result,PayMsgCodeResult payMsgCodeResult) {
        view.notifyMsgCodeResult(result,payMsgCodeResult);
    }

    /**
     * Builds the message code request with getRequest and caches its card_info and the chosen
     * card's amount through setCardInfo; that pay_amount must be non-null because toString is
     * called on it.
     */
    @Override
    public PayMsgCodeRequest getMsgCodeRequestData() {
        PayMsgCodeRequest payMsgCodeRequest=getRequest();
        if(mBankCardInfo!=null) {
            this.setCardInfo(payMsgCodeRequest.card_info, this.mBankCardInfo.pay_amount.toString());
        } else {
            this.setCardInfo(payMsgCodeRequest.card_info, this.mBankCardInfoOverride.pay_amount.toString());
        }
        return payMsgCodeRequest;
    }

    /**
     * Assembles the message code request in the same card_info layouts as the pay builders; sms_id
     * is empty until a message code response is stored, then carries that response's sms_id.
     */
    public PayMsgCodeRequest getRequest() {
        PayMsgCodeRequest payMsgCodeRequest = new PayMsgCodeRequest();
        payMsgCodeRequest.pay_type = "BankPay";
        if(this.mPayMsgCodeResult != null) {
            payMsgCodeRequest.sms_id = this.mPayMsgCodeResult.sms_id;
        } else {
            payMsgCodeRequest.sms_id = "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.mBankCardInfo != null) {
            if (mBankCardInfo.is_first_pay == true) {
                stringBuilder.append("T" + "^");
            } else {
                stringBuilder.append("F" + "^");
            }
            stringBuilder.append(mBankCardInfo.card_no + "^");
            stringBuilder.append(mBankCardInfo.bank_code + "^");
            stringBuilder.append(mBankCardInfo.card_type + "^^^");
            stringBuilder.append(mBankCardInfo.phone_no + "^");
            stringBuilder.append("T");
            payMsgCodeRequest.total_money = this.mBankCardInfo.pay_amount;
        } else {
            // Reached only when no saved card is stored, and dereferences mBankCardInfoOverride,
            // so setFirstTimeParament must have run.
            stringBuilder.append("T" + "^");
            stringBuilder.append(this.mCardNo + "^");
            stringBuilder.append(this.mBankCardInfoOverride.bank_code + "^");
            stringBuilder.append(this.mBankCardInfoOverride.card_type + "^");
            stringBuilder.append(this.mAccountName + "^");
            stringBuilder.append(this.mIdNum + "^");
            stringBuilder.append(this.mPhone + "^");
            stringBuilder.append("T");
            payMsgCodeRequest.total_money = this.mBankCardInfoOverride.pay_amount;
        }
        payMsgCodeRequest.card_info = stringBuilder.toString();
        return payMsgCodeRequest;
    }

    /**
     * Caches the values adVancePayRequest sends; both fields are also public, so other code can
     * replace them.
     */
    public void setCardInfo(String cardInfo,String mPayAmount) {
        this.mCardInfoStr = cardInfo;
        this.mPayAmount = mPayAmount;
    }


    /**
     * Stores all first-time card state in one call; it leaves mBankCardInfo untouched, so a saved
     * card set earlier still wins in getRequest.
     */
    @Override
    public void setFirstTimeParament(BankCardDetailInfo bankinfo,PayMsgCodeResult payMsgCodeResult,String mSmsCode,String cardNo,String accountName,String idNum,String phone,boolean isCheck) {
        this.mBankCardInfoOverride = bankinfo;
        this.mPayMsgCodeResult=payMsgCodeResult;
        this.mSmsCode=mSmsCode;
        this.mCardNo = cardNo;
        this.mAccountName = accountName;
        this.mIdNum = idNum;
        this.mPhone = phone;
        this.isChecked = isCheck;
    }

    @Override
    public void setBackParament(BankCardInfo bankinfo,PayMsgCodeResult payMsgCodeResult,String smsCode,String imei) {
        this.mBankCardInfo=bankinfo;
        this.mPayMsgCodeResult=payMsgCodeResult;
        this.mSmsCode=smsCode;
        this.imei=imei;
    }

    /**
     * Looks up details for the card number and account from setParament; the parsed
     * BankCardDetailInfo goes to loadBankInfoDetail, and an error with a non-empty message becomes
     * a dialog.
     */
    @Override
    public void getBankCardInfoDetail() {
        GetBankInfo bankInfo=getBankDetailParameter();
        String param=new HttpParamsHelper<GetBankInfo>().createHttpParamsString(bankInfo, SignData.getPreInfoObject(BaseApplication.getInstance()), "get_card_info");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL+"get_card_info", param,new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                BankCardDetailInfo bankCardDetailInfo=JSON.parseObject(result,BankCardDetailInfo.class);
                view.loadBankInfoDetail(bankCardDetailInfo);
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if(error != null && !StringUtils.isEmpty(error.getMessage())) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    /**
     * Both the URL suffix (from UrlCashierPath.getIsNeedGetPayTypeList) and the finished parameter
     * string come from outside this class; the parsed MPayListResult goes back through
     * notifyResult.
     */
    @Override
    public void getPayListResult() {
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL+UrlCashierPath.getIsNeedGetPayTypeList(), view.getPayListParamas(),new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                MPayListResult mm = JSON.parseObject(result, MPayListResult.class);
                view.notifyResult(mm);
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                if(error != null && error.getMessage() != null) {
                    view.showDialog(error.getMessage());
                }
            }
        });
    }

    /**
     * Posts the caller's WalletPayData to the same confirm_pay endpoint as bank card pay; on error
     * any message is shown first and walletPayFail is then called in every error case.
     */
    @Override
    public void walletPay(WalletPayData netParamas) {
        HttpParamsHelper<WalletPayData> paramsHelper = new HttpParamsHelper<>();
        String paramas = paramsHelper.createHttpParamsString(netParamas, SignData.getPreInfoObject(BaseApplication.getInstance()), "confirm_pay");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + "confirm_pay", paramas, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                view.walletPaySuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                if(error != null && error.getMessage() != null) {
                    view.showDialog(error.getMessage());
                }
                view.walletPayFail();
            }
        });
    }

    /**
     * Success passes the parsed UserBalanceInfo to onUserBalance; an error only dismisses the
     * loading dialog.
     */
    @Override
    public void getUserBalance(BalanceRequestData mBalanceRequestData) {
        HttpParamsHelper<BalanceRequestData> paramsHelper = new HttpParamsHelper<>();
        String parameter = paramsHelper.createHttpParamsString(mBalanceRequestData, SignData.getPreInfoObject(BaseApplication.getInstance()), "get_balance_info");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + "get_balance_info", parameter, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                view.onUserBalance(JSON.parseObject(result, UserBalanceInfo.class));
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends modify_pay_pwd; an error dismisses the dialog, shows any message through showErrorMsg
     * and then always calls operatorPasswordFail.
     */
    @Override
    public void operatePassword(ModifyPayPwdData params) {
        HttpParamsHelper<ModifyPayPwdData> paramsHelper = new HttpParamsHelper<>();
        String httpParams = paramsHelper.createHttpParamsString(params, SignData.getPreInfoObject(BaseApplication.getInstance()), "modify_pay_pwd");
        NetWorkUtils.startForCashier(BaseApplication.getInstance(), UrlCashierPath.CASHIER_ROOT_URL + "modify_pay_pwd", httpParams, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                view.operatorPasswordSuccess();
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                if(error != null && error.getMessage() != null) {
                    view.showErrorMsg(error.getMessage());
                }
                view.operatorPasswordFail();
            }
        });
    }

    /**
     * Reads only setParament's state; fields that were never set go out as null.
     */
    @Override
    public GetBankInfo getBankDetailParameter() {
        GetBankInfo bankInfo = new GetBankInfo();
        bankInfo.card_no = this.mCardNo;
        bankInfo.account_id = this.mAccountId;
        return bankInfo;
    }
}
