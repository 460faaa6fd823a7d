/*
 * Shows one person's contact card from a PersonalDetail passed in the intent, then fills in more
 * details fetched by QueryStaffInfoDesPresent. onCreate runs initView, initData and setWatermark
 * in that order. initData sets name and avatar, hides rows according to the executive and privacy
 * flags, and starts the query. queryStaffInfoRequestParam supplies company and staff numbers, and
 * notifyQueryStaffInfoResult writes English name, phone, email, gender icon, departments and
 * positions. The phone and message icons use the stored phone number, which the query result
 * replaces when privacy type is 0.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes;
import com.lanvedor.business.addressBook.QueryStaffInfoDesPresent;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.widget.WatermarkView;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

/**
 * 个人信息（内部通讯录是联系人信息，外部是添加的联系人）
 * 
 */
@Instrumented
public class PersonalInformationActivity extends BaseActivity implements
		View.OnClickListener, IBuinessQueryStaffInfoDes {

	/**
	 * 圆形头像中的姓名
	 */
	private TextView mTvCircleName;

	/**
	 * 人名
	 */
	private TextView mTvName;

	/**
	 * 英文名
	 */
	private TextView mTvEnName;

	/**
	 * 电话
	 */
	private TextView mTvPhone;

	/**
	 * 邮箱
	 */
	private TextView mTvEmail;

	/**
	 * 所属部门
	 */
	private TextView mTvDeptinfo;

	/**
	 * 职能线
	 */
	private TextView mTvPosition;

	/**
	 * 电话按钮
	 */
	private ImageView mIvPhone;

	/**
	 * 短信按钮
	 */
	private ImageView mIvMessage;

	/**
	 * 电话布局
	 */
	private LinearLayout mLayoutPhone;

	/**
	 * 邮箱布局
	 */
	private LinearLayout mLayoutEmail;

	/**
	 * 分割线1（电话）
	 */
	private View mViewDivider1;

	/**
	 * 职能线布局
	 */
	private LinearLayout mLayoutPosition;

	/**
	 * 分割线（邮箱）
	 */
	private View mViewDivider2;

	/**
	 * 个人信息
	 */
	private PersonalDetail mPersonalInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		setTitle("个人信息");
		// initView must run before initData, which writes into the views it looks up; setWatermark
		// runs after initData because it reads mPersonalInfo.
		initView();
		initData();
		setWatermark();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void setWatermark() {
		if (mPersonalInfo != null) {
			// The enterprise entries come from the logged-in account's info, not from the person
			// being shown.
			List<EntAndTmcShortInfo> entAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
			WatermarkView watermarkView = (WatermarkView) findViewById(R.id.wv_view);
			for (EntAndTmcShortInfo tmcShortInfo : entAndTmcShortInfoList) {
				// Only the first entry whose enterprise number equals the person's company is
				// considered; the loop breaks on it whether or not the watermark is turned on for
				// it.
				if (mPersonalInfo.companyNO.equals(tmcShortInfo.enterpriseNum)) {
					// A flag of 1 shows the watermark; any other value leaves WatermarkView with
					// the visibility it has from the layout.
					if (tmcShortInfo.isDisplayWatermark == 1) {
						watermarkView.setVisibility(View.VISIBLE);
						String userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
						String userPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
						// Keeps only the last four characters, e.g. an 11-digit number ending in
						// 1234 becomes 1234; a number of four characters or fewer is used whole.
						if(userPhone.length() > 4){
							userPhone = userPhone.substring(userPhone.length() - 4);
						}
						// With a null user name the content passed on is null, not the phone
						// digits alone.
						if(userInfo != null) {
							userInfo = userInfo + userPhone;
						} 
						watermarkView.setContent(userInfo);
					}
					break;
				}
			}
		}

	}

	/**
	 * 数据绑定
	 * 
	 */
	private void initData() {

		// A missing extra leaves mPersonalInfo null; then nothing is bound, no query starts and
		// setWatermark does nothing.
		mPersonalInfo = (PersonalDetail) getIntent().getSerializableExtra(
				"PersonalDetail");

		if (mPersonalInfo != null) {
			// An empty name also stops binding and skips the query, leaving the layout's own texts
			// in place.
			if (StringUtils.isNullOrEmpty(mPersonalInfo.name)) {
				return;
			}
			// The round avatar shows getName2Char of the name on a background chosen from
			// headIconColor.
			mTvCircleName.setText(CommonContactDeptVo.getName2Char(mPersonalInfo.name));
			mTvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mPersonalInfo.headIconColor));
			mTvName.setText(mPersonalInfo.name);

			// Executive flag 1 hides the phone, email and position rows, both dividers and both
			// action icons, and shows the executive notice instead; the privacy type is not
			// checked in this case.
			if (mPersonalInfo.isSeniorExecutive == 1) {
				mLayoutPhone.setVisibility(View.GONE);
				mViewDivider1.setVisibility(View.GONE);
				mLayoutEmail.setVisibility(View.GONE);
				mLayoutPosition.setVisibility(View.GONE);
				mViewDivider2.setVisibility(View.GONE);
				this.findViewById(R.id.iv_phone).setVisibility(View.GONE);
				this.findViewById(R.id.iv_message).setVisibility(View.GONE);
				this.findViewById(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(
						View.VISIBLE);
			} else {
				// Privacy type 1 hides the same rows and icons as the executive case but shows no
				// notice. Type 2 keeps phone and email masked through hidePhone and hideEmail and
				// hides position and icons. Type 0 or any other value leaves everything visible.
				if (mPersonalInfo.staffPrivacyType == 1) {
					mLayoutPhone.setVisibility(View.GONE);
					mViewDivider1.setVisibility(View.GONE);
					mLayoutEmail.setVisibility(View.GONE);
					mLayoutPosition.setVisibility(View.GONE);
					mViewDivider2.setVisibility(View.GONE);
					mIvPhone.setVisibility(View.GONE);
					mIvMessage.setVisibility(View.GONE);
				} else if (mPersonalInfo.staffPrivacyType == 2) {
					mLayoutPosition.setVisibility(View.GONE);
					mViewDivider2.setVisibility(View.GONE);
					mIvPhone.setVisibility(View.GONE);
					mIvMessage.setVisibility(View.GONE);
					mTvPhone.setText(StringUtils.hidePhone(mPersonalInfo.phone));
					mTvEmail.setText(StringUtils.hideEmail(mPersonalInfo.mail));
				}
			}
			// The detail query starts only after the visibility rules above are applied; its
			// result fills in text but does not change which rows are shown.
			QueryStaffInfoDesPresent present = new QueryStaffInfoDesPresent(
					mContext, this);
			present.queryStaffInfoDes();
		}
	}

	/**
	 * 控件初始化
	 * 
	 */
	private void initView() {
		mTvCircleName = (TextView) findViewById(com.na517.flight.R.id.tv_circle_contacter_name);
		mTvName = (TextView) findViewById(com.na517.flight.R.id.tv_contacter_name);
		mTvEnName = (TextView) findViewById(R.id.tv_en_name);
		mIvPhone = (ImageView) findViewById(R.id.iv_phone);
		mIvMessage = (ImageView) findViewById(R.id.iv_message);
		mTvPhone = (TextView) findViewById(R.id.tv_phonenumber);
		mTvEmail = (TextView) findViewById(R.id.tv_mail);
		mTvDeptinfo = (TextView) findViewById(R.id.tv_deptinfo_name);
		mTvPosition = (TextView) findViewById(com.na517.flight.R.id.tv_position);
		mLayoutPhone = (LinearLayout) findViewById(R.id.ll_contact_phone);
		mViewDivider1 = findViewById(R.id.v_contacter_divide);
		mLayoutEmail = (LinearLayout) findViewById(R.id.layout_email);
		mViewDivider2 = findViewById(R.id.view_line2);
		mLayoutPosition = (LinearLayout) findViewById(R.id.layout_position);
		mIvPhone.setOnClickListener(this);
		mIvMessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		// 电话
		case R.id.iv_phone:
			// The dialog text is the name and number separated by a space; only the right-hand
			// button dials, and the left-hand listener is empty.
			final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
					mPersonalInfo.name + " " + mPersonalInfo.phone,
					getString(R.string.cancel), getString(R.string.call));
			dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				@Override
				public void onRightClick() {
					IntentUtils
							.call(mContext, mPersonalInfo.phone);
				}

				@Override
				public void onLeftClick() {
				}
			});
			dialog.show();
			break;
		// 短信
		case R.id.iv_message:
			// The message icon opens SMS straight away, with no confirmation step.
			IntentUtils.sendSms(mContext, mPersonalInfo.phone);
			break;
		}
	}

	@Override
	public InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam() {
		InCurrentStaffSimpleInfoVo params = new InCurrentStaffSimpleInfoVo();
		params.companyNO = mPersonalInfo.companyNO;
		params.staffNO = mPersonalInfo.staffNO;
		return params;
	}

	@Override
	public void notifyQueryStaffInfoResult(
			AddStaffInfoRequestParameter inCurrentStaffSimpleInfoVo) {

		// A non-empty English name is shown in parentheses, e.g. Tom becomes (Tom).
		if (!StringUtils.isNullOrEmpty(inCurrentStaffSimpleInfoVo.englishName))
			mTvEnName.setText("(" + inCurrentStaffSimpleInfoVo.englishName
					+ ")");

		// Any nonzero privacy type masks the fetched phone and email. Only type 0 shows them
		// plainly and copies the fetched phone into mPersonalInfo, so the call and SMS icons then
		// use that number.
		if (mPersonalInfo.staffPrivacyType != 0) {
			mTvPhone.setText(StringUtils.hidePhone(inCurrentStaffSimpleInfoVo.phoneNO));
			mTvEmail.setText(StringUtils.hideEmail(inCurrentStaffSimpleInfoVo.email));
		} else {
			mTvPhone.setText(inCurrentStaffSimpleInfoVo.phoneNO);
			mTvEmail.setText(inCurrentStaffSimpleInfoVo.email);
			mPersonalInfo.phone = inCurrentStaffSimpleInfoVo.phoneNO;
		}

		// Gender 1 puts the male icon to the right of the name; every other value, 0 included,
		// gets the female icon.
		if (inCurrentStaffSimpleInfoVo.gender == 1) {
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
		}else{
			mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
		}

		List<OutQueryDeptTo> deptInfoList = inCurrentStaffSimpleInfoVo.deptInfoList;
		// Department names are joined with 、 and nothing follows the last one, e.g. A, B, C gives
		// A、B、C. append adds to any text the view already holds.
		if (deptInfoList != null && deptInfoList.size() > 0){
			for (int i = 0; i < deptInfoList.size(); i++) {
				if (i == deptInfoList.size() - 1) {
					mTvDeptinfo.append(deptInfoList.get(i).deptName);
				}else{
					mTvDeptinfo.append(deptInfoList.get(i).deptName + "、");
				}
			}
		}
		// append keeps the view's existing text, so when positionName is empty the professional
		// line follows whatever text the view already has.
		if (!StringUtils.isNullOrEmpty(inCurrentStaffSimpleInfoVo.positionName))
			mTvPosition.setText("管理线-" + inCurrentStaffSimpleInfoVo.positionName);

		if (!StringUtils.isNullOrEmpty(inCurrentStaffSimpleInfoVo.majorPositionName))
			mTvPosition.append("\n专业线-" + inCurrentStaffSimpleInfoVo.majorPositionName);
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// The finish trace is reported after the superclass has finished the activity.
		ActivityInfo.finishActivity(this.getClass().getName());
	};
	
	
	@Override
	public void onPause() {
		// Pause is traced before the superclass runs; resume and start are traced around the
		// superclass call, and stop after it.
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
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
