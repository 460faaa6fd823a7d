/*
 * Hosts the set-password fragment under a top bar. setUpView finds the top bar, wires its back and
 * skip buttons, then adds or re-shows RegSetPasswordFragment. The skip button appears only when
 * the account's login type is "smsLogin" and hands the "loginResult" intent extra to
 * LoginSuccessHander to complete login without a password. The lifecycle overrides only add
 * ActivityInfo tracing.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.fragment.RegSetPasswordFragment;
import com.lanvedor.widget.Topbar;
import com.epectravel.epec.trip.R;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public class RegSetPasswordAct extends AbsBaseFragmentActivity {
    protected Topbar mTopbar;
    protected TextView mBack;
    protected TextView mPassButton;

    @Override
    protected void setUpView(View view) {
        // The top bar must be found before setTopbar runs, because setTopbar calls showConfig on
        // it.
        mTopbar = (Topbar) $(R.id.topbar);
        setTopbar();
        setShowFragment();
    }

    /**
     * 功能：显示设置密码Fragment
     */
    protected void setShowFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // 通过fragmentManager的findFragmentByTag根据tag值查询该页面下相应的Fragment对象
        Fragment mFragment = fragmentManager
                .findFragmentByTag("reg_set_password_frag");
        // Looking up by tag first means a fragment the FragmentManager already holds, for example
        // after recreation, is shown again instead of a second copy being added to the content
        // container.
        if (mFragment == null) {
            mFragment = new RegSetPasswordFragment();
            // fragmentTransaction的add方法添加Fragment对象，根据id将该fragment添加到容器中，并设置tag值
            fragmentTransaction.add(com.na517.flight.R.id.content, mFragment,
                    "reg_set_password_frag");
        } else {
            fragmentTransaction.show(mFragment);
        }
        // 需要提交才有效果
        fragmentTransaction.commit();
    }

    /**
     * 功能：设置Topbar
     */
    protected void setTopbar() {
        mTopbar.showConfig("设置密码");
        mBack = (TextView) $(R.id.set_password_edit_layout_back_button);
        mPassButton = (TextView) $(R.id.pass_button);
        // For any other login type the skip button keeps the visibility set in the layout.
        if ("smsLogin".equals(Na517Application.getInstance().getAccountInfo().getLoginType()))
            mPassButton.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,RegSetPasswordAct.class);
                // Back only finishes this screen and does not touch the login state.
                finish();
            }
        });
        mPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,RegSetPasswordAct.class);
                // Skipping casts the "loginResult" serializable extra to LoginResultTo, so whoever
                // starts this screen for the skip path has to supply it.
                MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB_SZMM_TG");
                // 跳过设置密码，即短信登录成功
                LoginSuccessHander.manageIntent((LoginResultTo) getIntent().getSerializableExtra("loginResult"), mContext);
            }
        });
    }

    @Override
    protected int getInflateLayout() {

        // This layout has to contain the topbar, back-button and pass-button ids that setUpView
        // looks up.
        return R.layout.act_reg_set_pwd;
    }
    
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends after it, so base-class setup, including
        // setUpView if the base runs it there, is covered.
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
