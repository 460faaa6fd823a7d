/*
 * Sets or changes the six-character security password. The boolean extra flag_secret picks the
 * mode at creation and again on each click. In set mode the old-password field is hidden, and
 * settingSafePsw sends the MD5 of the new value along with the MD5 of the login password from the
 * pwd extra. Otherwise changesafepsw sends the MD5s of the old and new values. On success both
 * paths write the hashed password into the cached account info, mark it effective, save the
 * account to file and close the screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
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
import com.lanvedor.utils.AccoundMd5;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;

@Instrumented
public class ChangeSafePswActivity extends BaseActivity implements View.OnClickListener
{

	private CustomFontButton mInsureChangeSafePsw_btn;
	/**
	 * The three entry fields: the current password, the new password and its repeat.
	 */
	private EditText mOldSafePsw_Edit, mNewOldSafePsw_Edit, mInsureNewOldSafePsw_Edit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changesafepsw);
		mInsureChangeSafePsw_btn = (CustomFontButton) findViewById(R.id.insure2changesafepsw);
		mOldSafePsw_Edit = (EditText) findViewById(R.id.oldsafepsw_edt);
		mNewOldSafePsw_Edit = (EditText) findViewById(R.id.newsafepsw_edt);
		mInsureNewOldSafePsw_Edit = (EditText) findViewById(R.id.insurenewsafepsw_edt);
		mInsureChangeSafePsw_btn.setOnClickListener(this);
		// The same extra is read again in onClick, so the layout chosen here and the request sent
		// always agree.
		if (getIntent().getBooleanExtra("flag_secret", false))
		{
			setTitle("设置安全密码");
			mOldSafePsw_Edit.setVisibility(View.GONE);
		} else
		{
			setTitle("更改安全密码");
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	@Override
	public void onClick(View v)
	{
		CrashTrail.getInstance().onClickEventEnter(v, this);switch (v.getId())
		{
		case R.id.insure2changesafepsw:
			// The analytics event is recorded on every tap, before any validation, so failed
			// attempts count too.
			MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_GGAQMM_QD");
			if (getIntent().getBooleanExtra("flag_secret", false))
			{
				settingSafePsw();
			} else
			{
				changesafepsw();
			}
			break;
		}
	}

	private void settingSafePsw()
	{
		String newstr = mNewOldSafePsw_Edit.getText().toString();
		String insurestr = mInsureNewOldSafePsw_Edit.getText().toString();
		// Both entries must be exactly six characters before they are compared. Any other length,
		// including empty, shows the length toast instead of sending.
		if (newstr.length() == 6 && insurestr.length() == 6)
		{
			// Mismatched entries such as 123456 and 123457 stop here with a toast; nothing is sent
			// and the screen stays open.
			if (!newstr.equals(insurestr))
			{
				Toast.makeText(mContext, "两次输入新密码不同！请重新输入！", Toast.LENGTH_LONG).show();
			} else
			{
				showLoadingDialog();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
				jsonObject.put("securityPassword", AccoundMd5.getInstance().getMd5String(newstr));
				// The login password comes from the pwd intent extra and is sent only as a hash,
				// next to the new security password.
				String pwd = getIntent().getStringExtra("pwd");
				jsonObject.put("password", AccoundMd5.getInstance().getMd5String(pwd));

				NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecurityPassWord",
						jsonObject, new ResponseCallback()
						{

							@Override
							public void onLoading()
							{
							}

							@Override
							public void onSuccess(String result)
							{
								Toast.makeText(mContext, "设置安全密码成功", Toast.LENGTH_LONG).show();
								Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword = AccoundMd5
										.getInstance().getMd5String(newstr);
								Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
								// The updated cached account is written out with
								// saveAccountInfoToFile before the screen closes.
								Na517Application.getInstance().saveAccountInfoToFile(
										Na517Application.getInstance().getAccountInfo());
								dismissLoadingDialog();
								finish();
							}

							@Override
							public void onError(ErrorInfo error)
							{

								// A failed set keeps the screen open so the user can try again.
								dismissLoadingDialog();
								Toast.makeText(mContext, "设置安全密码失败", Toast.LENGTH_LONG).show();
							}
						});

			}
		} else
		{
			Toast.makeText(mContext, "密码长度不符法！请重新输入！", Toast.LENGTH_LONG).show();
		}
	}

	private void changesafepsw()
	{
		String oldstr = mOldSafePsw_Edit.getText().toString();
		String newstr = mNewOldSafePsw_Edit.getText().toString();
		String insurestr = mInsureNewOldSafePsw_Edit.getText().toString();
		// An empty old or new entry returns silently, with no toast. An empty repeat entry is
		// caught by the length check below.
		if (oldstr == null
				|| newstr == null
				|| oldstr.isEmpty()
				|| newstr.isEmpty())
			return;
		// All three entries must be six characters. A five-character old password gives the length
		// toast before the new entries are compared.
		if (newstr.length() == 6 && oldstr.length() == 6 && insurestr.length() == 6)
		{
			if (!newstr.equals(insurestr))
			{
				Toast.makeText(mContext, "两次输入新密码不同！请重新输入！", Toast.LENGTH_LONG).show();
			} else
			{
				showLoadingDialog();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmUserNo());
				// The old and new values are sent only as MD5 hashes from AccoundMd5.
				jsonObject.put("securityPassword", AccoundMd5.getInstance().getMd5String(oldstr));
				jsonObject.put("newSecurityPassword", AccoundMd5.getInstance().getMd5String(newstr));
				NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH,
						"changeSecurityPassword", jsonObject, new ResponseCallback()
						{

							@Override
							public void onLoading()
							{

							}

							@Override
							public void onSuccess(String result)
							{
								Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword = AccoundMd5
										.getInstance().md5(newstr);
								Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
								Na517Application.getInstance().saveAccountInfoToFile(
										Na517Application.getInstance().getAccountInfo());
								Toast.makeText(mContext, "修改安全密码成功！", Toast.LENGTH_LONG)
										.show();
								dismissLoadingDialog();
								finish();

							}

							@Override
							public void onError(ErrorInfo error)
							{
								// Unlike the set path, a failed change also closes the screen.
								dismissLoadingDialog();
								Toast.makeText(mContext, "修改安全密码失败！", Toast.LENGTH_LONG).show();
								finish();

							}
						});

			}
		} else
		{
			Toast.makeText(mContext, "密码长度不符法！请重新输入！", Toast.LENGTH_LONG).show();
		}

	}
	@Override
	public void finish() {
		super.finish();ActivityInfo.finishActivity(getClass().getName());}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();ActivityInfo.endResumeTrace(getClass().getName());}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();ActivityInfo.endStartTrace(getClass().getSimpleName());}
	@Override
	public void onStop() {
		super.onStop();ActivityInfo.stopActivity();}
}
