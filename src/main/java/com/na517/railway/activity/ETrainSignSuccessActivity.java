/*
 * Confirms a submitted re-sign request and starts a five-second countdown. When the countdown
 * ends, it opens business page 10 unless the user has already acted, then closes. The order-list
 * button opens page 10; the home button and the right title button go to the pay-success page. The
 * back key is swallowed, so these are the only ways out.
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
public class ETrainSignSuccessActivity extends TitleBarActivity implements View.OnClickListener {

    private CountDownTimer countDownTimer;

    boolean isOperationed=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_sign_success);
        initView();
    }

    private void initView(){
        setTitle("申请改签");
        setLeftBtnInvisible();
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        final TextView mTvCountTimer = (TextView) findViewById(R.id.tv_auto_back_time);
        // 5000 ms total with 1000 ms ticks; each tick shows whole seconds left, for example 4999
        // ms shows 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCountTimer.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Automatic navigation is skipped when a button has already handled it.
                if(!isOperationed){
                    RoterUtils.startToBuinesss(mContext, 10);
                }
                finish();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ETrainSignSuccessActivity.class);
        int i = v.getId();
        if (i == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);

        } else if (i == R.id.btn_back_home) {
            RoterUtils.paySuccessToPage(mContext,"");
            finish();
        }
        // Marks the screen as handled, then runs onFinish directly so it closes without waiting
        // for the countdown.
        isOperationed=true;
        countDownTimer.onFinish();
    }

    @Override
    public void rightBtnClick() {
        isOperationed=true;
        countDownTimer.cancel();
        RoterUtils.paySuccessToPage(mContext,"");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key keeps the user on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
