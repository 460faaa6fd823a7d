/*
 * Lets the user set a new six-digit security password after a verification step. onCreate binds
 * two password fields and a confirm button, and reads the auth code and phone number passed in by
 * the launching intent. The button runs findSafePsw, which checks the two entries and then posts
 * them with the current account's user number to the "findSecurityPassWord" endpoint, showing a
 * toast for success or failure. The lifecycle overrides report each stage to the ActivityInfo
 * tracer around the matching super call.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 设置安全密码界面
 */
@Instrumented
public class ForgetSafePswActivity extends BaseActivity {

	private EditText mSafePsw_edt; // 输入安全密码
	private EditText mInsureSafePsw_edt; // 确认安全密码
	private Button mInsureSafePsw_btn; // 确定
	
	/**
	 * Filled once in onCreate from the "authcode" and "phonenumber" extras; they stay null when
	 * the intent or the extra is absent, and are then sent as null.
	 */
	private String mAuthCode;
	private String mPhonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetsafepsw);
		setTitle("设置安全密码");
		
		mSafePsw_edt = (EditText) findViewById(R.id.safepasw_edt);
		mInsureSafePsw_edt = (EditText) findViewById(R.id.insuresafepasw_edt);
		mInsureSafePsw_btn = (Button) findViewById(R.id.insuresafepsw_btn);
		
		Intent i = getIntent();
		if(i != null) {
			mAuthCode = i.getStringExtra("authcode");
			mPhonenumber = i.getStringExtra("phonenumber");
		}
		
		mInsureSafePsw_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ForgetSafePswActivity.class);
				findSafePsw();
			}
		});
ActivityInfo.endTraceActivity(getClass().getName());	}
	
	/**
	 * 找回安全密码
	 */
	private void findSafePsw() {
		String safepsw = mSafePsw_edt.getText().toString();
		String insuresafepsw = mInsureSafePsw_edt.getText().toString();
		
		// getText().toString() returns a String, so the outer check passes; the real gate is the
		// length test below.
		if(safepsw != null && insuresafepsw != null) {
			// Both entries must be exactly six characters before they are compared. For example,
			// "12345" with "123456" gets the length toast, while "123456" with "123457" gets the
			// mismatch toast.
			if(safepsw.length() == 6 && insuresafepsw.length() == 6) {
				if(!safepsw.equals(insuresafepsw)) {
					Toast.makeText(mContext, "两次输入安全密码不一致，请核对后再输入", Toast.LENGTH_LONG).show();
				} else {
					// Request body: the logged-in user's number, the new password, and the phone
					// number and auth code taken from the intent.
					JSONObject param = new JSONObject();
					param.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
					param.put("securityPassword", safepsw);
					param.put("number", mPhonenumber);
					param.put("authCode", mAuthCode);
					// Asynchronous call; the result is only reported by toast, and the screen
					// stays open either way.
					NetWorkUtils.start(mContext, 
							UrlUserPath.USER_ROOT_PATH, 
							"findSecurityPassWord", 
							param, 
							new ResponseCallback() {
								
								@Override
								public void onSuccess(String result) {
									Toast.makeText(mContext, "找回密码成功", Toast.LENGTH_LONG).show();
								}
								
								@Override
								public void onLoading() {
								}
								
								@Override
								public void onError(ErrorInfo error) {
									Toast.makeText(mContext, "找回密码失败", Toast.LENGTH_LONG).show();
								}
							});
				}
			} else {
				Toast.makeText(mContext, "安全密码长度不一致，请核对后再输入", Toast.LENGTH_LONG).show();
			}
		}
	}
@Override
public void finish(){
super.finish();
ActivityInfo.finishActivity(getClass().getName());
}
@Override
public void onPause(){
ActivityInfo.pauseActivity(getClass().getName());
super.onPause();
}
@Override
public void onResume(){
// resumeActivity is called before super.onResume and endResumeTrace after it, so the trace
// brackets the parent's resume work.
ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
super.onResume();
ActivityInfo.endResumeTrace(getClass().getName());
}
@Override
public void onStart() {
ActivityInfo.onStartTrace(getClass().getSimpleName());	super.onStart();
ActivityInfo.endStartTrace(getClass().getSimpleName());}
@Override
public void onStop() {
super.onStop();
ActivityInfo.stopActivity();
}}
