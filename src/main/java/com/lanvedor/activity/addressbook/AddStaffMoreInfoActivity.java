/*
 * Collects the optional extra details (ID type, email, sex, birthday, department, position,
 * company, remark) for either an internal staff member or an outside contact, then returns them to
 * the caller as a result bundle. A caller starts it through one of the two entryStaffMore
 * overloads, which put the mode in the extras. initIntent then pre-fills the form and shows only
 * the rows for that mode. onResume overlays sex and birthday from the app-wide certificate list.
 * Picker screens report back through onActivityResult, and the title-bar confirm button packs the
 * chosen values into the result.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.flight.ChoiceCompanyActivity;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.na517.flight.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode is fixed once by the SETTING_TYPE_PARAM extra; values other than the two constants leave
 * the form empty and make the confirm button return only email, sex and remark.
 */
@Instrumented
public class AddStaffMoreInfoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 新增,编辑员工
	 */
	public static final int ADD_STAFF_SETTING = 0x0002;
	/**
	 * 外部联系人,新增,编辑
	 */
	public static final int OUTER_CONTACT_SETTING = 0x0001;

	/**
	 * 参数:设置参数
	 */
	private static final String SETTING_PARAM = "settingParam";
	/**
	 * 跳转类型Key
	 */
	private static final String SETTING_TYPE_PARAM = "settingTypeParam";
	/** 企业/TMC Key */
	private String mCompanyNo;
	/**
	 * 企业名称
	 */
	private String mCompanyName;
	/**
	 * 点击跳转类型
	 */
	private int mType = 0;

	private TextView mTvId;
	private EditText mEtEmail;
	private RadioGroup mRgSex;
	private TextView mTvBirthday;
	private TextView mTvDepartment;
	private TextView mTvPosition;
	private LinearLayout mLayoutCompany;
	private LinearLayout mLayoutDepartment;
	private LinearLayout mLayoutRemark;
	private TextView mTvCompany;
	private EditText mTvRemark;

	/**
	 * In staff mode this is the caller's serialized parameter; in contact mode it is a fresh empty
	 * instance. Either way it is non-null after initIntent, so the birthday picker and onResume
	 * can write birthday into it.
	 */
	private AddStaffInfoRequestParameter mReqParam;

	/**
	 * Both positions are set only by a request-1003 result, so a staff result omits proPosition
	 * and manPosition until the user picks positions in this session.
	 */
	private PositionInfoTo mProPositionInfoTo;
	private PositionInfoTo mManPositionInfoTo;
	/** 企业合作信息 */
	private OutCompanyInfo mCompanyInfo;
	/** 选中职位 */
	private OuterContactPosition mSelectedContactPosition;
	/** 选中部门 */
	private ArrayList<OutQueryDeptTo> mOutQueryDeptTo;

	/**
	 * initView must run before initIntent, because initIntent writes into the view fields that
	 * initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_staff_more_info);
		initView();
		initIntent();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * 初始化内容解析参数
	 */
	private void initIntent() {
		// Requires a non-null extras bundle; both entryStaffMore overloads always supply one.
		mType = getIntent().getExtras().getInt(SETTING_TYPE_PARAM);
		if (mType == ADD_STAFF_SETTING) {
			mLayoutCompany.setVisibility(View.GONE);
			mLayoutDepartment.setVisibility(View.VISIBLE);
			mLayoutRemark.setVisibility(View.GONE);
			mTvPosition.setHint("选择职位");

			// Staff mode expects the caller to have passed a non-null parameter; every field below
			// is read from it without a null check on the object itself.
			mReqParam = (AddStaffInfoRequestParameter) getIntent()
					.getSerializableExtra(SETTING_PARAM);
			if (mReqParam.identityCardInfoList != null
					&& mReqParam.identityCardInfoList.size() > 0) {// 证件
				mTvId.setText(mReqParam.identityCardInfoList.get(0).identityCardTypeName);
			}
			if (mReqParam.email != null) {
				mEtEmail.setText(mReqParam.email);
			}
			// gender 0 selects woman; any other value selects man.
			if (mReqParam.gender == 0) {
				mRgSex.check(com.epectravel.epec.trip.R.id.rb_woman);
			} else
				mRgSex.check(com.epectravel.epec.trip.R.id.rb_man);
			if (mReqParam.birthday != null) {
				mTvBirthday.setText(TimeUtils.getFormatTimeStr(
						mReqParam.birthday.getTime(), "yyyy-MM-dd"));
			}
			// Department names are joined with commas and the trailing comma is cut, e.g.
			// "Sales","IT" builds "Sales,IT," and shows "Sales,IT"; with no departments nothing is
			// shown.
			String deptsStr = "";
			if (mReqParam.deptInfoList != null) {
				for (OutQueryDeptTo deptInfoTo : mReqParam.deptInfoList) {
					deptsStr = deptsStr + deptInfoTo.deptName + ",";
				}
			}
			if (!"".equals(deptsStr)) {
				mTvDepartment.setText(deptsStr.substring(0, deptsStr.length() - 1));
			}
			if (mReqParam.positionName != null) {
				mTvPosition.setText(mReqParam.positionName);
			}
			// The managerial position is shown after the business position, separated by ";",
			// matching how request 1003 results are displayed.
			if (mReqParam.majorPositionName != null) {
				mTvPosition.append(";" + mReqParam.majorPositionName);
			}
		} else if (mType == OUTER_CONTACT_SETTING) {
			// A blank parameter object is created here only so the birthday picker and onResume
			// have somewhere to store the parsed date.
			mReqParam = new AddStaffInfoRequestParameter();
			mEtEmail.setText(getIntent().getStringExtra("email"));
			// The birthday arrives as a string and is reformatted to yyyy-MM-dd for display;
			// rightBtnClick later splits that text on "-".
			mTvBirthday.setText(TimeUtils.getFormatTimeStr(
					(getIntent().getStringExtra("birthday")), "yyyy-MM-dd"));
			int sex = getIntent().getIntExtra("sex", 0);
			if (sex == 0) {
				mRgSex.check(com.epectravel.epec.trip.R.id.rb_woman);
			} else
				mRgSex.check(com.epectravel.epec.trip.R.id.rb_man);
			mTvRemark.setText(getIntent().getStringExtra("remark"));

			// The company and position travel back and forth as serialized objects so they can be
			// returned unchanged if the user does not pick new ones.
			mCompanyInfo = (OutCompanyInfo) getIntent().getSerializableExtra("companyInfo");
			mSelectedContactPosition = (OuterContactPosition) getIntent()
					.getSerializableExtra("positionInfo");
			if (mCompanyInfo != null) {
				mTvCompany.setText(mCompanyInfo.companyname);
			}
			if (mSelectedContactPosition != null) {
				mTvPosition.setText(mSelectedContactPosition.outpositionname);
			}

			mLayoutCompany.setVisibility(View.VISIBLE);
			mLayoutDepartment.setVisibility(View.GONE);
			mLayoutRemark.setVisibility(View.VISIBLE);
			mTvPosition.setHint("（选填）");
		}
	}

	/**
	 * 进入添加、编辑添加详细信息(员工)
	 *
	 * @param activity
	 * @param companyName
	 *            企业名称
	 * @param companyNo
	 *            企业No
	 * @param type
	 *            限定类型
	 * @param parameter
	 * @param requestcode
	 */
	public static void entryStaffMore(Activity activity, String companyName, String companyNo, int type,
			AddStaffInfoRequestParameter parameter, int requestcode) {
		// The keys written here must match the ones initView and initIntent read back; the staff
		// overload passes the whole request parameter under SETTING_PARAM.
		Bundle bundle = new Bundle();
		bundle.putString("companyNoParam", companyNo);
		bundle.putString("companyNameParam", companyName);
		bundle.putInt(SETTING_TYPE_PARAM, type);
		bundle.putSerializable(SETTING_PARAM, parameter);
		IntentUtils.startActivityForResult(activity, AddStaffMoreInfoActivity.class, bundle, requestcode);
	}

	/**
	 * 进入添加、编辑添加详细信息(外部联系人)
	 *
	 * @param activity
	 * @param companyNo
	 *            企业No
	 * @param type
	 *            限定类型
	 * @param requestcode
	 */
	public static void entryStaffMore(Activity activity, String companyName, String companyNo, int type, int sex,
			String email, String birthday, String remark,
			OutCompanyInfo outCompanyInfo, OuterContactPosition contactPosition, int requestcode) {

		// The contact overload passes each field as its own extra instead of a request parameter;
		// initIntent reads them under the same literal keys.
		Bundle bundle = new Bundle();
		bundle.putString("companyNoParam", companyNo);
		bundle.putString("companyNameParam", companyName);
		bundle.putInt(SETTING_TYPE_PARAM, type);
		bundle.putString("email", email);
		bundle.putInt("sex", sex);
		bundle.putString("birthday", birthday);
		bundle.putString("remark", remark);
		bundle.putSerializable("companyInfo", outCompanyInfo);
		bundle.putSerializable("positionInfo", contactPosition);
		IntentUtils.startActivityForResult(activity, AddStaffMoreInfoActivity.class, bundle, requestcode);
	}

	private void initView() {
		setTitle("更多信息");
		setRightTitle("确定");
		// Company number and name are kept for later picker launches (position, company,
		// department).
		mCompanyNo = getIntent().getStringExtra("companyNoParam");
		mCompanyName = getIntent().getStringExtra("companyNameParam");
		mTvId = (TextView) findViewById(R.id.tv_id);
		mEtEmail = (EditText) findViewById(R.id.edt_email);
		mRgSex = (RadioGroup) findViewById(com.epectravel.epec.trip.R.id.rg_gender);
		mTvBirthday = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_birthday);
		mTvDepartment = (TextView) findViewById(R.id.tv_department);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		mLayoutCompany = (LinearLayout) findViewById(R.id.layout_company);
		mLayoutDepartment = (LinearLayout) findViewById(R.id.layout_department);
		mLayoutRemark = (LinearLayout) findViewById(R.id.layout_remark);
		mTvCompany = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_company_name);
		mTvRemark = (EditText) findViewById(com.epectravel.epec.trip.R.id.edt_remark);


		// The email and remark fields are edited in place; only these five rows open pickers.
		mTvId.setOnClickListener(this);
		mTvBirthday.setOnClickListener(this);
		mTvDepartment.setOnClickListener(this);
		mTvPosition.setOnClickListener(this);
		mTvCompany.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		// The certificate list is shared app-wide state, presumably updated by the credentials
		// screen opened from the ID row, so reading it in onResume picks up edits made there.
		List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;
		if (certificateInfoList != null && certificateInfoList.size() != 0) {
			for (AddStaffInfoRequestParameter.IdentityCard info : certificateInfoList) {
				// Only the default certificate decides the ID label. When it is the ID card type,
				// its number fixes sex and birthday, so those controls are disabled; any other
				// type re-enables them.
				if (info.isDefault) {
					mTvId.setText(info.identityCardTypeName);
					if ("身份证".equals(info.identityCardTypeName)) {
						if (StringUtils.getIdCardSex(info.identityCardNO) == 0) {
							mRgSex.check(com.epectravel.epec.trip.R.id.rb_woman);
						} else {
							mRgSex.check(com.epectravel.epec.trip.R.id.rb_man);
						}
						mTvBirthday.setText(StringUtils.getBirthInfo(info.identityCardNO));

						for (int i = 0; i < mRgSex.getChildCount(); i++) {
							( mRgSex.getChildAt(i)).setEnabled(false);
						}
						mTvBirthday.setEnabled(false);
					} else {
						for (int i = 0; i < mRgSex.getChildCount(); i++) {
							( mRgSex.getChildAt(i)).setEnabled(true);
						}
						mTvBirthday.setEnabled(true);
					}
				}
				// Runs for every ID-card entry, default or not, so the last one in the list wins.
				// This is the only path here that stores the derived birthday into mReqParam.
				if ("身份证".equals(info.identityCardTypeName)) {
					if (StringUtils.getIdCardSex(info.identityCardNO) == 0) {
						mRgSex.check(com.epectravel.epec.trip.R.id.rb_woman);
					} else {
						mRgSex.check(com.epectravel.epec.trip.R.id.rb_man);
					}
					mTvBirthday.setText(StringUtils.getBirthInfo(info.identityCardNO));
					if (mReqParam != null) {
						mReqParam.birthday = TimeUtils.setStringToDate(
								StringUtils.getBirthInfo(info.identityCardNO), "yyyy-MM-dd");
					}

				}
			}
			ActivityInfo.endResumeTrace(this.getClass().getName());
		} else {
			// With no certificates left, a form still labelled as the ID card type is reset: label
			// cleared, sex unchecked and both controls unlocked. Any other label is left as it is.
			if (mTvId.getText().toString().equals("身份证")) {
				mTvId.setText("");
				mRgSex.clearCheck();
				for (int i = 0; i < mRgSex.getChildCount(); i++) {
					( mRgSex.getChildAt(i)).setEnabled(true);
				}
				mTvBirthday.setEnabled(true);
			}
			ActivityInfo.endResumeTrace(this.getClass().getName());
		}

	}

	@Override
	public void rightBtnClick() {
		String email = mEtEmail.getText().toString();
		// Email is optional: an empty value passes, and only a non-empty value must pass the
		// format check.
		if (!StringUtils.isNullOrEmpty(email) && !StringUtils.checkEmail(email)) {// 是否符合邮箱规范
			ToastUtils.showMessage("请输入正确的邮箱");
		} else {
			Bundle bundle = new Bundle();
			if (mType == OUTER_CONTACT_SETTING) {
				bundle.putSerializable("companyInfo", mCompanyInfo);
				bundle.putSerializable("positionInfo",
						mSelectedContactPosition);
				// The displayed yyyy-MM-dd text is split into year, month and day, e.g.
				// "1990-05-12" gives 1990, 5, 12, and is returned with " 00:00:00" appended.
				// Without a "-" no birthday is returned.
				if (mTvBirthday.getText().toString().contains("-")) {
					String str[] = mTvBirthday.getText().toString().split("-");
					bundle.putString("birthday", TimeUtils.getFormatDate(
							Integer.parseInt(str[0]),
							Integer.parseInt(str[1]), Integer.parseInt(str[2]))
								+ " 00:00:00");
				}
			} else if (mType == ADD_STAFF_SETTING) {
				// dept is null unless a department result (request 1004) arrived during this
				// session.
				bundle.putSerializable("dept", mOutQueryDeptTo);
				if (mManPositionInfoTo != null) {
					bundle.putSerializable("manPosition", mManPositionInfoTo);
				}
				if (mProPositionInfoTo != null) {
					bundle.putSerializable("proPosition", mProPositionInfoTo);
				}
				// Staff mode takes the birthday from mReqParam rather than the text view, so it
				// reflects the picker or the ID card number.
				if (mReqParam.birthday != null) {
					bundle.putString("birthday", TimeUtils.getFormatTimeStr(
							mReqParam.birthday.getTime(), "yyyy-MM-dd HH:mm:ss"));
				}
			}

			bundle.putString("email", email);
			// An unchecked group also maps to 0.
			bundle.putInt("sex",
					mRgSex.getCheckedRadioButtonId() == com.epectravel.epec.trip.R.id.rb_man ? 1 : 0);// 性别（0女，1男）
			bundle.putString("remark", mTvRemark.getText().toString());// 备注
			IntentUtils.setResult(mContext, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Each branch fills this fresh bundle; the department branch replaces it with another
		// empty one before filling.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_id:
			IntentUtils
					.startActivity(mContext, CredentialsListActivity.class);
			break;
		case com.epectravel.epec.trip.R.id.tv_birthday:
			showBirthdaySelection();
			break;
		case R.id.tv_department:
			bundle = new Bundle();
			bundle.putString("companyNo", getIntent().getStringExtra("companyNoParam"));// 企业编号
			UserInfoTo infoto = Na517Application.getInstance().getAccountInfo().getmInfoTo();
			// The first account entry whose enterprise number equals the passed company number
			// supplies tmcNo; with no match the key is simply absent.
			for (EntAndTmcShortInfo info : infoto.entAndTmcShortInfoList) {
				if (info.getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))  ) {
					bundle.putString("tmcNo", info.gettMCNumber());// 当前企业的tmc编号
					break;
				}
			}
			bundle.putInt("type", 4);
			IntentUtils.startActivityForResult(this, ChoiceDepartmentActivity.class, bundle, 1004);
			break;
		case R.id.tv_position:
			// 外部联系人
			if (mType == OUTER_CONTACT_SETTING) {
				bundle.putSerializable("position", mSelectedContactPosition);
				bundle.putSerializable("companyInfo", mCompanyInfo);
				bundle.putString("companyNo", mCompanyNo);
				bundle.putString("companyName", mCompanyName);
				IntentUtils.startActivityForResult(mContext,
						OuterContactPositionActivity.class, bundle, 1002);
				// 内部员工
			} else if (mType == ADD_STAFF_SETTING) {
				// Staff mode forwards this screen's own extras unchanged to the position picker.
				IntentUtils.startActivityForResult(this,
						SelectPositionActivity.class, getIntent().getExtras(),
						1003);
			}
			break;
		case com.epectravel.epec.trip.R.id.tv_company_name:
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName", mCompanyName);
			IntentUtils.startActivityForResult(mContext, ChoiceCompanyActivity.class, bundle, 1001);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择生日
	 */
	private void showBirthdaySelection() {
		// The popup is anchored on the title bar.
		PopBirthHelper pop = new PopBirthHelper(mContext);
		pop.show(mTitleBar);
		pop.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String time) {
				// The picker's yyyy-MM-dd string is stored both as a date in mReqParam and as the
				// displayed text.
				mReqParam.birthday = TimeUtils.setStringToDate(time, "yyyy-MM-dd");
				mTvBirthday.setText(time);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks or results without data leave every field as it was.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1001:// 公司选择 返回
				mCompanyInfo = (OutCompanyInfo) data.getSerializableExtra("Company");
				// The chosen company is shown by outcompanyname, while initIntent shows the passed
				// company by companyname.
				mTvCompany.setText(mCompanyInfo.outcompanyname);
				break;
			case 1002:
				mSelectedContactPosition = (OuterContactPosition) data.getSerializableExtra("contactPosition");
				// A null position from the contact picker clears the selection and its text.
				if (mSelectedContactPosition == null) {
					mTvPosition.setText("");
					break;
				} else
					mTvPosition.setText(mSelectedContactPosition.outpositionname);
				break;
			case 1003:// 部门职务选择 返回
				// The business position replaces the text. The managerial position is then
				// appended, with ";" only if a business position exists, e.g. "Engineer" plus
				// "Lead" shows "Engineer;Lead", or just "Lead".
				if (data.getSerializableExtra("proPosition") != null) {
					mProPositionInfoTo = (PositionInfoTo) data.getSerializableExtra("proPosition");
					mTvPosition.setText(mProPositionInfoTo.positionName);
				} else {
					mProPositionInfoTo = null;
					mTvPosition.setText("");
				}
				if (data.getSerializableExtra("manPosition") != null) {
					mManPositionInfoTo = (PositionInfoTo) data.getSerializableExtra("manPosition");
					if (mManPositionInfoTo != null) {
						if (mProPositionInfoTo == null) {// 无业务岗，直接添加管理岗

							mTvPosition.append(mManPositionInfoTo.positionName);

						} else {// 添加管理岗
							mTvPosition.append(";" + mManPositionInfoTo.positionName);

						}
					}
				}
				break;
			case 1004:// 部门选择 返回
				// The picker's department list replaces the previous one and is joined with commas
				// as in initIntent. An empty list shows an empty string.
				mOutQueryDeptTo = (ArrayList<OutQueryDeptTo>) data
						.getSerializableExtra("deptList");
				String deptsStr = "";
				for (OutQueryDeptTo deptInfoTo : mOutQueryDeptTo) {
					deptsStr = deptsStr + deptInfoTo.deptName + ",";
				}
				String deptLists = "";
				if (!"".equals(deptsStr)) {
					deptLists=deptsStr.substring(0,
							deptsStr.length() - 1);
				}

				mTvDepartment.setText(deptLists);
				break;
			}
		}
	}

	@Override
	public void finish() {
		// The trace call runs after super.finish, so the activity is already finishing when the
		// finish is recorded.
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		// Paired with the resume trace in onResume.
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onStart() {
		// Start traces use the simple class name, unlike the other trace calls, which use the full
		// name.
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Recorded after the platform has stopped the activity.
		ActivityInfo.stopActivity();
	}
}
