/*
 * Collects the current payment password as the first step of changing it with the old one. A text
 * watcher keeps mOldpassword in step with the input and enables the next button only when it holds
 * exactly six characters. The button then stores the old password and modify type "2" in
 * ModifyPayPasswordManager and opens NewPasswordActivity, which gets those values through the
 * shared manager rather than through Intent extras.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.lanvedor.utils.MyEditText;
import com.na517.cashier.util.Na517Resource;

@Instrumented
public class WriteOldPasswordActivity extends BaseCashierActivity {

    /**
     * Set to this activity in onCreate, before initView uses it for resource lookups.
     */
    private Context mContext;
    private MyEditText mEditText;
    private TextView mNextBtn;
    /**
     * Null until the first text change; the click handler can only run after the watcher has
     * enabled the button.
     */
    private String mOldpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_write_old_pass_word"));
        setTitle("重置支付密码");
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    private void initView() {
        mEditText = (MyEditText) findViewById(Na517Resource.getIdByName(mContext, "id", "oldpassword"));
        mNextBtn = (TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "nextbtn"));
        mNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, WriteOldPasswordActivity.class);
                ModifyPayPasswordManager.getInstance()
                        .setOldPassword(mOldpassword);
                // "2" is the modify type for changing the password through the old one, matching
                // the numbering listed in PhoneNumConfirmActivity.confirmSuccess.
                ModifyPayPasswordManager.getInstance().setModifyType("2");
                Intent intent = new Intent(WriteOldPasswordActivity.this, NewPasswordActivity.class);
                startActivity(intent);
                // Finishing here means going back from the new-password screen skips this step.
                finish();

            }

        });
        // Must come after setOnClickListener, which makes the view clickable again; without these
        // calls the button would accept taps before six characters are typed.
        mNextBtn.setFocusable(false);
        mNextBtn.setClickable(false);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // s is the whole current text, so its length sets the state each time: typing the
                // sixth character enables the button, and deleting one disables it again. Seven or
                // more characters also disable it.
                mOldpassword = s.toString();
                // Logs only the current length, not the text.
                Log.v("out", "" + mOldpassword.length());
                if (mOldpassword.length() == 6) {
                    mNextBtn.setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "cashier_btn_background_orange"));
                    mNextBtn.setFocusable(true);
                    mNextBtn.setClickable(true);
                } else {
                    mNextBtn.setBackgroundResource(Na517Resource.getIdByName(mContext, "drawable", "cashier_btn_background"));
                    mNextBtn.setFocusable(false);
                    mNextBtn.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {


            }


        });

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
