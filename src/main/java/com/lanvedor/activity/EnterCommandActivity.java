/*
 * Collects a command typed by the user and checks it through CheckCommandPresent, which takes this
 * activity as its CheckCommandDao. Submitting shows a loading dialog. The activity builds the
 * request in checkCommandParm, and both of its callbacks, notifyCheckCommandResult and
 * notifyError, dismiss that dialog. A non-null result opens ApplyJoinCompanyActivity with the
 * returned company name and number.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.accountinformation.CheckCommandDao;
import com.lanvedor.business.accountinformation.CheckCommandPresent;
import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * 描    述：输入口令activity
 */
@Instrumented
public class EnterCommandActivity extends AbsBaseFragmentActivity implements View.OnClickListener, CheckCommandDao {

    private EditText mCommandEdit;
    private CustomFontButton mSubmit;

    /**
     * Company name and number from the last successful check, copied from the result before being
     * passed on as extras.
     */
    private String mCompanyName;
    private String mCompanyNo;

    @Override
    protected void setUpView(View v) {
        TextView backView = (TextView) $(R.id.enter_command_back_button);
        mCommandEdit = (EditText) $(R.id.command_edittext);
        mSubmit = (CustomFontButton) $(R.id.command_submit_button);

        backView.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.enter_command_page;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.enter_command_back_button:
                finish();
                break;

            case R.id.command_submit_button:
                MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ_YZ");
                // The trimmed text must be non-empty. Input made only of whitespace shows a toast
                // asking for the command and sends nothing.
                if (!"".equals(mCommandEdit.getText().toString().trim())) {
                    CheckCommandPresent present = new CheckCommandPresent(this);
                    present.checkCommandBusiness(this);
                    // The loading dialog is shown after the request is started, and it is closed
                    // in notifyCheckCommandResult or notifyError.
                    showLoadingDialog();
                } else {
                    Toast.makeText(mContext, "请输入口令", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public CheckCommandRequsetBean checkCommandParm() {
        CheckCommandRequsetBean requestBean = new CheckCommandRequsetBean();
        // Spaces are removed everywhere, not just at the ends, so " ab c " becomes "abc".
        // replaceAll strips only the space character, so tabs inside the text stay.
        requestBean.command = mCommandEdit.getText().toString().trim().replaceAll(" ", "");
        return requestBean;
    }

    @Override
    public void notifyCheckCommandResult(EntSettingInfoTo entSettingInfoTo) {
        dismissLoadingDialog();
        // A null result only closes the loading dialog, with no message and no navigation.
        if (entSettingInfoTo != null) {
            MobclickAgent.onEvent(mContext, "WD_JRQY_KLSQ_YZ_JRQY");
            mCompanyName = entSettingInfoTo.entName;
            mCompanyNo = entSettingInfoTo.enterpriseNum;

            Intent intent = new Intent(EnterCommandActivity.this, ApplyJoinCompanyActivity.class);
            intent.putExtra("CompanyName", mCompanyName);
            intent.putExtra("CompanyNo", mCompanyNo);
            startActivity(intent);
            // The toast shows the company name while the next screen opens. This activity stays on
            // the back stack, since finish is not called.
            Toast.makeText(mContext, entSettingInfoTo.entName, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void notifyError(String msg) {
        // The message is shown before the dialog is dismissed, and the command input keeps its
        // text for another try.
        ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
