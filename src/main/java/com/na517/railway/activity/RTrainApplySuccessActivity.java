/*
 * Confirms that a refund request was submitted and counts down five seconds before opening the
 * order list on its own. The timer and the buttons share the isOperationed flag, so once the user
 * has tapped a button, the countdown's finish only closes the screen instead of navigating again.
 * The back key and the left title button are disabled, so the screen can only be left through its
 * buttons, the right title button or the countdown.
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
public class RTrainApplySuccessActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Set to true by any button or the right title button. It stops onFinish from also routing to
     * the order list.
     */
    private CountDownTimer countDownTimer;
    boolean isOperationed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_apply_success);
        initView();
    }

    private void initView() {
        setTitle("申请退票");
        setLeftBtnInvisible();
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        final TextView mTvCountTimer = (TextView) findViewById(R.id.tv_auto_back_time);
        // Ticks every second for five seconds. The shown value is whole seconds left, for example
        // 4,999 ms / 1000 shows 4.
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
     * Both buttons mark the page as handled and then call onFinish directly, which skips the
     * automatic routing and finishes the activity.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, RTrainApplySuccessActivity.class);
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

    @Override
    public void rightBtnClick() {
        isOperationed = true;
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    /**
     * The back key is consumed, so the screen cannot be left that way.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
