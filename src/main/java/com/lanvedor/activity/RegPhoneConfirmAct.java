/*
 * Phone-registration step built on SmsCodeLoginAct: its overrides hide the step indicator, show
 * the agreement checkbox, and relabel the button and top bar. On click it requires the checkbox,
 * asks the server to check the SMS code, and opens RegSetPasswordAct. The lifecycle overrides only
 * add ActivityInfo tracing around the superclass calls.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.widget.StepView;
import com.tools.common.util.ToastUtils;

import support.widget.custom.CustomFontButton;

/**
 * 手机注册校验手机号界面
 */
@Instrumented
public class RegPhoneConfirmAct extends SmsCodeLoginAct {

    @Override
    protected void setStepView(StepView view) {
        view.setVisibility(View.GONE);
    } // 屏蔽步骤

    @Override
    protected boolean isShowCheckText() {
        return true;
    }// 显示 517协议 checkText

    @Override
    protected void onBtnClick(View v) {
        //验证数据合法性
        if (isLegalData()) {
            // Passes the parent's phone and code fields to checkAuthCodeFromServer; the password
            // screen is started straight after that call returns.
            checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
            nextIntent();
        }
    }

    /**
     * Starts RegSetPasswordAct with no extras; this screen is not finished, so it stays on the
     * back stack.
     */
    protected void nextIntent() {
        Intent mIntent = new Intent(mContext, RegSetPasswordAct.class);
        startActivity(mIntent);
    }

    /* 验证数据合法性*/
    private boolean isLegalData() {
        boolean flag = true;
        // Only the agreement checkbox is checked here; an unchecked box shows a toast and blocks
        // the step.
        if (!mCheckText.isChecked()) {
            ToastUtils.showMessage("请同意517协议");
            flag = false;
        }
        return flag;
    }

    @Override
    protected void setBtn(CustomFontButton btn) {
        btn.setText("注册");
    }

    @Override
    protected void setTopbar() {
        mTopbar.showConfig("手机注册");
    }
    
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        
        super.onCreate(savedInstanceState);
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());      
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
