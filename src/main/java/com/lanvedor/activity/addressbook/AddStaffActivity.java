/*
 * Runs a screen for adding one staff member to an enterprise and then caches the new staff member
 * locally. Launch extras set the company, an optional department and, for the local-contact entry
 * type, the contact's name and phone. A follow-up screen (request 1001) and a company picker
 * (request 1000) fill further fields of one shared request object, mReqParam. After validation, a
 * presenter is built with this activity as its IAddStaff view. getAddStaffInfoRequestParam copies
 * the form into the request, and notifyAddStaffResponse handles the server's reply. The
 * application-wide certificate list is attached to the request and cleared on back, on the
 * title-bar left button and after a successful add.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddStaffPresent;
import com.lanvedor.business.addressBook.IAddStaff;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.SwitchButton;
import com.na517.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * <b>功能说明: </b>添加员工Activity<br>
 */
@Instrumented
public class AddStaffActivity extends BaseActivity implements View.OnClickListener, IAddStaff {

	/**
	 * 通过手动添加及通过企业信息添加的进入方式
	 */
	public final static int    MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE    = 2;
	/**
	 * 通过通讯录本地已有的企业信息点击添加 的方式进入
	 */
	public final static int    LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE      = 3;
	/**
	 * Extra keys shared by both entrySelectStaff overloads and read back in initIntentData,
	 * initContact and onClick; a key changed on one side only loses that value.
	 */
	private static final String CONTACT_PARAM                       = "contactParam";
	public final static  String COMPANY_NAME_PARAM                  = "companyNameParam";
	public final static  String COMPANY_NO_PARAM                    = "companyNoParam";
	private static final String TYPE_PARAM                          = "typeParam";
	private static final String DEPT_INFO_PARAM                     = "deptInfoParam";

	private EditText    mEtName;
	private EditText    mEtEnglishName;
	private EditText mEtPhoneNumber;
	private TextView    mTvCompanyName;
	private TextView    mTvMoreInfo;
	private CustomFontButton    mBtnOk;

