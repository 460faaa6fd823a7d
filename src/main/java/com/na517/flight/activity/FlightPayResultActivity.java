/*
 * Shows the outcome of a company-paid flight payment and then sends the user on to another screen.
 * onCreate binds the views and then reads the intent; on failure, initIntentData rewrites the
 * banner and button text. Whenever an intent is present it starts a six-second countdown, and when
 * that ends it opens the order list. Every click that leaves the screen except personal payment
 * first cancels the shared countdown, so its onFinish cannot open the order list on top of the
 * chosen page. The drop-off and pick-up entries look up an airport address asynchronously before
 * routing to the car business page.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.data.res.PoiModelCallBack;
import com.na517.flight.model.PoiAddressModel;
import com.na517.flight.model.ShuttleModel;
import com.lanvedor.utils.CarFileUtil;
import com.na517.flight.util.CarShuttleUtils;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * 支付结果
 * 1.公司跳转支付成功后显示支付结果
 */
@Instrumented
public class FlightPayResultActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Starts as true, but initIntentData overwrites it with false when the "paySuccess" extra is
     * missing.
     */
    public boolean mPaySuccess = true;
    public TextView mPayResultPromptContentTv;
    public TextView mPayResultTicketingTv;
    public CustomFontButton mOrderBackFlight;
    public TextView mTopPayResultTv;
    public TextView mPersonalPayType;
    private int mFromType;
    private String mAccountNo;
    private String mBalanceType;

    /**
     * Runs for 6000 ms and ticks about every 1000 ms, driving the "Ns后返回" label; every exit path
     * must cancel it, or onFinish would still launch the order list later.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(6000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips label updates once the activity is finishing; integer division truncates, so
            // 4200 ms left shows "4s".
            if (!isFinishing() && mPersonalPayType != null) {
                int second = (int) (millisUntilFinished / 1000);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableStringBuilder buliderSpan = SpannableStringUtils.setTextColor(second + "s", Na517SkinManager
                        .getColorArgbByContext(mContext, R.color.primary_auxiliary_color));
                builder.append(buliderSpan);
                builder.append("后返回");
                mPersonalPayType.setText(builder);
            }
        }

        @Override
        public void onFinish() {
            // Reached only if nothing cancelled the timer: it opens the order list and closes this
            // screen.
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity
                    .class);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initIntentData, because the failure branch writes into the
        // views found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pay_result);

        // 初始化view
        initView();
        // 初始化数据
        initIntentData();
    }

    public void initView() {
        mTitleBar.setTitle("支付结果");
        TextView tvPaySuccessToOrderList = (TextView) findViewById(R.id.tv_pay_success_to_order_list);
        mOrderBackFlight = (CustomFontButton) findViewById(R.id.btn_order_back_flight);
        mPersonalPayType = (TextView) findViewById(R.id.selectPersonalPay);

        ConstraintLayout clBookingDropOff = (ConstraintLayout) findViewById(R.id.cl_booking_drop_off);
        ConstraintLayout clBookingPickUp = (ConstraintLayout) findViewById(R.id.cl_booking_pick_up);
        ConstraintLayout clBookingHotel = (ConstraintLayout) findViewById(R.id.cl_booking_hotel);

        // 支付结果
        mTopPayResultTv = (TextView) findViewById(R.id.tv_pay_result_top);
        mPayResultTicketingTv = (TextView) findViewById(R.id.tv_pay_result_ticketing);
        mPayResultPromptContentTv = (TextView) findViewById(R.id.tv_pay_result_prompt_content);

        // The "to order list" link and the back-flight button share onClick with the three booking
        // tiles, which is dispatched by view id.
        tvPaySuccessToOrderList.setOnClickListener(this);
        mOrderBackFlight.setOnClickListener(this);

        clBookingDropOff.setOnClickListener(this);
        clBookingPickUp.setOnClickListener(this);
        clBookingHotel.setOnClickListener(this);
    }


    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults are -1 for fromType and false for paySuccess, so an intent without the flag
            // is shown as a failure.
            mFromType = intent.getIntExtra("fromType", -1);
            mPaySuccess = intent.getBooleanExtra("paySuccess", false);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mAccountNo = extras.getString("AccountNo");
                mBalanceType = extras.getString("BalanceType");
            }
            // On failure the banner switches to the error text and icon, the ticketing line is
            // removed, and the main button is relabelled "个人支付"; onClick then routes that button
            // to goPersonalPayment.
            if (!mPaySuccess) {
                mTopPayResultTv.setText("支付失败");
                mTopPayResultTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_pay_error_tips_icon, 0, 0, 0);
                mPayResultTicketingTv.setVisibility(View.GONE);
                mPayResultPromptContentTv.setText("");
                mOrderBackFlight.setText("个人支付");
            }
            // The countdown starts for success and failure alike, so either result returns to the
            // order list after about six seconds unless the user acts.
            mCountDownTimer.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from firing after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void leftBtnClick() {
        // The title-bar back button stops the countdown, closes this screen and hands navigation
        // to the router with no extra data.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        finish();
        RoterUtils.paySuccessToPage(mContext, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled (repeat count 0); it stops the timer and closes
        // the screen, returning true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FlightPayResultActivity.class);
        int id = view.getId();
        if (id == R.id.tv_pay_success_to_order_list) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goOrderList();
        } else if (id == R.id.btn_order_back_flight) {
            // On failure the button calls goPersonalPayment without cancelling the countdown, so
            // the timer keeps running.
            if (!mPaySuccess) {
                goPersonalPayment();
            } else {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                goToOrderBackFlight();
            }
        } else if (id == R.id.cl_booking_drop_off) { // 送机
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goToBookingDropOff();
        } else if (id == R.id.cl_booking_pick_up) { // 接机
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goToBookingPickUp();
        } else if (id == R.id.cl_booking_hotel) { // 预定酒店
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            goToBookingHotel();
        }

    }

    private void goOrderList() {
        IntentUtils.startActivity(mContext, FlightNewOrderListActivity
                .class);
        finish();
    }

    private void goPersonalPayment() {
    }

    // 回到机票查询页面
    private void goToOrderBackFlight() {
        IntentUtils.startActivity(mContext, FlightSearchActivity.class);
    }

    /**
     * Drop-off booking: the shuttle data from the launching intent is written to the car log file
     * before the null check, so the log also records a missing model.
     */
    private void goToBookingDropOff() {
        Intent intent = getIntent();
        final ShuttleModel shuttleModel = (ShuttleModel) intent.getSerializableExtra("shuttleInfo");
        CarFileUtil.writeCarData("导流数据-送机:\n" + JSON.toJSONString(shuttleModel));
        if (shuttleModel != null) {
            // The loading dialog stays up until one of the intoCarBusiness callbacks dismisses it;
            // this screen is not closed until then.
            showLoadingDialog();
            //地址拼接
            intoCarBusiness(shuttleModel, 4);
        } else {
            // Without shuttle data it goes straight to the business page with an empty bundle and
            // code 8, the same code the lookup path uses.
            RoterUtils.startToBuinesss(mContext, new Bundle(), 8);
            finish();
        }
    }

    /**
     * Same flow as drop-off, but uses code 2 for the address lookup and code 7 for routing.
     */
    private void goToBookingPickUp() {
        Intent intent = getIntent();
        final ShuttleModel shuttleModel = (ShuttleModel) intent.getSerializableExtra("shuttleInfo");
        CarFileUtil.writeCarData("导流数据-接机:\n" + JSON.toJSONString(shuttleModel));
        if (shuttleModel != null) {
            showLoadingDialog();
            //地址拼接
            intoCarBusiness(shuttleModel, 2);
        } else {
            RoterUtils.startToBuinesss(mContext, new Bundle(), 7);
            finish();
        }
    }

    private void goToBookingHotel() {
        RoterUtils.startToBuinesss(mContext, 9);
        finish();
    }

    // 进入到车商务进行导流
    private void intoCarBusiness(final ShuttleModel shuttleModel, int param) {
        if(param == 2){
            CarShuttleUtils.getInstance(mContext).getArriverPoiModel(shuttleModel.arrCity, shuttleModel.arrAirPort, shuttleModel.dstjetquay, new PoiModelCallBack() {
                @Override
                public void onSuccess(PoiAddressModel poiAddressModel) {
                    dismissLoadingDialog();
                    // The resolved address is stored on the captured shuttle model, which is then
                    // passed on serialized in the bundle.
                    shuttleModel.poiAddressModel = poiAddressModel;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shuttleInfo", shuttleModel);
                    CarFileUtil.writeCarData("导流数据-接机-经纬度:\n" + JSON.toJSONString(shuttleModel));
                    RoterUtils.startToBuinesss(mContext, bundle, 7);
                    finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    CarFileUtil.writeCarData("导流数据-接机-经纬度:\n获取失败," + errorInfo.getMessage());
                    // On a lookup error the model is not forwarded; the page opens with an empty
                    // bundle.
                    RoterUtils.startToBuinesss(mContext, new Bundle(), 7);
                    finish();
                }
            });
        }else{
            CarShuttleUtils.getInstance(mContext).getArriverPoiModel(shuttleModel.depCity, shuttleModel.depAirport, shuttleModel.orgjetquay, new PoiModelCallBack() {
                @Override
                public void onSuccess(PoiAddressModel poiAddressModel) {
                    dismissLoadingDialog();
                    shuttleModel.poiAddressModel = poiAddressModel;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shuttleInfo", shuttleModel);
                    CarFileUtil.writeCarData("导流数据-送机-经纬度:\n" + JSON.toJSONString(shuttleModel));
                    RoterUtils.startToBuinesss(mContext, bundle, 8);
                    finish();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    CarFileUtil.writeCarData("导流数据-送机-经纬度:\n获取失败," + errorInfo.getMessage());
                    RoterUtils.startToBuinesss(mContext, new Bundle(), 8);
                    finish();
                }
            });
        }

    }
}
