/*
 * Shows an unopened staff account passed in by the caller and lets the user confirm it. onCreate
 * looks up the views, fills them from the serialized AccountInfo extra, then attaches the click
 * handler; this order matters because filling needs the views. Confirming posts the account token
 * and company number to the confirmAccount endpoint. A reply carrying user info, user number and
 * session id is handed to LoginSuccessHander, and anything else shows a failure toast. The
 * lifecycle overrides add ActivityInfo trace calls around the superclass calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.model.UnopenAccountModel;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;

@Instrumented
public class CompanyStaffOpenAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The company, phone and id views use ids from com.na517.flight.R, the others from the app's
     * own R class.
     */
    private TextView mTvCompany, mTvName, mTvPhone, mTvId,mTvBack;
    private Button mBtnOk;
    /**
     * Read once in initData from the "data" extra; openAccount reads its token and company number.
     */
    private UnopenAccountModel.AccountInfo mAccountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_staff_open_account);
        // The shared title bar is hidden, and the screen's own back view is used instead.
        this.setTitleBarVisible(View.GONE);

        initView();
        initData();
        initListener();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mTvCompany = (TextView) findViewById(com.na517.flight.R.id.tv_company);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(com.na517.flight.R.id.tv_phone);
        mTvId = (TextView) findViewById(com.na517.flight.R.id.tv_id);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mTvBack = (TextView) findViewById(R.id.tv_back);
    }

    private void initData() {
        // Without the extra, the views keep whatever the layout shows.
        mAccountInfo = (UnopenAccountModel.AccountInfo) getIntent().getSerializableExtra("data");
        if (mAccountInfo != null) {
            mTvCompany.setText(mAccountInfo.companyName);
            mTvName.setText(mAccountInfo.fullName);
            mTvPhone.setText(mAccountInfo.mobile);
            mTvId.setText(mAccountInfo.credentialsNo);
        }
    }

    private void initListener() {
        mBtnOk.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click trail is recorded before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);//bonree插码
        // Only the confirm button and the back view have this listener, so any other id here is
        // the back view, and that click closes the screen.
        if (v.getId() == R.id.btn_ok) {
            openAccount();
        } else {//返回
            finish();
        }
    }

    /**
     * 申请开户
     */
    private void openAccount() {
        JSONObject params = new JSONObject();
        params.put("accountToken", mAccountInfo.accountToken);
        params.put("companyNo", mAccountInfo.companyNo);

        // The loading dialog is shown from onLoading and dismissed first in both the success and
        // error paths.
        NetWorkUtils.start(mContext, "https://ibs.travelhost.example/user/api", "confirmAccount", params, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // An empty reply and a reply missing any of the three login fields both end in the
                // same failure toast; only a complete reply is passed on.
                if (!DisplayUtil.isNull(result)) {
                    LoginResultTo resultTo = JSON.parseObject(result, LoginResultTo.class);
                    if (resultTo != null && resultTo.userInfoTo != null && resultTo.userNO != null && resultTo.sessionID != null) {
                        LoginSuccessHander.manageIntent(resultTo, mContext);
                    }else{
                        ToastUtils.showMessage("开户失败");
                    }
                }else{
                    ToastUtils.showMessage("开户失败");
                }
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // The toast shows the message carried by the error object.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    /** 
     * activity onPause() in RUM
     */
    @Override
	public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    /** 
     * activity onResume() in RUM
     */
    @Override
	public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /** 
     * activity onStart() in RUM
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /** 
     * activity onStop() in RUM
     */
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