	private SwitchButton mSbLeader;
	private SwitchButton mSbSMS;
	/**
	 * Built once per screen and replaced only by "continue adding", so every handler below writes
	 * into the same object until then.
	 */
	private AddStaffInfoRequestParameter mReqParam = new AddStaffInfoRequestParameter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_staff);
		initView();

		//初始化意图参数
		initIntentData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initIntentData() {
		// getExtras() must be non-null, which both entrySelectStaff overloads guarantee by always
		// putting a Bundle. Any type other than the two constants gets only the department step
		// below.
		int type = getIntent().getExtras().getInt(TYPE_PARAM);
		OutQueryDeptTo deptInfo = (OutQueryDeptTo) getIntent().getSerializableExtra(DEPT_INFO_PARAM);
		if (deptInfo != null) {
			if (mReqParam.deptInfoList == null) {
				mReqParam.deptInfoList = new ArrayList<OutQueryDeptTo>();
			}
			mReqParam.deptInfoList.add(deptInfo);
		}
		switch (type) {
		case MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE:
			mReqParam.companyNO = getIntent().getStringExtra(COMPANY_NO_PARAM);
			mTvCompanyName.setText(getIntent().getStringExtra(COMPANY_NAME_PARAM));
			// isAdminRange also stores the matching tmcNO, so it must run after companyNO is set.
			// When the user is not an admin, the button is left in whatever state the layout gives
			// it.
			if (isAdminRange()) {
				mBtnOk.setEnabled(true);
			}

			break;
		case LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE:
			mReqParam.companyNO = getIntent().getStringExtra(COMPANY_NO_PARAM);
			mTvCompanyName.setText(getIntent().getStringExtra(COMPANY_NAME_PARAM));
			if (isAdminRange()) {
				mBtnOk.setEnabled(true);
			}

			// Only the local-contact entry type prefills name and phone; the contact extra must be
			// present for it, or initContact fails on the null contact.
			initContact();
			break;
		}
	}

	private void initContact() {
		ContactBean contact = (ContactBean) getIntent().getSerializableExtra(CONTACT_PARAM);
		mReqParam.phoneNO = contact.phoneNum;
		mReqParam.name = contact.desplayName;
		String phone = mReqParam.phoneNO;
		// Strips the country prefix, then all spaces, e.g. "+86 138 0000 0000" gives " 138 0000
		// 0000" and then "13800000000".
		if(phone.startsWith("+86")){
			phone = phone.substring("+86".length());
		}
		mReqParam.phoneNO = phone.replace(" ","");
		mEtName.setText(mReqParam.name);
		mEtPhoneNumber.setText(mReqParam.phoneNO);
	}

	/**
	 * 进入此页面(已有企业信息及已有通讯录信息)
	 * @param activity
	 * @param contact 联系人信息
	 * @param companyName 用户所在企业名称
	 * @param companyNO 这里的企业编号不是企业注册名称,比如获取员工恢复中的entNo
	 * @param type LOCAL_HAVE_COMPANY_SELECT_STAFF_TYPE
	 */
	public static void entrySelectStaff(Context activity, ContactBean contact, String companyName, String companyNO, int type) {
		// Starts without a department and without asking for a result, unlike the overload below.
		Bundle bundle = new Bundle();
		bundle.putSerializable(CONTACT_PARAM, contact);
		bundle.putString(COMPANY_NAME_PARAM, companyName);
		bundle.putString(COMPANY_NO_PARAM, companyNO);
		bundle.putInt(TYPE_PARAM, type);
		IntentUtils.startActivity(activity, AddStaffActivity.class, bundle);
	}

	/**
	 * 进入此页面(根据部门查看,添加员工)
	 * @param activity
	 * @param contact
	 * @param companyName
	 * @param companyNO
	 * @param deptInfo
	 * @param type MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE
	 * @param requestCode
	 */
	public static void entrySelectStaff(Activity activity,
			ContactBean contact, String companyName, String companyNO,
			OutQueryDeptTo deptInfo, int type, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(CONTACT_PARAM, contact);
		bundle.putString(COMPANY_NAME_PARAM, companyName);
		bundle.putString(COMPANY_NO_PARAM, companyNO);
		bundle.putSerializable(DEPT_INFO_PARAM, deptInfo);
		bundle.putInt(TYPE_PARAM, type);
		IntentUtils.startActivityForResult(activity, AddStaffActivity.class, bundle, requestCode);
	}

    /**
     * 判断用户于当前选择的公司是否是管理员
     * @return true 当前用户于当前公司为管理员   false 当前用户于当前公司不为管理员
     */
    private boolean isAdminRange(){
        boolean isAdmin = false;
        UserInfoTo userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        // Picks the first enterprise whose number equals companyNO and where the user is admin;
        // with no match it returns false and leaves tmcNO unchanged.
        for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
        	if(info.getEnterpriseNum().equals(mReqParam.companyNO) && info.isAdmin) {
        		isAdmin = true;
        		mReqParam.tmcNO = info.gettMCNumber();
        		break;
        	}
		}
        return isAdmin;
    }

	private void initView() {
		setTitle("添加员工");
		mTvCompanyName = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_company_name);
		mEtName = (EditText) findViewById(com.epectravel.epec.trip.R.id.edt_name);
		mEtPhoneNumber = (EditText) findViewById(com.epectravel.epec.trip.R.id.edt_phone_num);
		mEtEnglishName = (EditText) findViewById(R.id.edt_english_name);
		mSbLeader = (SwitchButton) findViewById(R.id.sb_leader);
		mSbSMS = (SwitchButton) findViewById(R.id.sb_sms);
		mTvMoreInfo = (TextView) findViewById(R.id.tv_more_info);
		mBtnOk = (CustomFontButton) findViewById(com.epectravel.epec.trip.R.id.btn_ok);

		mTvMoreInfo.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);

		// SMS notice defaults to on, so isNotice is sent as 1 unless the user switches it off.
		mSbSMS.setChecked(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The certificate list lives on the application object and outlives this screen, so
			// backing out empties it to keep entries from reaching a later add.
			Na517Application.getInstance().certificateInfoList.clear();
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void leftBtnClick() {
		super.leftBtnClick();
		Na517Application.getInstance().certificateInfoList.clear();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_more_info:
			// The more-info screen needs a company. It is opened with the company name and number
			// from the launch extras, not with the label text, together with the request object
			// and request code 1001, which onActivityResult handles.
			if("".equals(mTvCompanyName.getText().toString())) {
				ToastUtils.showMessage("请先选择企业");
				return;
			}

			AddStaffMoreInfoActivity.entryStaffMore(AddStaffActivity.this, getIntent().getStringExtra(COMPANY_NAME_PARAM), getIntent().getStringExtra(COMPANY_NO_PARAM), 2, mReqParam, 1001);

			break;
		case com.epectravel.epec.trip.R.id.btn_ok:
			String companyName = mTvCompanyName.getText().toString();

			// Checks run in order (company, name, phone present, phone format) and the first
			// failure shows a toast and stops. The phone is only trimmed here; dashes and inner
			// spaces are removed later in getAddStaffInfoRequestParam.
			if (StringUtils.isNullOrEmpty(companyName)) {
				ToastUtils.showMessage("请选择企业");
				return;
			}

			String name = mEtName.getText().toString();
			if (StringUtils.isNullOrEmpty(name)) {
				ToastUtils.showMessage("姓名不能为空");
				return;
			}

			String phoneNum = mEtPhoneNumber.getText().toString().trim();

			if (StringUtils.isNullOrEmpty(phoneNum)) {
				ToastUtils.showMessage("电话号码不能为空");
				return;
			}

			if (!StringUtils.isMoblie(phoneNum)) {
				ToastUtils.showMessage("电话号码格式不正确");
				return;
			}

			// The presenter gets this activity as its IAddStaff view, whose
			// getAddStaffInfoRequestParam and notifyAddStaffResponse supply the request and take
			// the reply.
			AddStaffPresent present = new AddStaffPresent(this);
			present.addStaff(mContext);

			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				// Request 1000 returns a company name. The first account enterprise with that name
				// sets companyNO, tmcNO and the OK button's enabled state from isAdmin. If no name
				// matches, only the label changes.
				final String company = (String) data.getExtras().getSerializable("company");

				mTvCompanyName.setText(company);
				List<EntAndTmcShortInfo> mlist = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
				for(EntAndTmcShortInfo entAndTmcShortInfo : mlist) {
					if(company.equals(entAndTmcShortInfo.entName)) {
						mReqParam.companyNO = entAndTmcShortInfo.enterpriseNum;
						mReqParam.tmcNO = entAndTmcShortInfo.tMCNumber;

						if(entAndTmcShortInfo.isAdmin) {
							mBtnOk.setEnabled(true);
						}else {
							mBtnOk.setEnabled(false);
						}
						break;
					}
				}

			}else if(requestCode == 1001) {
				mReqParam.email = data.getStringExtra("email");
				// Gender falls back to 1 when the extra is missing. The positions below are
				// overwritten only when their extras are present.
				mReqParam.gender = data.getIntExtra("sex", 1);
				mReqParam.birthday = DateUtil.getDate(data.getStringExtra("birthday"));
				if (data.getSerializableExtra("manPosition") != null) {
					PositionInfoTo pos = (PositionInfoTo) data.getSerializableExtra("manPosition");
					mReqParam.positionName = pos.positionName;
					mReqParam.positionNO = pos.positionNO;
				}

				if (data.getSerializableExtra("proPosition") != null) {
					PositionInfoTo pos = (PositionInfoTo) data.getSerializableExtra("proPosition");
					mReqParam.majorPositionName = pos.positionName;
					mReqParam.majorPositionNO = pos.positionNO;
				}

				if (mReqParam.deptInfoList == null) {
					mReqParam.deptInfoList = new ArrayList<OutQueryDeptTo>();
				}
				// A returned department collection replaces the whole list, including any
				// department from the launch extras; without it the existing list is kept.
				if(data.getSerializableExtra("dept") != null) {
					mReqParam.deptInfoList.clear();
					Collection<OutQueryDeptTo> list = (Collection<OutQueryDeptTo>) data.getSerializableExtra("dept");
					mReqParam.deptInfoList.addAll(list);

				}
			}
		}
	}

	@Override
	public AddStaffInfoRequestParameter getAddStaffInfoRequestParam() {
		// Called when the request is built. It overwrites phone and names with the current field
		// text, so values prefilled from a contact are superseded by edits.
		mReqParam.isNotice = mSbSMS.isChecked() ? 1 : 0;
		
		String phoneNumStr = mEtPhoneNumber.getText().toString();
		// Removes dashes and spaces, e.g. "138-0000 0000" gives "13800000000"; the third
		// replaceAll finds nothing left to remove.
		phoneNumStr = phoneNumStr.replaceAll("-", "");
		phoneNumStr = phoneNumStr.replaceAll(" ", "");
		
		mReqParam.phoneNO = phoneNumStr.replaceAll(" ", "");
		String nameStr = mEtName.getText().toString();
		// All spaces are removed, not just trimmed, so "Li Ming" is sent as "LiMing".
		mReqParam.name = nameStr.replaceAll(" ","");
		String englishNameStr = mEtEnglishName.getText().toString();
		mReqParam.englishName = englishNameStr.replaceAll(" ", "");
		mReqParam.isSeniorExecutive = mSbLeader.isChecked() ? 1 : 0;
		// Assigns the application's list object itself, so identityCardInfoList and
		// certificateInfoList are one list until a new request is made.
		mReqParam.identityCardInfoList = Na517Application.getInstance().certificateInfoList;
		return mReqParam;
	}

	@Override
	public void notifyAddStaffResponse(JSONObject aObject) {
		// Caching must run before the certificate list is cleared, because addCacheStaff reads
		// identityCardInfoList, which is that same list.
		addCacheStaff(aObject);
		Na517Application.getInstance().certificateInfoList.clear();

		final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
		dialog.show();
		dialog.setTitle("添加成功");
		dialog.setLeftButtonText("继续添加");
		dialog.setRightButtonText("完成");
		String website = getResources().getString(com.epectravel.epec.trip.R.string.company_website);
		dialog.setContent("如需设置员工职务、权限等，请登录"
						+ "<font color=\"0x119dee\">" + website + "</font>"
						+ "后在“企业管理”下进行操作");
		dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

			@Override
			public void onLeftClick() {
				// Continue-adding starts a fresh request object, filled again from the intent (the
				// company, its TMC and the department the screen was opened for), and clears the
				// entered fields and certificates. The company label stays on screen.
				mReqParam = new AddStaffInfoRequestParameter();
				initIntentData();
				Na517Application.getInstance().certificateInfoList.clear();
				mEtName.setText("");
				mEtEnglishName.setText("");
				mEtPhoneNumber.setText("");
			}

			@Override
			public void onRightClick() {
				// "Done" hands a null result data back through IntentUtils for the caller that
				// used startActivityForResult.
				IntentUtils.setResult(AddStaffActivity.this, null);
			}

		});

	}

	private void addCacheStaff(JSONObject aObject) {
		//先将通讯录、部门、人员证件及人员信息缓存到数据库

		StaffTable staff = new StaffTable();
		staff.aliasName = mReqParam.englishName;
		if (mReqParam.birthday != null) {
			staff.birthDay = DateUtil.dateFormat(mReqParam.birthday, "yyyy-MM-dd HH:mm:SS");
		}
		staff.companyNO = mReqParam.companyNO;
		staff.email = mReqParam.email;
		staff.gender = mReqParam.gender;
		staff.isSeniorExecutive = mReqParam.isSeniorExecutive;
		// userNO and staffNO come from the server reply; the other fields are the values just sent
		// in mReqParam.
		staff.userNO = aObject.getString("userNO");
		staff.majorPositionName = mReqParam.majorPositionName;
		staff.majorPositionNO = mReqParam.majorPositionNO;
		staff.phone = mReqParam.phoneNO;
		staff.positionName = mReqParam.positionName;
		staff.positionNO = mReqParam.positionNO;
		staff.staffName = mReqParam.name;
		staff.staffNO = aObject.getString("staffNO");
		// Each department entry must split on '-' into at least three parts, key, department
		// number and name. For example, "k1-D01-Sales" saves a row with keyID "k1", deptNO "D01",
		// deptName "Sales" and subKey companyNO + "-D01". The same StaffTable object is reused and
		// saved once per department.
		JSONArray deptAry = aObject.getJSONArray("deptList");
		int len = deptAry.size();
		for (int i = 0; i < len; i++) {
			String[] temp = deptAry.getString(i).split("\\-");
			staff.keyID = temp[0];
			staff.deptNO = temp[1];
			staff.deptName = temp[2];
			staff.subKey = mReqParam.companyNO + "-" + temp[1];
			staff.save();
		}

		// Identity rows take staffNO and the subKey left by the last department saved, which stays
		// null when deptList is empty.
		IdentyCardTable identy = new IdentyCardTable();
		JSONArray idcardList = aObject.getJSONArray("idcardList");
		len = idcardList.size();
		for (int i = 0; i < len; i++) {
			// Each entry is split into key, card number and card id. It is saved only when its
			// card number matches a submitted certificate, using that certificate's type fields,
			// and only the first match is saved.
			String[] temp = idcardList.getString(i).split("\\-");
			identy.keyID = temp[0];
			if (mReqParam.identityCardInfoList == null) {
				continue;
			}
			for (int j = 0; j < mReqParam.identityCardInfoList.size(); j++) {
				AddStaffInfoRequestParameter.IdentityCard card = mReqParam.identityCardInfoList.get(j);
				if (temp[1].equals(card.identityCardNO)) {
					identy.cardNO = card.identityCardNO;
					identy.cardType = card.identityCardType;
					identy.cardTypeName = card.identityCardTypeName;
					identy.staffNO = staff.staffNO;
					identy.subKey = staff.subKey;
					identy.cardID = temp[2];
					identy.save();
					break;
				}
			}
		}

	}

	@Override
	public void finish() {
		super.finish();
		// This and the lifecycle overrides below only add trace calls around the superclass
		// callbacks, keeping the start and end markers paired around each one.
		ActivityInfo.finishActivity(getClass().getName());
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
