/*
 * Confirms that cancelling a seat hold or a changed-ticket order was submitted, with the texts
 * chosen by the "mCancelType" intent extra. A five-second countdown shows the remaining seconds
 * and then opens the order list, unless the user has already tapped a button. That tap sets
 * isOperationed before navigating, so the countdown's finish only closes the page. The back key
 * and left title button are disabled, so the page is left through its buttons, the right title
 * button or the countdown.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.tools.common.router.RoterUtils;

@Instrumented
public class TrainCancelOccupyActivity extends TitleBarActivity implements View.OnClickListener {

    private CountDownTimer countDownTimer;
    //根据取消类型，来区分是取消占座还是取消改签
    private int mCancelType = 0;
    /**
     * Shared between the click handlers and the timer's onFinish. It prevents a second navigation
     * to the order list after the user has already moved on.
     */
    boolean isOperationed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_sign_success);
        getIntentData();
        initView();
    }

    /**
     * Without an intent or extras, mCancelType stays 0 and the seat-hold texts are used.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) return;
        mCancelType = getIntent().getIntExtra("mCancelType", 0);
    }

    private void initView() {
        setLeftBtnInvisible();
        TextView mTitle = (TextView) findViewById(R.id.tv_refund_application_has_submitted);

        TextView mTvSubTip = (TextView) findViewById(R.id.tv_sub_tip);


        // Type 0 sets the seat-hold title and tip, and type 1 sets the changed-ticket ones. Any
        // other value leaves the title and both texts as laid out.
        if (mCancelType == 0) {
            setTitle("取消占座");
            mTitle.setText("占座取消已提交");
            mTvSubTip.setText(getString(R.string.cancel_the_occupy_pay_order));
        }
        if (mCancelType == 1) {
            setTitle("取消订单");
            mTitle.setText("改签订单取消已提交");
            mTvSubTip.setText(getString(R.string.cancel_the_endorse_pay_order));
        }
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        final TextView mTvCountTimer = (TextView) findViewById(R.id.tv_auto_back_time);
        // Counts down five seconds, showing whole seconds left on each one-second tick.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCountTimer.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (!isOperationed) //防止有时用户已跳转到其他页面，又跳转到订单页面。
                    RoterUtils.startToBuinesss(mContext, 10);
                finish();
            }
        }.start();
    }

    /**
     * Each button first sets isOperationed. The order-list button routes with type 10, and the
     * home button routes to the payment-success page and finishes. Calling onFinish directly then
     * closes the page without routing again.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, TrainCancelOccupyActivity.class);
        int id = view.getId();
        isOperationed = true;
        if (id == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);
        } else if (id == R.id.btn_back_home) {
            RoterUtils.paySuccessToPage(mContext, "");
            finish();
        }
        countDownTimer.onFinish();

    }

    /**
     * Stops the countdown before leaving, so its onFinish cannot run afterwards.
     */
    @Override
    public void rightBtnClick() {
        isOperationed = true;
        countDownTimer.cancel();
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    /**
     * Swallows the back key, so only the buttons or the timer leave this page.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
