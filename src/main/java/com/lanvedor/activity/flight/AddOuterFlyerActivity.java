/*
 * Collects an outside traveller's name, ID document, gender, birthday, phone and optional outside
 * company, then checks them in saveOuterFlyerInfo, builds nested request objects and posts them
 * through submitData. Choosing 身份证 hides the gender and birthday rows. A valid 身份证 number fills
 * those fields as it is typed and also overrides them on save. Helper screens feed back into the
 * same form: the contact picker fills the phone, and the company chooser (request 1000) sets
 * mOutCompanyInfo. A duplicate reply lets the user resubmit with mIsRepeatAdd set to 1. On success
 * the new contact is passed to qSetResult as a Serializable under "OuterContact".
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.selectpassenger.widget.Na517SingleDialog;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.lanvedor.widget.picker.PopOneHelper;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加外部乘机人
 */
@Instrumented
public class AddOuterFlyerActivity extends BaseActivity implements
		View.OnClickListener, OnContactOperateResultListener,
		RadioGroup.OnCheckedChangeListener, PermissionCallBack {

	private EditText mEtNamme;
	private EditText mEtIdNumber;
	private EditText mEtPhoneNumber;
	private TextView mTvIdType;
	private ImageView mIvContacts;
	private TextView mEtCompany;
	private Button mBtnOk;

	private LinearLayout mLySex, mLyBirth;
	private TextView mEdtBirthday;
	/**
	 * 3 means no choice yet. onCheckedChanged sets 1 for rb_man and 0 for any other id, and saving
	 * refuses 3 for every type except 身份证.
	 */
	private int mGender = 3; // 未选择
	/**
	 * Holds the index of the chosen entry in showIdType's list, so 护照 at position 1 gives 1,
	 * except 其他, which gives 99. It stays 0 until a type is picked.
	 */
	private int mIdCardType; // 证件类别
	private RadioGroup mRgGender;
	private RadioButton mRbMan;
	private RadioButton mRbWoman;
	/**
	 * Sent as isrepeatjudge. It starts at 0 and becomes 1 only after the user confirms the
	 * duplicate dialog, then stays 1 for any later save on this screen.
	 */
	private int mIsRepeatAdd; // 是否重复添加(0否，1是)
	private OutCompanyInfo mOutCompanyInfo; // 外部公司
	/**
	 * Set true by getPermission when both contact permissions are already held, so onClick can
	 * open the picker at once. Nothing resets it.
	 */
	private boolean isAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Start and end trace markers bracket super.onCreate and the layout setup so the tracing
		// covers the whole creation step.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_outer_flyer);
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView() {
		setTitle("添加外部乘机人");
		mEtNamme = (EditText) findViewById(R.id.edt_name);
		mTvIdType = (TextView) findViewById(R.id.edt_id_type);
		mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
		mEtPhoneNumber = (EditText) findViewById(R.id.edt_phone_num);
		mIvContacts = (ImageView) findViewById(R.id.iv_contacts);
		mEtCompany = (TextView) findViewById(R.id.tv_company_name);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mLySex = (LinearLayout) findViewById(R.id.ly_sex);
		mLyBirth = (LinearLayout) findViewById(R.id.ly_birth);
		mEdtBirthday = (TextView) findViewById(R.id.tv_birthday);
		mRgGender = (RadioGroup) findViewById(R.id.rg_gender);
		mRbMan = (RadioButton) findViewById(R.id.rb_man);
		mRbWoman = (RadioButton) findViewById(R.id.rb_woman);

		mTvIdType.setOnClickListener(this);
		mIvContacts.setOnClickListener(this);
		mEtCompany.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mEdtBirthday.setOnClickListener(this);
		mRgGender.setOnCheckedChangeListener(this);
		// 证件号码：身份证有效时自动填充生日和性别
		mEtIdNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Autofill runs only when the type text is exactly 身份证 and checkCertiCode returns
				// 0; otherwise birthday and gender stay as they are. getIdCardSex 0 checks the
				// woman button and any other value checks man, which in turn updates mGender
				// through onCheckedChanged.
				if (mTvIdType.getText().toString().trim().equals("身份证")) {
					String idNum = mEtIdNumber.getText().toString().trim();
					int result = StringUtils.checkCertiCode(idNum);
					if (result == 0) {
						mEdtBirthday.setText(StringUtils.getBirthInfo(idNum));
						int sex = StringUtils.getIdCardSex(idNum);
						if (sex == 0)
							mRbWoman.setChecked(true);
						else
							mRbMan.setChecked(true);
					}
				}
			}
		});
	}

	/**
	 * 对radiobutton进行判断
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_man)
			mGender = 1;
		else
			mGender = 0;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_ok:
			saveOuterFlyerInfo();
			break;
		case R.id.edt_id_type:
			showIdType(v);
			break;
		case R.id.iv_contacts:// 选择联系人
			// The picker opens by one of two paths. If permissions are already held, isAll is true
			// and it opens here; otherwise the request is made and hasAllPermission opens it
			// later.
			getPermission();
			if(isAll){
				IContactOperate contactOperate = new ContactOperateIml(this);
				contactOperate.pickerContact(mContext);
			}

			break;
		case R.id.tv_birthday:// 生日
			PopBirthHelper birthHelper = new PopBirthHelper(this);
			birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String birthday) {
					mEdtBirthday.setText(birthday);

				}
			});
			birthHelper.show(v);
			break;
		case R.id.tv_company_name:// 公司
			// The chooser receives the account's own company number and name. Its pick returns to
			// onActivityResult under request code 1000.
			Bundle bundle = new Bundle();
			bundle.putString("companyNo", Na517Application.getInstance()
					.getAccountInfo().getCompanyID());
			bundle.putString("companyName", Na517Application.getInstance()
					.getAccountInfo().getCompanyName());
			IntentUtils.startActivityForResult(mContext,
					ChoiceCompanyActivity.class, bundle, 1000);

			break;
		}
	}

	/**
	 * 姓名、证件类型、证件号码、手机号必填<br/>
	 * 非身份证时性别、出生日期必填<br/>
	 */
	private void saveOuterFlyerInfo() {
		// Checks run in this order: name, ID type, ID number, then either 身份证 validity or gender
		// and birthday, then phone. The first failure shows a toast and returns without sending
		// anything.
		String name = mEtNamme.getText().toString().trim();
		// 姓名
		if (StringUtils.isNullOrEmpty(name)) {
			ToastUtils.showMessage("请填写姓名！");
			return;
		}

		InAddOutContactsInfoVo inAddOutContactsInfoVo = new InAddOutContactsInfoVo();
		// Inner spaces are removed too, so "A B" is stored as "AB".
		name = name.replaceAll(" ", "");
		inAddOutContactsInfoVo.contactname = name;

		String idType = mTvIdType.getText().toString();
		// 证件类型
		if (StringUtils.isNullOrEmpty(idType)) {
			ToastUtils.showMessage("请选择证件类型！");
			return;
		}

		String idNum = mEtIdNumber.getText().toString().trim();
		// 证件号码
		if (StringUtils.isNullOrEmpty(idNum)) {
			ToastUtils.showMessage("请填写证件号！");
			return;
		}

		OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();
		// The single card is marked as the default. 其他 forces type 99 whatever mIdCardType holds.
		outContactsIdCardInfoVo.isdefaultcard = 1;
		outContactsIdCardInfoVo.identitycardtype = mIdCardType;
		outContactsIdCardInfoVo.identitycardno = idNum;
		outContactsIdCardInfoVo.identitycardtypename = idType;
		if (outContactsIdCardInfoVo.identitycardtypename.equals("其他")) {
			outContactsIdCardInfoVo.identitycardtype = 99;
		}

		OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
		// For 身份证, the birthday is always derived from the number, not from the birthday field.
		// The gender is also derived from the number, in the same way as the ID autofill.
		if (idType.equals("身份证")) {
			// This uses validateIdCard, not the checkCertiCode test used by autofill, so a number
			// can be rejected here even though it passed autofill. Gender is 0 when getIdCardSex
			// returns 0 and 1 otherwise. A birthday X is sent as "X 00:00:00".
			if (!StringUtils.validateIdCard(idNum)) {
				ToastUtils.showMessage("请填写正确的身份证号！");
				return;
			}
			outContactsInfoVo.gender = StringUtils.getIdCardSex(idNum) == 0 ? 0 : 1;
			outContactsInfoVo.birthday = StringUtils.getBirthInfo(idNum)
					+ " 00:00:00";
		} else {
			// 性别
			if (mGender == 3) {
				ToastUtils.showMessage("请选择性别！");
				return;
			}
			// Here the birthday comes from the picker field and gets the same " 00:00:00" suffix.
			String strBirthDay = mEdtBirthday.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(strBirthDay)) {
				ToastUtils.showMessage("请选择出生日期！");
				return;
			}
			outContactsInfoVo.gender = mGender;
			outContactsInfoVo.birthday = strBirthDay + " 00:00:00";
		}

		String phoneNum = mEtPhoneNumber.getText().toString().trim();
		// 手机号
		if (StringUtils.isNullOrEmpty(phoneNum)) {
			ToastUtils.showMessage("请填写手机号！");
			return;
		}

		// Inner spaces are stripped after the check, so "138 0000 0000" is sent as "13800000000".
		phoneNum = phoneNum.replaceAll(" ", "");
		outContactsInfoVo.phone = phoneNum;
		// The outside company is optional; without a pick these fields stay unset, while the
		// account's own company is always filled in.
		if (mOutCompanyInfo != null) {
			inAddOutContactsInfoVo.outcompanyno = mOutCompanyInfo.outcompanyno;
			inAddOutContactsInfoVo.outcompanyname = mOutCompanyInfo.outcompanyname;
		}
		AccountInfo accountInfo = Na517Application.getInstance()
				.getAccountInfo();
		inAddOutContactsInfoVo.companyno = accountInfo.getCompanyID();
		inAddOutContactsInfoVo.companyname = accountInfo.getCompanyName();

		inAddOutContactsInfoVo.outcontactsinfo = outContactsInfoVo;
		inAddOutContactsInfoVo.outcontactsidcardinfos = new ArrayList<OutContactsIdCardInfoVo>();
		inAddOutContactsInfoVo.outcontactsidcardinfos
				.add(outContactsIdCardInfoVo);
		// The appellation copies the space-stripped name.
		inAddOutContactsInfoVo.outcontactsinfo.contactappell = inAddOutContactsInfoVo.contactname;
		InBigAddOutContactsInfoVo inBigAddOutContactsInfoVo = new InBigAddOutContactsInfoVo();
		inBigAddOutContactsInfoVo.isrepeatjudge = mIsRepeatAdd;
		inBigAddOutContactsInfoVo.opstaffname = accountInfo.getStaffName();
		inBigAddOutContactsInfoVo.opstaffno = accountInfo.getmStaffIDForPay();
		inBigAddOutContactsInfoVo.inaddoutcontactsinfos = new ArrayList<InAddOutContactsInfoVo>();
		// For each enterprise in the user info whose enterpriseNum equals the current company ID,
		// every department number and name is appended to two parallel lists. Any exception here,
		// such as a null list, is swallowed, so the request is still sent with whatever was
		// collected, possibly empty lists.
		try {
			inAddOutContactsInfoVo.outcontactsinfo.deptnos = new ArrayList<String>();
			inAddOutContactsInfoVo.outcontactsinfo.deptnames = new ArrayList<String>();
			UserInfoTo userInfo = Na517Application.getInstance()
					.getAccountInfo().getmInfoTo();
			String entNo = Na517Application.getInstance().getAccountInfo()
					.getCompanyID();
			for (EntAndTmcShortInfo entAndTmcShortInfo : userInfo.entAndTmcShortInfoList) {
				if (entAndTmcShortInfo.enterpriseNum.equals(entNo)) {
					for (DeptInfoTo deptInfoTo : entAndTmcShortInfo.deptInfoList) {
						inAddOutContactsInfoVo.outcontactsinfo.deptnos
								.add(deptInfoTo.deptNO);
						inAddOutContactsInfoVo.outcontactsinfo.deptnames
								.add(deptInfoTo.deptName);
					}
				}
			}
		} catch (Exception e) {
		}
		inBigAddOutContactsInfoVo.inaddoutcontactsinfos
				.add(inAddOutContactsInfoVo);

		submitData(inBigAddOutContactsInfoVo);
	}

	/**
	 * 提交数据
	 */
	private void submitData(final InBigAddOutContactsInfoVo contactsInfoVo) {
		// onLoading shows the loading dialog, and both onSuccess and onError dismiss it. The body
		// is parsed into OutBaseResponseVo; a null parse shows nothing further.
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api",
				"addOutContactsInfos", contactsInfoVo,
				new ResponseCallback() {

					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						OutBaseResponseVo responseVo = JSON.parseObject(result,
								OutBaseResponseVo.class);
						if (responseVo != null) {
							// There are three outcomes. True opens a non-cancellable dialog whose
							// confirm converts the first request entry and returns it. False with
							// code "111" offers a duplicate confirmation. Any other reply shows
							// msg in a long toast.
							if (responseVo.result) {// 添加外部乘机人成功
								Na517SingleDialog dialog = new Na517SingleDialog(
										mContext,
										"添加成功",
										"添加外部乘机人成功，并已将此乘机人保存为您所在部门的‘外部联系人’。",
										"确定");
								dialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {

									@Override
									public void onConfrim() {
										Bundle bundle = new Bundle();
										bundle.putSerializable(
												"OuterContact",
												InAddOutContactsInfoVo
														.convertToFrequentContacts(contactsInfoVo.inaddoutcontactsinfos
																.get(0)));
										qSetResult(bundle);
									}
								});
								dialog.setCancelable(false);
								dialog.show();
							} else if (!responseVo.result
									&& responseVo.code.equals("111")) {
								Na517ConfirmDialog dialog = new Na517ConfirmDialog(
										mContext);
								dialog.show();
								dialog.setTitle("重复添加提示");
								dialog.setLeftButtonText("取消");
								dialog.setRightButtonText("添加");
								dialog.setContent("外部联系人"
										+ mEtNamme.getText().toString()
										+ "已存在，是否确认添加？");
								dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

									@Override
									public void onRightClick() {
										// The resubmission rebuilds the whole request from the
										// current form fields, not from contactsInfoVo, so edits
										// made in the meantime are included.
										mIsRepeatAdd = 1;
										saveOuterFlyerInfo();
									}

									@Override
									public void onLeftClick() {

									}
								});
							} else {
								ToastUtils.showMessageLong(responseVo.msg);
							}
						}

					}

					@Override
					public void onError(ErrorInfo error) {
						dismissLoadingDialog();
						ToastUtils.showMessageLong(error.getMessage());
					}
				});
	}

	/**
	 * 证件类型
	 */
	private void showIdType(View v) {
		// The position of each entry becomes mIdCardType, so inserting or reordering entries
		// changes the type codes that are sent. Only 其他 is remapped, to 99.
		PopOneHelper popOneHelper = new PopOneHelper(this);
		ArrayList<String> passengerIDTypeList = new ArrayList<String>();
		passengerIDTypeList.add("身份证");
		passengerIDTypeList.add("护照");
		passengerIDTypeList.add("学生证");
		passengerIDTypeList.add("军官证");
		passengerIDTypeList.add("驾驶证");
		passengerIDTypeList.add("回乡证");
		passengerIDTypeList.add("台胞证");
		passengerIDTypeList.add("港澳通行证");
		passengerIDTypeList.add("台湾通行证");
		passengerIDTypeList.add("士兵证");
		passengerIDTypeList.add("临时身份证");
		passengerIDTypeList.add("户口簿");
		passengerIDTypeList.add("警官证");
		passengerIDTypeList.add("出生证明");
		passengerIDTypeList.add("出生日期");
		passengerIDTypeList.add("外国人永久居留证");
		passengerIDTypeList.add("国际海员证");
		passengerIDTypeList.add("其他");
		popOneHelper.setListItem(passengerIDTypeList);
		popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {

			@Override
			public void onClickOk(String selectText, int position) {
				if (selectText.equals("身份证")) {
					// Hiding these rows for 身份证 matches saveOuterFlyerInfo, which ignores the
					// gender and birthday fields for that type.
					mLySex.setVisibility(View.GONE);
					mLyBirth.setVisibility(View.GONE);
				} else {
					mLySex.setVisibility(View.VISIBLE);
					mLyBirth.setVisibility(View.VISIBLE);
				}
				if ("其他".equals(selectText)) {
					mIdCardType = 99;
				} else {
					mIdCardType = position;
				}

				mTvIdType.setText(selectText);

			}
		});
		popOneHelper.show(v);
	}

	@Override
	public void success(List<Contact> contactEntityList) {
		// Only the first picked contact is used. Spaces, "+86" and dashes are removed in that
		// order, so "+86 138-0000 0000" becomes "+86138-00000000", then "138-00000000", then
		// "13800000000".
		String phoneStr = contactEntityList.get(0).CommonContactPhone;
		if (!StringUtils.isNullOrEmpty(phoneStr)) {
			phoneStr = phoneStr.replaceAll(" ", "")
					.replaceAll("\\+86", "").replaceAll("-", "");
			mEtPhoneNumber.setText(phoneStr);
		}
	}

	@Override
	public void error(Exception e) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result first passes to ContactOperateIml, which reports picked contacts to success
		// or error with this activity as the listener. After that, only RESULT_OK with code 1000
		// reads the chosen company from the "Company" extra.
		ContactOperateIml
				.onActivityResult(requestCode, resultCode, data, this);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:// 选择公司
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					mOutCompanyInfo = (OutCompanyInfo) bundle
							.getSerializable("Company");
					if (mOutCompanyInfo != null) {
						mEtCompany.setText(mOutCompanyInfo.outcompanyname);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void leftBtnClick() {
		// Hides the soft keyboard before leaving. Any failure is ignored so the navigation still
		// happens.
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		super.leftBtnClick();
	}

	@Override
	public void onBackPressed() {
		// Hides the soft keyboard before going back. Any failure is ignored so the back navigation
		// still runs.
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		super.onBackPressed();
	}

	private void getPermission() {
		PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
		// Both read and write contact permissions are checked and requested as one group.
		String[] Contact = new String[] { "android.permission.READ_CONTACTS",
				"android.permission.WRITE_CONTACTS" };
		if (mPermissionsChecker.lacksPermissions(Contact)) {
			PermissionUtils mPermissionUtils = new PermissionUtils(this);
			mPermissionUtils.requestPermission(this, this,
					new String[][] { Contact });
		} else {
			isAll = true;
		}

	}

	@Override
	public void hasAllPermission(boolean isAll) {
		// Opens the contact picker when the permission request reports back, which completes the
		// path started in onClick.
		IContactOperate contactOperate = new ContactOperateIml(this);
		contactOperate.pickerContact(mContext);
	}
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	/**
	 * These lifecycle overrides wrap the super calls with ActivityInfo tracing. Start markers come
	 * before super, end markers come after it, and finish and onStop record after super returns.
	 */
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo
				.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
