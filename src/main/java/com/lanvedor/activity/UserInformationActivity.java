/*
 * Shows and edits the signed-in user's profile: name, sex, bound phone, email, identity document
 * types and departments. Every onResume redraws the screen from the account object cached on
 * Na517Application, so changes written by other screens appear on return. Taps on the phone row
 * and the document row open other activities, and their results come back through
 * onActivityResult, where a document change triggers a fresh user query whose callback redraws the
 * view. The right button starts a presenter that is given this activity, whose modifiuserInfoParam
 * supplies the name and sex. On success the same values are written into the cached account.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ModifiUserInfoDoneDao;
import com.lanvedor.business.accountinformation.ModifiUserInfoPresent;
import com.lanvedor.business.accountinformation.QueryUserInfoDao;
import com.lanvedor.business.accountinformation.QueryUserInfoPresent;
import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;
import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.UserExtendsInfoTo;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import support.widget.custom.TextSelectorRadioButton;

@Instrumented
public class UserInformationActivity extends BaseActivity implements View.OnClickListener,
		ModifiUserInfoDoneDao, QueryUserInfoDao {

	/*
	 * 绑定手机号码跳转时请求和返回的标致值
	 */
	public static int RQUEST_BINGDPHONUMBER = 0;
	/**
	 * Result code expected back from the phone-binding screen together with request code
	 * RQUEST_BINGDPHONUMBER; any other pairing leaves the shown number unchanged.
	 */
	public static int RESPONSE_BINGDPHONUMBER = 1;

	/*
	 * 更改证件跳转时请求和返回的标致值
	 */
	public static int RESPONSE_CONFIRID = 2009;

	/*
	 * 个人姓名
	 */
	private EditText mEditTextName;

	/*
	 * 个人性别男女
	 */
	private TextSelectorRadioButton mCheckedTextViewBoy;

	private TextSelectorRadioButton mCheckedTextViewGirl;

	private RelativeLayout mBindPhonenumber_rl;
	
	private RelativeLayout mIdetification_rl;

	private TextView mTvMail;

	private TextView mTvPhoneNum;
	
	private TextView mTvIdetification;
	
	private TextView mTvDeptinfo;

	/**
	 * Sex code shared by the radio buttons and the request: 1 means male, 0 female, and initView
	 * treats any value other than 1 as female.
	 */
	private int mSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_infomation_detal_page);
		setUpView();
		setTitle("修改个人信息");
		setRightTitle("完成");
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	protected void setUpView() {
		// Seeded from the cached account before the views are bound; onResume overwrites it again
		// through initView when extended info is present.
		mSex=Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserExtendsInfoBo().sex;
		mEditTextName = ((EditText) $(R.id.name_edt));
		mCheckedTextViewBoy = ((TextSelectorRadioButton) $(R.id.checkbox_male));
		mCheckedTextViewGirl = ((TextSelectorRadioButton) $(R.id.checkbox_fmale));
		mBindPhonenumber_rl = ((RelativeLayout) $(R.id.bingphonenumber_rl));
		mTvMail = ((TextView) $(R.id.mail_tx));
		mIdetification_rl=((RelativeLayout) $(R.id.idetification_rl));
		mTvIdetification=((TextView) $(R.id.idetification_tx));
		mTvPhoneNum = ((TextView) $(R.id.bangding_phone_text));
		mTvDeptinfo = ((TextView) $(R.id.tv_deptinfo_name));
		mTvMail.setOnClickListener(this);
		mCheckedTextViewBoy.setOnClickListener(this);
		mCheckedTextViewGirl.setOnClickListener(this);
		mBindPhonenumber_rl.setOnClickListener(this);
		mIdetification_rl.setOnClickListener(this);
		// The email TextView gets this listener here, but initView replaces it with its own toast
		// listener whenever extended info is present.
		$(R.id.tv_salary_card_info).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		// Redrawing on every resume picks up the card list and other fields that other screens
		// have written into the cached account.
		initView(Na517Application.getInstance().getAccountInfo().getmInfoTo());
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	/**
	 * 绘制UI界面
	 */
	private void initView(UserInfoTo infoTo) {
		// Name, sex, phone and email are refreshed only when extended info is present; the
		// document and department lines are drawn either way.
		if (infoTo.userExtendsInfoBo != null) {
			// 姓名
			mEditTextName.setText(infoTo.getUserName());
			// 性别
			mSex = infoTo.userExtendsInfoBo.sex;
			if (infoTo.userExtendsInfoBo.sex == 1) {
				mCheckedTextViewBoy.setChecked(true);
				mCheckedTextViewGirl.setChecked(false);
			} else {
				mCheckedTextViewBoy.setChecked(false);
				mCheckedTextViewGirl.setChecked(true);
			}
			/* 手机号码已经绑定 */
			if (infoTo.isTelephoneAuthed == 1) {
				mTvPhoneNum.setText(infoTo.telephone);
			}
			// 电子邮箱
			mTvMail.setText(infoTo.email);
			mTvMail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, UserInformationActivity.class);
					ToastUtils.showMessage("修改邮箱请到PC端进行修改");
				}
			});

		}
		/* 证件号码为空时，不显示，比如员工 */
		if (infoTo.identityCardInfoBoList==null||infoTo.identityCardInfoBoList.size()==0) {
			mTvIdetification.setText("");
		}else {
			StringBuilder identificationSb=new StringBuilder();
			// Each type name is followed by two spaces, so cards of types 身份证 and 护照 show as "身份证
			// 护照  ".
			for (int i = 0; i < infoTo.identityCardInfoBoList.size(); i++) {
				identificationSb.append(String.valueOf(infoTo.identityCardInfoBoList.get(i).identityCardTypeName)).append("  ");
			}
			mTvIdetification.setText(identificationSb.toString());
		}
		/*拼装部门信息 */
		EntAndTmcShortInfo entInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
		if (entInfo != null){
			List<DeptInfoTo> deptInfoList = entInfo.getDeptInfoList();
			if (deptInfoList != null && deptInfoList.size() > 0){
				// Cleared first because append adds to the existing text; three departments A, B,
				// C become "A、B、C", with no separator after the last.
				mTvDeptinfo.setText("");
				for (int i = 0; i < deptInfoList.size(); i++) {
					if(i == deptInfoList.size() - 1){
						mTvDeptinfo.append(deptInfoList.get(i).deptName);
					}else{
						mTvDeptinfo.append(deptInfoList.get(i).deptName + "、");
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.bingphonenumber_rl:
			MobclickAgent.onEvent(mContext, "WD_GRXX_SJ");
			int tele = Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed;
			// An unbound phone (0) opens the code login screen and waits for a result; any other
			// value opens the code-sending screen without waiting for one.
			if (tele == 0) {
				Intent intent2BindPhonenumber = new Intent(this,SmsCodeLoginAct.class);
				intent2BindPhonenumber.putExtra("type", 3);
				intent2BindPhonenumber.putExtra("bussCode", 1);
				intent2BindPhonenumber.putExtra("topbardes", "手机绑定");
				startActivityForResult(intent2BindPhonenumber,RQUEST_BINGDPHONUMBER);
			} else {
				startActivity(new Intent(this,SmsSendCodeActivity.class));
			}
			break;
		case R.id.checkbox_fmale:
			MobclickAgent.onEvent(mContext, "WD_GRXX_XB");
			// Only mSex and the buttons change here; nothing is saved until the right button is
			// pressed.
			mSex = 0;
			mCheckedTextViewGirl.setChecked(true);
			mCheckedTextViewBoy.setChecked(false);
			break;
		case R.id.checkbox_male:
			MobclickAgent.onEvent(mContext, "WD_GRXX_XB");
			mSex = 1;
			mCheckedTextViewBoy.setChecked(true);
			mCheckedTextViewGirl.setChecked(false);
			break;
		case R.id.idetification_rl:
			MobclickAgent.onEvent(mContext, "WD_GRXX_ZJ");
			Intent intent2ModifyIdentity = new Intent(this,UserInfoIdTypeActivity.class);
			// Uses RESPONSE_CONFIRID as request code; UserInfoIdTypeActivity answers with
			// RESULT_OK after a successful save.
			startActivityForResult(intent2ModifyIdentity, RESPONSE_CONFIRID);
			break;
		case R.id.tv_salary_card_info:
			IntentUtils.startActivity(mContext,MySalaryCardInfoActivity.class);
			break;
		}

	}

	@Override
	public void rightBtnClick() {
		// A name that is blank after trimming is rejected before any request is made.
		if (StringUtils.isEmpty(mEditTextName.getText().toString().trim())) {
			ToastUtils.showMessage("个人姓名不能为空");
		} else {
			ModifiUserInfoPresent modifiUserInfoPresent = new ModifiUserInfoPresent(
					this);
			modifiUserInfoPresent.modifiUserInfoBusiness(this);
		}
	}

	@Override
	public ModifiUserInfoRequestBean modifiuserInfoParam() {
		ModifiUserInfoRequestBean modifiUserInfoRequest = new ModifiUserInfoRequestBean();
		
		ModifiUserInfoRequestBean.UserExtendsInfo userInfo = new ModifiUserInfoRequestBean.UserExtendsInfo();
		// All spaces are stripped from the name that is sent, while notifyModifiUserInfoIsSucceed
		// caches the text as typed.
		userInfo.mName = mEditTextName.getText().toString().trim().replaceAll(" ", "");
		// Sex goes out as the string "0" or "1".
		userInfo.mSex = mSex + "";

		modifiUserInfoRequest.mUserExtendsInfo=userInfo;
		
		modifiUserInfoRequest.mUserNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
		
		return modifiUserInfoRequest;
	}

	@Override
	public void notifyModifiUserInfoIsSucceed(String string) {
		dismissLoadingDialog();
		ToastUtils.showMessage("修改个人信息成功");
		// Updates the cached account in place so the next onResume shows the saved name and sex;
		// sexName becomes 男 for 1 and 女 for any other value.
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		UserExtendsInfoTo userExtendsInfoTo =userInfoTo.getUserExtendsInfoBo();
		userExtendsInfoTo.name=mEditTextName.getText().toString();
		userExtendsInfoTo.sex=mSex;
		userExtendsInfoTo.sexName=mSex==1?"男":"女";
		userInfoTo.setUserExtendsInfoBo(userExtendsInfoTo);
		
		userInfoTo.setUserName(mEditTextName.getText().toString());
		userInfoTo.getUserExtendsInfoBo().sexName=(mSex==1?"男":"女");
		userInfoTo.getUserExtendsInfoBo().sex=mSex;
		
		Na517Application.getInstance().getAccountInfo().setmInfoTo(userInfoTo);
	}

	@Override
	public void notifyError(String string) {
		ToastUtils.showMessage(string);
		dismissLoadingDialog();
	}

	@Override
	public QueryUserInfoTo queryUserInfoParam() {
		QueryUserInfoTo queryUserInfo = new QueryUserInfoTo();
		queryUserInfo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		return queryUserInfo;
	}

	@Override
	public void notifyQueryUserInfo(UserInfoTo userInfoTo) {
		// Draws from the queried object directly without storing it in the cached account, so the
		// next onResume draws from the cache again.
		initView(userInfoTo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the cached account already marks the phone as bound, the following onResume replaces
		// this number with the cached one.
		if (requestCode == RQUEST_BINGDPHONUMBER && resultCode == RESPONSE_BINGDPHONUMBER) {
			mTvPhoneNum.setText(data.getStringExtra("bingphonenumber"));
		}else if(requestCode == RESPONSE_CONFIRID && resultCode == Activity.RESULT_OK){
			QueryUserInfoPresent queryUserInfoPresent= new QueryUserInfoPresent(this);
			queryUserInfoPresent.queryUserInfoBusiness(this);
		}

	}
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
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
