/*
 * Gates the app behind a six-digit lock PIN. The digit pad feeds checkSafePsw, which buffers keys
 * in mStr and redraws the six dots through pwdLength. At the sixth digit it hashes the entry with
 * AccoundMd5 and compares it with the stored securityPassword. A match either just closes the
 * screen or settles the active company and restarts the task at the next screen. A miss vibrates
 * and spends one of six chances. Running out, or tapping tv_miss, opens a dialog whose confirm
 * button asks the server to switch the lock off, clears the saved password and sends the user to
 * LoginDlgAct.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AccoundMd5;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

@Instrumented
public class SafePswLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Digits typed so far. Digit keys append to it, the delete key trims its end, and its length
	 * alone decides which dots are lit.
	 */
	private StringBuilder mStr = new StringBuilder();
	private ImageView mImgDot1, mImgDot2, mImgDot3, mImgDot4, mImgDot5, mImgDot6;
	private TextView mTvWarning;
	private Vibrator mVibrator;
	private long[] mPattern;
	/**
	 * Wrong full entries allowed before a forced re-login. It counts down 6, 5 … 0 and is never
	 * reset while this activity lives.
	 */
	private int mRemainChance = 6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		
		// Full-screen is requested before the content view is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_safe_psw_login);
		setTitleBarVisible(View.GONE);
		initView();
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Wrong-PIN vibration: wait 100 ms, buzz 400 ms, wait 100 ms, buzz 400 ms.
		mPattern = new long[] { 100, 400, 100, 400 };
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	private void initView() {
		mImgDot1 = (ImageView) $(R.id.img_dot1);
		mImgDot2 = (ImageView) $(R.id.img_dot2);
		mImgDot3 = (ImageView) $(R.id.img_dot3);
		mImgDot4 = (ImageView) $(R.id.img_dot4);
		mImgDot5 = (ImageView) $(R.id.img_dot5);
		mImgDot6 = (ImageView) $(R.id.img_dot6);
		mTvWarning = (TextView) $(R.id.tv_warn);
		$(R.id.btn_one).setOnClickListener(this);
		$(R.id.btn_two).setOnClickListener(this);
		$(R.id.btn_three).setOnClickListener(this);
		$(R.id.btn_forth).setOnClickListener(this);
		$(R.id.btn_five).setOnClickListener(this);
		$(R.id.btn_six).setOnClickListener(this);
		$(R.id.btn_seven).setOnClickListener(this);
		$(R.id.btn_eight).setOnClickListener(this);
		$(R.id.btn_nine).setOnClickListener(this);
		$(R.id.btn_zero).setOnClickListener(this);
		// The delete area goes through the same checkSafePsw path; its character argument is
		// ignored because isdelete is true.
		$(R.id.rl_delete).setOnClickListener(this);
		$(R.id.tv_miss).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_one:
			checkSafePsw("1", false);
			break;
			
		case R.id.btn_two:
			checkSafePsw("2", false);
			break;
			
		case R.id.btn_three:
			checkSafePsw("3", false);
			break;
			
		case R.id.btn_forth:
			checkSafePsw("4", false);
			break;
			
		case R.id.btn_five:
			checkSafePsw("5", false);
			break;
			
		case R.id.btn_six:
			checkSafePsw("6", false);
			break;
			
		case R.id.btn_seven:
			checkSafePsw("7", false);
			break;
			
		case R.id.btn_eight:
			checkSafePsw("8", false);
			break;
			
		case R.id.btn_nine:
			checkSafePsw("9", false);
			break;
			
		case R.id.btn_zero:
			checkSafePsw("0", false);
			break;
			
		case R.id.rl_delete:
			checkSafePsw(" ", true);
			break;
			
		case R.id.tv_miss:
			// The user-opened dialog gets a cancel label, unlike the one forced after the last
			// chance.
			showDialog(true);
			break;
		}
	}
	
	/**
	 * Handles one key press. For example, keys 1-2-3-4-5-6 leave mStr as "123456" on the sixth
	 * call, which is then hashed and checked; the outcome decides between unlocking and counting a
	 * failure.
	 */
	private void checkSafePsw(String password, boolean isdelete) {
		if (isdelete) {
			int len = mStr.length();
			if (len > 0) {
				// Removes exactly the last character. With an empty buffer nothing happens, so
				// pressing delete with no input is a no-op.
				mStr.delete(len - 1, mStr.length());
				pwdLength();				
			}
		} else {
			mStr.append(password);			
			if (mStr.length() < 6) {
				pwdLength();
			} else {
				String securityPassword = AccoundMd5.getInstance().getMd5String(mStr.toString());
				// With no user info held, any six digits count as a match. Otherwise the hashes
				// are compared ignoring case, so upper- and lower-case hex both match.
				if (Na517Application.getInstance().getAccountInfo().getmInfoTo() == null || Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword.equalsIgnoreCase(securityPassword)) {
					// Launched with this extra, the screen only re-verifies and closes, returning
					// to whatever started it.
					if (getIntent().getBooleanExtra("flag_safe_pwd_activity", false)) {
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
						UserInfoTo infoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
						// More than one linked company leads to ChoiseCompanyActivity and exactly
						// one is applied here. A null or empty list goes straight to
						// TravelMainActivity.
						if (!DisplayUtil.isNull(infoTo) && !DisplayUtil.isNull(infoTo.entAndTmcShortInfoList) && infoTo.entAndTmcShortInfoList.size() != 0) {
							if (infoTo.entAndTmcShortInfoList.size() > 1) {
								IntentUtils.startActivityForClearTask(mContext, ChoiseCompanyActivity.class);
								finish();
							} else {
								// For the single company, its staff, enterprise, TMC and name
								// fields are copied into the shared account info before the main
								// screen is started.
								EntAndTmcShortInfo entinfo = infoTo.entAndTmcShortInfoList.get(0);
								Na517Application.getInstance().getAccountInfo().setEntAndTmcShortInfo(entinfo);
								Na517Application.getInstance().getAccountInfo().setmStaffID(infoTo.userNO);
								Na517Application.getInstance().getAccountInfo().setmStaffIDForPay(entinfo.getStaffNO());
								Na517Application.getInstance().getAccountInfo().setmCompanyID(entinfo.getEnterpriseNum());
								List<DeptInfoTo> deptinfo = entinfo.getDeptInfoList();
								// Only the first department supplies the department and position
								// IDs; a null or empty list leaves those fields unchanged.
								if (deptinfo != null && deptinfo.size() > 0) {
									Na517Application.getInstance().getAccountInfo().setDepartmentID(deptinfo.get(0).deptNO);
									Na517Application.getInstance().getAccountInfo().setDepartmentName(deptinfo.get(0).deptName);
									Na517Application.getInstance().getAccountInfo().setPositionID(deptinfo.get(0).positionNO);
								}
								if(infoTo.userExtendsInfoBo != null){
									Na517Application.getInstance().getAccountInfo().setStaffName(infoTo.userExtendsInfoBo.name);
									Na517Application.getInstance().getAccountInfo().setmUserNo(infoTo.userExtendsInfoBo.userNO);
								}
								Na517Application.getInstance().getAccountInfo().setAdmin(entinfo.isAdmin);
								Na517Application.getInstance().getAccountInfo().setmTMCNo(entinfo.gettMCNumber());
								Na517Application.getInstance().getAccountInfo().setCompanyName(entinfo.getEntName());
								Na517Application.getInstance().getAccountInfo().setTMCName(entinfo.gettMCName());
								// Hands the updated account object back to the application after
								// all the setters have run.
								Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
								IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
								finish();
							}
						} else {
							IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
							finish();
						}
					}
				} else {
					// A repeat index of -1 plays the pattern once.
					mVibrator.vibrate(mPattern, -1);
					mRemainChance--;
					if (mRemainChance > 0) {
						mTvWarning.setVisibility(View.VISIBLE);
						// Shows how many tries are left; after the first miss the count goes from
						// 6 to 5 and the text shows 5.
						mTvWarning.setText(String.format("密码不正确，%d次重试后将重新登录", mRemainChance));
						// Empties the buffer so the next try starts with no dots lit.
						mStr.delete(0, 6);
						pwdLength();
					} else {
						mTvWarning.setVisibility(View.INVISIBLE);
						showDialog(false);
						pwdLength();
					}
				}
			}
		}
	}
	
	private void showDialog(boolean hasleftbtn) {
		// The cancel text is set only when hasleftbtn is true; the re-login text is always
		// present.
		Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "重新登录，同时关闭锁屏保护", hasleftbtn ? "取消" : "", "重新登录");
		confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
			@Override
			public void onRightClick() {
				showLoadingDialog();
				//该操作是为了关闭锁屏保护，所以添加调用网络
				closeScreen();
			}

			@Override
			public void onLeftClick() {
				
			}
		});
		// Consuming every key, including back, keeps the dialog up until one of its buttons is
		// tapped.
		confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				return true;
			}
		});

		confirmDialog.show();
	}
	
	/**
	 * Lights dots 1 through count. For example, count 3 selects dots 1–3 and deselects 4–6, which
	 * also turns dots off after a delete.
	 */
	private void pwdLength() {
		int count = mStr.length();
		mImgDot1.setSelected(count >= 1);
		mImgDot2.setSelected(count >= 2);
		mImgDot3.setSelected(count >= 3);
		mImgDot4.setSelected(count >= 4);
		mImgDot5.setSelected(count >= 5);
		mImgDot6.setSelected(count >= 6);
	}
	
	/**
	 * The empty body swallows back, so this screen can't be left without a correct PIN or the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	private void closeScreen() {
		// The request body turns lock protection off for the current user: userNO, isOpenPay and
		// isClocked set to "0".
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
		jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
		// 截取锁屏状态中锁定的状态位，查看该状态位是否开启
		String secuPassApplScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
		// isOpenPay is the fourth character when secuPassApplScen is exactly four long, so "1101"
		// gives "1"; any other length sends "0".
		jsonObject.put("isOpenPay", secuPassApplScen.length() != 4 ? "0" : secuPassApplScen.substring(3, 4));
		jsonObject.put("isClocked", "0");
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen",
				jsonObject, new ResponseCallback() {

					@Override
					public void onSuccess(String t) {
						Toast.makeText(mContext, "即将关闭锁屏保护", Toast.LENGTH_LONG).show();
						// Stores the server's secuPassApplScen, blanks the saved password and
						// writes the account to file before clearing the task to the login screen.
						com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(t);
						Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = data
								.getString("secuPassApplScen");
						Na517Application.getInstance().getAccountInfo().setPassWord("");
						Na517Application.getInstance()
								.saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
						dismissLoadingDialog();
						IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
						finish();
					}
					
					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						Toast.makeText(mContext, "即将关闭锁屏保护失败", Toast.LENGTH_LONG).show();
						// On failure the login screen still opens, but without clearing the task,
						// and local account state is left untouched.
						Intent intent2Login = new Intent(getApplicationContext(), LoginDlgAct.class);
						startActivity(intent2Login);
						finish();

					}

					@Override
					public void onLoading() {

					}
				});
	}
	
	@Override
	public void onDestroy() {
		// Stops any vibration pattern still playing when the activity is destroyed.
		mVibrator.cancel();
		super.onDestroy();
	}

	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
