/*
 * Runs the payment step of a flight order screen over four channels picked by an integer type: 1
 * wallet, 2 online-bank list, 3 Alipay, 4 WeChat. The constructor parses the order's prepay query
 * string into JSON and stores it through SignData, and each later cashier request is signed with
 * it. startPay reads mBalanceResult and mPayList, which the caller must assign first for types 1
 * and 3. Types 3 and 4 post an advance_pay request and pass the returned prepay data to the Alipay
 * SDK on a worker thread or to the WeChat API. Alipay results return through mHandler and are
 * reported via payResult or toasts.
 */
package com.na517.flight.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.na517.cashier.androidmobelcashiersdk.Instance;
import com.na517.cashier.androidmobelcashiersdk.PhoneNumConfirmActivity;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.MAdvancePayRequest;
import com.na517.cashier.bean.request.MPayListRequest;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.MBalanceResult;
import com.na517.cashier.bean.response.MPayListResult;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.HttpParamsHelper;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.util.dialog.Na517BaseDialogFragment;
import com.na517.cashier.util.dialog.Na517DialogExchangeModel.CtripDialogExchangeModelBuilder;
import com.na517.cashier.util.dialog.Na517DialogManager;
import com.na517.cashier.util.dialog.Na517DialogType;
import com.na517.flight.activity.base.FlightOrderDetailBaseActivity;
import com.na517.flight.data.res.PayResultNew;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.Global;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.List;
import java.util.Map;

public class PayAssistUtil {
    /***
     * 支付宝支付
     ***/
    private static final int SDK_PAY_FLAG=1;
    /***
     * 支付状态回调接口
     ***/
    interface IPayResult{
        /**
         * Called only from mHandler when Alipay reports resultStatus "9000", so payResult must be
         * assigned before an Alipay payment ends or that call throws a NullPointerException.
         */
        void paySuccess();
    }

    /***
     * 支付返回数据
     ***/
    public MBalanceResult mBalanceResult;
    /**
     * Chooses the branch in startPay; the constructor always overwrites this default, and values
     * other than 1 to 4 make startPay do nothing.
     */
    private int mPayType = 1;
    /***
     * 支付列表
     ***/
    private MPayListResult mPayList;

    /**
     * Read only when building the wallet dialog title.
     */
    private Double mPayMoney;//需要支付的钱数
    public  String jsonResult ;
    /**
     * Cast to FlightOrderDetailBaseActivity, FragmentActivity and Activity in different paths, so
     * it must be an instance of FlightOrderDetailBaseActivity.
     */
    public Context mContext;
    /***
     * 是否设置密码
     ***/
    private boolean mIsSetPassword;

    private String mYueMoneyDiscount;
    private String mYueMoneyPay;
    private String mWeixinMoneyDiscount;
    /**
     * Sent as total_money in the WeChat advance_pay request.
     */
    private String mWeixinMoneyPay;
    private String mAlipayMoneyDiscount;
    private String mAlipayMoneyPay;
    private String mBankMoneyDiscount;
    private String mBankMoneyPay;

    public IPayResult payResult;
    /**
     * Holds the last dialog shown by any branch; walletPaySuccess calls into it, so it is null
     * until startPay has shown a dialog.
     */
    private Na517BaseDialogFragment mShowDialogFragment;
    private String mWeixinId;

    public PayAssistUtil(int type,PayResultNew paymentResult,Context context){
        mContext = context;
        mPayType = type;
        mPayMoney = paymentResult.PayMoney;
        // resloveData returns null for an empty string or a parse failure, so the stored value can
        // be the JSON text "null"; for "a=1&b=" it stores {"a":"1","b":""}.
        SignData.setPreInfo(JSON.toJSONString(resloveData(paymentResult.PrepayInfo)),context);
    }


