/*
 * Collects a six-character security password twice through one MyEditText and, when both entries
 * match, sends it to the user service and records it on the cached account. onClick is a two-step
 * state machine driven by mFirstInput. The first valid press stores the entry, relabels the prompt
 * and button, clears the field and flips the flag; the second valid press stores the confirmation
 * and calls setSafePsw. On success the hashed value and an effect flag are written into the
 * application's account info, which is saved to file before the activity finishes with result code
 * 2.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.MyEditText;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public class SetSafePasswordActivity extends BaseActivity implements View.OnClickListener {
	private Button mBtnNextStepAndSave;
	/**
	 * Starts true and is set false once; nothing here sets it back, so after a mismatch the screen
	 * stays in confirmation mode and keeps the first entry.
	 */
	private Boolean mFirstInput = true;// 判断为设置第一次设置还是第二次设置密码
	private String mFirstSafePsw;
	private String mSecondSafePsw;
	private MyEditText mMyEditText;
	private TextView mTvInsure;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(((Object) this).getClass().getName());
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsafepassword);
		mBtnNextStepAndSave = (Button) findViewById(R.id.nextStepAndSave_Btn);
		mTvInsure = (TextView) findViewById(R.id.insure_tx);
		mMyEditText = (MyEditText) findViewById(R.id.myedit);
		mTvInsure.setText("请输入安全密码");
		mBtnNextStepAndSave.setText("下一步");
		setTitle("安全密码设置");
		mBtnNextStepAndSave.setOnClickListener(this);
		ActivityInfo.endTraceActivity(((Object) this).getClass().getName());
    }

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		switch (v.getId()) {
		case R.id.nextStepAndSave_Btn:
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS_AQMMSZ_XYB_BCAQMM");  //点击保存安全密码
			// Any length other than 6 matches neither branch, so the press is ignored; five
			// characters in either step do nothing.
			if ((mMyEditText.getText().toString().length() == 6)&& mFirstInput) {
				mFirstSafePsw = mMyEditText.getText().toString();
				mTvInsure.setText("请确认安全密码");
				mBtnNextStepAndSave.setText("保存");
				// Clearing the field makes the confirmation be typed fresh instead of edited from
				// the first entry.
				mMyEditText.setText("");
				mFirstInput = false;
			} else if (!mFirstInput		&& (mMyEditText.getText().toString().length() == 6)) {
				mSecondSafePsw = mMyEditText.getText().toString();
				setSafePsw();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 设置安全密码
	 */
	public void setSafePsw() {
		// mSecondSafePsw was set just before this call; a mismatch only shows a toast, so the user
		// can type the confirmation again against the stored first entry.
		if (!mSecondSafePsw.equals(mFirstSafePsw)) {
			Toast.makeText(getApplicationContext(),"两次输入安全密码不一致，请核对后再输入", Toast.LENGTH_LONG).show();
		} else {
			/**
			 * 安全中心密码设置.
			 * 参数 密码 传md5 
			 */
			showLoadingDialog();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
			// Both the new security password and the account's stored login password go through
			// AccoundMd5.getMd5String before being sent.
			jsonObject.put("securityPassword", AccoundMd5.getInstance().getMd5String(mSecondSafePsw));
			jsonObject.put("password", AccoundMd5.getInstance().getMd5String(Na517Application.getInstance().getAccountInfo().getPassWord()));
			jsonObject.put("secuPassApplScen", Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen);
			showLoadingDialog();
			// Posts to the setSecurityPassWord action under USER_ROOT_PATH; onLoading is empty, so
			// only onSuccess and onError change the screen.
			NetWorkUtils.start(
					mContext, 
					UrlUserPath.USER_ROOT_PATH, 
					"setSecurityPassWord", 
					jsonObject, 
					new ResponseCallback() {
						@Override
						public void onLoading() {

						}
						@Override
						public void onSuccess(String str) {
							Toast.makeText(mContext,"设置安全密码成功",Toast.LENGTH_LONG).show();
							// The cached account is updated to match: the hash of the confirmed
							// entry and isSecurityPWDEffect = 1, then the whole account info is
							// written out through saveAccountInfoToFile.
							Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword = AccoundMd5.getInstance().getMd5String(mSecondSafePsw);
							Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
							Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
							dismissLoadingDialog();
							// Result code 2 differs from RESULT_OK, so a caller must compare
							// against 2 to detect success.
							setResult(2);
							finish();
						}
						@Override
						public void onError(ErrorInfo errorInfo) {
							// The screen stays in confirmation mode with both entries kept, so
							// pressing save again resends the same pair.
							dismissLoadingDialog();
							Toast.makeText(mContext,"设置安全密码失败",Toast.LENGTH_LONG).show();
						}

					}
			);
		}
	}

	@Override
	public  void finish() {
		super.finish();
		// Finish is reported to ActivityInfo only after super.finish has run.
		ActivityInfo.finishActivity(((Object) this).getClass().getName());
	}

	@Override
	public  void onPause() {
		ActivityInfo.pauseActivity(((Object) this).getClass().getName());
		super.onPause();
	}
	@Override
	public  void onResume() {
		ActivityInfo.resumeActivity(((Object) this).getClass().getName(), ((Object) this).getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(((Object) this).getClass().getName());
	}
	@Override
	public  void onStart() {
		ActivityInfo.onStartTrace(((Object) this).getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(((Object) this).getClass().getSimpleName());
	}
	@Override
	public  void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
