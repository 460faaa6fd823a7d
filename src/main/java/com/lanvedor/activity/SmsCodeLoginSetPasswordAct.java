/*
 * Shows the SMS-code password-setting screen by placing a SmsCodeSetPwdFragment into R.id.content
 * through the setShowFragment override. A fragment already held under the same tag is shown again
 * instead of a second one being added. The lifecycle overrides wrap the base calls in ActivityInfo
 * tracing.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.SmsCodeSetPwdFragment;
import com.na517.flight.R;

/**
 * description:短信验证码登录设置密码
 */
@Instrumented
public class SmsCodeLoginSetPasswordAct extends RegSetPasswordAct {

    @Override
    protected void setShowFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String SMS_CODE_SET_PWD_FRAG_TAG = "smscode_set_password_frag";
        // Looking the fragment up by tag first means a copy the fragment manager already holds,
        // such as one restored after recreation, is shown rather than duplicated.
        Fragment setPasswordFragment = fm.findFragmentByTag(SMS_CODE_SET_PWD_FRAG_TAG);

        if (setPasswordFragment == null) {
            setPasswordFragment = new SmsCodeSetPwdFragment();
            ft.add(R.id.content, setPasswordFragment, SMS_CODE_SET_PWD_FRAG_TAG);
        } else {
            ft.show(setPasswordFragment);
        }
        // commit schedules the transaction, so the fragment is attached later and not by the time
        // this method returns.
        ft.commit();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the base onCreate so its duration is recorded under the class
        // name.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
