/*
 * Confirmation screen shown after a train ticket payment. Its buttons route through RoterUtils by
 * numeric code to the order list, home and three guide pages. The back key is swallowed and the
 * title bar's left button is hidden, so the screen is left only through these buttons or the title
 * bar's right button. The right button calls paySuccessToPage and then finishes.
 */
package com.na517.railway.activity;

import android.os.Bundle;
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
public class TrainPaySuccessActivity extends TitleBarActivity implements View.OnClickListener {
        /**
         * Set to true by any click, before the view id is checked.
         */
        boolean isOperationed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_pay_success_layout);
        initView();

    }

    private void initView() {
        setTitle("支付成功");
        // Hides the title bar's back button, matching the intercepted back key below.
        setLeftBtnInvisible();
        findViewById(R.id.btn_show_order_list).setOnClickListener(this);
        findViewById(R.id.btn_back_home).setOnClickListener(this);
        findViewById(R.id.iv_flight_guide).setOnClickListener(this);
        findViewById(R.id.iv_car_guide).setOnClickListener(this);
        findViewById(R.id.iv_hotel_guide).setOnClickListener(this);
        TextView tv_auto_back_time = (TextView) findViewById(R.id.tv_auto_back_time);
    }

    @Override
    public void onClick(View v) {

        // Records the click before dispatch, so every tap is reported, including one whose id
        // matches no branch.
        CrashTrail.getInstance().onClickEventEnter(v, TrainPaySuccessActivity.class);
        int i = v.getId();
        isOperationed = true;
         /* 订单列表 */
        if (i == R.id.btn_show_order_list) {
            RoterUtils.startToBuinesss(mContext, 10);
            /*回到首页*/
        } else if (i == R.id.btn_back_home) {
            RoterUtils.startToBuinesss(mContext, 4);
                 /* 机票指南*/
        } else if (i == R.id.iv_flight_guide) {
            RoterUtils.startToBuinesss(mContext, 2);
                  /* 用车指南*/
        } else if (i == R.id.iv_car_guide) {
            RoterUtils.startToBuinesss(mContext, 3);
                  /* 酒店指南*/
        } else if (i == R.id.iv_hotel_guide) {
            RoterUtils.startToBuinesss(mContext, 9);
        }
    }

    @Override
    public void rightBtnClick() {
        // The activity finishes only after the routing call, so it is removed once the next page
        // has been requested.
        RoterUtils.paySuccessToPage(mContext, "");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode,@NonNull KeyEvent event) {

        // Returning true consumes the key, so the back press neither finishes the activity nor
        // reaches the superclass. Every other key falls through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //拦截返回按钮
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
