/*
 * Lets the signed-in user change the login password. A watcher on the confirmation field grades
 * its text with PasswordCore and sets mIsLeaglePwd. The confirm button runs checkedPassword, and
 * only when it passes are the entered passwords captured and sent as MD5 strings. Success clears
 * the cached account state and opens the login screen; failure shows a toast.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.login.PasswordCore;
import com.lanvedor.utils.AccoundMd5;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.PasswordGradeView;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

/**
 * Description:修改登录密码
 */
@Instrumented
public class ModifyLoginPasswordActivity extends BaseActivity implements  View.OnClickListener {
	/*验证修改安全密码*/
	private CustomFontButton mInsureChangeSafePsw_btn;

	/*旧密码，新密码，确认密码*/
	private EditText mOldSafePsw_Edit, mNewOldSafePsw_Edit, mInsureNewOldSafePsw_Edit;

	/*密码是否可以提交*/
	private boolean mIsLeaglePwd=false;
	private PasswordGradeView mGradeView;
	/**
	 * These hold the raw text captured on confirm; modifyloginpsw hashes both with AccoundMd5 when
	 * it builds the request.
	 */
	private String mOldPswMD5;
	private String mNewPswMD5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifyloginpassword);
		setTitle("修改登录密码");
		mInsureChangeSafePsw_btn = (CustomFontButton) findViewById(R.id.insure2changesafepsw);
		mOldSafePsw_Edit = (EditText) findViewById(R.id.oldsafepsw_edt);
		mNewOldSafePsw_Edit = (EditText) findViewById(R.id.newsafepsw_edt);
		mInsureNewOldSafePsw_Edit = (EditText) findViewById(R.id.insurenewsafepsw_edt);
		mGradeView = (PasswordGradeView) findViewById(R.id.password_grade_view);

		mInsureChangeSafePsw_btn.setOnClickListener(this);

		// Only the confirmation field is watched. Because checkedPassword also requires both new
		// fields to match, the grade holds for the new password too.
		mInsureNewOldSafePsw_Edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String pwd = s.toString();
				if (StringUtils.isNotEmpty(pwd)) {
					// Maps the score: 0 is rejected and shown as grade 0, 2 is accepted as grade
					// 2, and any other value (e.g. 1) is accepted and shown as grade 1.
					int core = PasswordCore.caculatorPwdGrade(pwd);
					if (core == 0) {
						mIsLeaglePwd=false;
						mGradeView.setGrade(0);
					} else if (core == 2) {
						mIsLeaglePwd=true;
						mGradeView.setGrade(2);
					} else {
						mIsLeaglePwd=true;
						mGradeView.setGrade(1);
					}
				} else {
					// An empty field is rejected, and the grade view gets -1.
					mIsLeaglePwd=false;
					mGradeView.setGrade(-1);
				}

			}
		});

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.insure2changesafepsw:
				MobclickAgent.onEvent(mContext,"WD_AQZX_XGAQMM_WC");
				// The fields are filled only after validation passes, so a failed check sends no
				// request.
				if (checkedPassword()) {
					mOldPswMD5 = mOldSafePsw_Edit.getText().toString();
					// The new password is read from the confirmation field, which checkedPassword
					// has already proven equal to the first entry.
					mNewPswMD5 = mInsureNewOldSafePsw_Edit.getText().toString();
					modifyloginpsw();
					showLoadingDialog();
				}
				break;
		}
	}

	/**
	 * Returns true only when all checks pass, and shows a toast for the first one that fails. The
	 * checks run in order: old length, match, new length, grade. For example, a 5-character old
	 * password stops at the first check. A 7-character new password typed identically twice passes
	 * match and length, then depends on the watcher's flag.
	 */
	protected boolean checkedPassword() {
		String oldpsw = mOldSafePsw_Edit.getText().toString();
		String pwd1 = mNewOldSafePsw_Edit.getText().toString();
		String pwd2 = mInsureNewOldSafePsw_Edit.getText().toString();

		// An empty old password skips its length check entirely.
		if (!oldpsw.isEmpty()) {
			if (oldpsw.length() < 6 || oldpsw.length() > 20) {
				ToastUtils.showMessage("旧密码长度不符合6-20位要求");
				return false;
			}
		}

		if (pwd1.isEmpty() || pwd2.isEmpty() || !pwd1.equals(pwd2)) {
			ToastUtils.showMessage("两次输入密码不相同");
			return false;
		}

		if (pwd1.length() < 6 || pwd1.length() > 20) {
			ToastUtils.showMessage("新密码长度不符合6-20位要求");
			return false;
		}

		if (!mIsLeaglePwd) {
			ToastUtils.showMessage("密码等级太低");
			return false;
		}

		return true;
	}

	private void modifyloginpsw() {
		JSONObject jsonObject = new JSONObject();
		// The request carries the user number from the shared AccountInfo, both MD5 strings and
		// type 1.
		jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
		jsonObject.put("oldPassword", AccoundMd5.getInstance().getMd5String(mOldPswMD5));
		jsonObject.put("password", AccoundMd5.getInstance().getMd5String(mNewPswMD5));
		jsonObject.put("type", 1);

		// The loading dialog is shown after this call returns, and both onSuccess and onError
		// dismiss it.
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "modifyPassWord", jsonObject, new
				ResponseCallback() {
					@Override
					public void onSuccess(String s) {
						Toast.makeText(mContext, "修改登录密码成功", Toast.LENGTH_LONG).show();
						dismissLoadingDialog();
						/*修改密码成功后，清除sharepreferens */
						Na517Application.getInstance().getAccountInfo().setPassWord("");
						// The session ID and user number are blanked along with the password. A
						// fixed value is written under the sessionId key, and the same AccountInfo
						// is set back on the application before LoginDlgAct opens.
						Na517Application.getInstance().getAccountInfo().setSessionID("");
						Na517Application.getInstance().getAccountInfo().setmUserNo("");
						new SPUtils(mContext).setValue("sessionId","sessionId");
						Na517Application.getInstance().getAccountInfo().setPassWord("");
						Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());//初始化AccountInfo
						//退回到登陆界面
						IntentUtils.startActivity(ModifyLoginPasswordActivity.this, LoginDlgAct.class, null);
					}

					@Override
					public void onLoading() {

					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						Toast.makeText(mContext, "修改登录密码失败", Toast.LENGTH_LONG).show();
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * Each lifecycle override calls the superclass and reports the transition to ActivityInfo.
	 */
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