    public void startPay(){
        if(mPayType == 1) {
            //钱包支付
            if ("TRUE".equals(mBalanceResult.is_app_password) || mIsSetPassword) {
                //设置过密码直接输入密码点击确认即可支付
                String title = mPayMoney + "/" + mBalanceResult.balance + "/" + mBalanceResult.credit_balance + "/" + mPayList.pay_account + ":" + mBalanceResult.phone_no + ":" + mPayList.pay_total_amount;
                // The title packs the amount, balance, credit balance, pay account, phone and
                // total into one string joined by "/" and ":", e.g. 100.0/50/20/acct:phone:100, in
                // exactly this order.
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.Pay, "TestTag").setBackable(true).setGravity(Gravity.BOTTOM).setDialogTitle(title);
                // Shows the Pay dialog inside the view whose id is "activity_paylist_base", looked
                // up by name at run time.
                mShowDialogFragment = Na517DialogManager.showDialogFragment(((FlightOrderDetailBaseActivity)mContext).getSupportFragmentManager(), builder.creat(), null, Na517Resource.getIdByName(mContext, "id", "activity_paylist_base"), 1, (FragmentActivity)mContext);

            } else if (mBalanceResult.is_app_password.equals("FALSE") && mBalanceResult.is_bind.equals("TRUE")) {
                //已经绑定商城手机号未设置密码

                FragmentManager mFragmentManager = ((FlightOrderDetailBaseActivity)mContext).getSupportFragmentManager();
                // Built the same way as the OpenAcount dialog below; only the tag and text differ,
                // and the activity receives both the yes and no clicks.
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "SetPwd");
                builder.setPostiveText("是").setNegativeText("否").setBackable(true).setDialogContext("是否去设置密码？");
                builder.setCompatibilityPositiveListener(((FlightOrderDetailBaseActivity)mContext));
                builder.setCompatibilityNegativeListener(((FlightOrderDetailBaseActivity)mContext));
                mShowDialogFragment = Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, ((FragmentActivity)mContext));

            } else if (mBalanceResult.is_bind.equals("FALSE") && mBalanceResult.is_app_password.equals("FALSE")) {
                //未绑定手机号，去开户
                FragmentManager mFragmentManager = ((FlightOrderDetailBaseActivity)mContext).getSupportFragmentManager();
                // If is_bind is neither "TRUE" nor "FALSE" while no password is set, none of the
                // three wallet branches shows anything.
                CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.EXCUTE, "OpenAcount");
                builder.setPostiveText("是").setNegativeText("否").setBackable(true).setDialogContext("是否去开通账户？");
                builder.setCompatibilityNegativeListener((FlightOrderDetailBaseActivity) mContext);
                builder.setCompatibilityPositiveListener((FlightOrderDetailBaseActivity) mContext);
                mShowDialogFragment = Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, ((FlightOrderDetailBaseActivity)mContext));
            }
        }else if(mPayType == 3){
            MAdvancePayRequest mapr = new MAdvancePayRequest();
            mapr.pay_type = "AliPaySdk";
            // Takes the Alipay amount from index 1 of the pay type list, so that list must hold at
            // least two entries.
            mapr.total_money = mPayList.pay_type_list.get(1).pay_amount;
            // Signs the request with the prepay object saved by the constructor under the
            // "advance_pay" method name.
            String ss = new HttpParamsHelper<>().createHttpParamsString(mapr, SignData.getPreInfoObject(mContext),"advance_pay");
            // Runs asynchronously; startPay returns before either callback runs.
            NetWorkUtils.startForCashier(mContext, UrlCashierPath.CASHIER_ROOT_URL + "advance_pay", ss, new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.v("out",
                                    "预支付结果：" + result);
                    MAdvanceResponse mm = JSON.parseObject(result, MAdvanceResponse.class);
                    // For Alipay the prepay_id is handed unchanged to payV2 as the order string,
                    // while the WeChat branch parses it into fields first.
                    pay(mm.prepay_id);
                }

                @Override
                public void onError(ErrorInfo error) {
                    // Shows the network error text in a single-button dialog and replaces
                    // mShowDialogFragment with it.
                    FragmentManager mFragmentManager = ((FlightOrderDetailBaseActivity) mContext).getSupportFragmentManager();
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.SINGLE, " ");
                    builder.setBackable(true).setDialogContext(error.getMessage());
                    mShowDialogFragment = Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, ((FlightOrderDetailBaseActivity) mContext));
                }

                @Override
                public void onLoading() {

                }
            });
        }else if(mPayType == 2) {
            //显示网银列表
            CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.BANK, "Bank").setBackable(true);
            FragmentManager mFragmentManager = ((FlightOrderDetailBaseActivity) mContext).getSupportFragmentManager();
            mShowDialogFragment = Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, Na517Resource.getIdByName(mContext, "id", "activity_paylist_base"), 1, (FlightOrderDetailBaseActivity) mContext);
        }else if(mPayType == 4){
            MAdvancePayRequest mapr = new MAdvancePayRequest();
            mapr.pay_type = "WebCatPaySdk";
            mapr.total_money = mWeixinMoneyPay;
            // The WeChat app id comes from the cashier SDK's shared Instance rather than from the
            // prepay data.
            mapr.app_id = Instance.getInstance().getWeixinId();
            String ss = new HttpParamsHelper<>().createHttpParamsString(mapr, SignData.getPreInfoObject(mContext),"advance_pay");
            NetWorkUtils.startForCashier(mContext,UrlCashierPath.CASHIER_ROOT_URL+"advance_pay",ss,new ResponseCallback(){

                @Override
                public void onSuccess(String result) {
                    MAdvanceResponse mm = JSON.parseObject(result, MAdvanceResponse.class);
                    LogUtils.i("Shuangfeng",mm.prepay_id);
                    // Splits the returned prepay_id into key/value pairs; loadWeixinSDK returns
                    // without paying if that gives null.
                    loadWeixinSDK(resloveData(mm.prepay_id));
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onError(ErrorInfo error) {
                    FragmentManager mFragmentManager = ((FlightOrderDetailBaseActivity) mContext).getSupportFragmentManager();
                    CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(Na517DialogType.SINGLE, " ");
                    builder.setBackable(true).setDialogContext(error.getMessage());
                    mShowDialogFragment = Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, ((FlightOrderDetailBaseActivity) mContext));
                }
            });
        }
    }

    /***
     *  解析预支付订单信息
     * @param prePayInfo
     * @return
     */
    private JSONObject resloveData(String prePayInfo){
        // Returns null without a toast for null or empty input. Each "&"-separated piece is split
        // on "=", so "k" maps to "", "k=a=b" keeps only "a", and a repeated key keeps its last
        // value. The toast in the catch needs a thread with a Looper.
        JSONObject jsonObject = null;
        try{
            if(!StringUtils.isEmpty(prePayInfo)){
                jsonObject = new JSONObject();
                String[] arrayPerPay = prePayInfo.split("&");
                for (int j=0;j<arrayPerPay.length;j++) {
                    if(arrayPerPay[j].split("=").length > 1){
                        jsonObject.put(arrayPerPay[j].split("=")[0], arrayPerPay[j].split("=")[1]);
                    }else{
                        jsonObject.put(arrayPerPay[j].split("=")[0],"");
                    }
                }
                LogUtils.i("Shuangfeng",jsonObject.toJSONString());
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(mContext,"解析预支付信息失败！",Toast.LENGTH_LONG).show();
            jsonObject = null;
        }
        return jsonObject;
    }
    /***
     * 加载微信支付SDK
     */
    private void loadWeixinSDK(JSONObject json){
        // 预支付信息为空或解析失败时不发起支付
        if (json == null) {
            return;
        }

        // Created without an app id; the app is registered with the id from the prepay data on the
        // next line, before sendReq.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // 将该app注册到微信
        msgApi.registerApp(json.getString("appid"));

        PayReq req = new PayReq();
        req.extData = "1";
        req.appId =json.getString("appid");
        req.partnerId=json.getString("partnerid");
        req.prepayId=json.getString("prepayid");

        req.nonceStr=json.getString("noncestr");
        req.timeStamp=json.getString("timestamp");
        // Restores "=" that arrived encoded, since an unencoded "=" would have been cut off by the
        // split in resloveData; e.g. "a%3db" becomes "a=b". Only the lowercase "%3d" is replaced.
        req.packageValue=json.getString("package").replaceAll("%3d","=");
        req.sign=json.getString("sign");
        LogUtils.i("Shuangfeng",req.appId+" "+req.partnerId+" "+req.prepayId+" "+req.nonceStr+req.timeStamp+" "+req.packageValue+" "+req.sign);
        // Hands the request to the WeChat app; this class handles no result for it.
        msgApi.sendReq(req);

    }
    /**
     * 支付宝支付业务
     */
    public void pay(final String prepayData) {
        // payV2 blocks while the Alipay screen is open, so it runs on a new thread and only posts
        // its result map to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity)mContext);
                // The second argument asks the SDK to show its own loading indicator.
                Map<String,String> result = alipay.payV2(prepayData,true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 支付宝支付回调handler
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Keys read below are "result", "resultStatus" and "memo"; "result" is read
                    // but nothing further is done with it here.
                    Map<String, String> payResultMap = (Map<String, String>) msg.obj;
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResultMap.get("result");// 同步返回需要验证的信息
                    String resultStatus = payResultMap.get("resultStatus");
                    String operationResult = payResultMap.get("memo");
                    // 判断resultStatus 为9000则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                    payResult.paySuccess();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a toast; paySuccess is not called.
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (operationResult.contains("用户取消")) {
                                // Chosen when memo contains the cancel text; any other non-9000,
                                // non-8000 status shows the generic failure toast.
                                Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Builds signed init_cashier_sdk parameters carrying the public key version from the
     * "PUBLICKEY" preferences, falling back to the literal default when none is stored.
     */
    public String getPayListParamas(){
        MPayListRequest mm = new MPayListRequest();
        String keyversion = Global.getSharedPreferences("PUBLICKEY",0).getString("key_version","201603220851");
        mm.public_key_version =keyversion;
        String str = new HttpParamsHelper<>().createHttpParamsString(mm, SignData.getPreInfoObject(mContext),"init_cashier_sdk");
        return str;
    }
    /***
     * 钱包支付成功
     * ***/
    public void walletPaySuccess() {
        // Closes the password input of the wallet Pay dialog; it depends on startPay having shown
        // that dialog.
        mShowDialogFragment.onDismissWritePasswordFragment();
    }

    /**
     * 判断微信是否安装
     * @param context
     * @return
     */
    private boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name and returns false when the
        // list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the phone confirmation screen with the account id, phone number and SMS code type
     * under fixed extra keys; the caller's context starts it and no intent flags are set.
     */
    public static void goConfirmPhoneAct(Context context, String accountId, String phoneNum, String codeType){
        Intent intent = new Intent(context, PhoneNumConfirmActivity.class);
        intent.putExtra("intentconstants_extart_confirm_accountid", accountId);
        intent.putExtra("intentconstants_extart_confirm_phone_num", phoneNum);
        intent.putExtra("intentconstants_extart_confirm_sms_code_type", codeType);
        context.startActivity(intent);
    }
}
