/*
 * Collects a passenger's name, identity document, gender, birthday, phone and optional outside
 * company on one form, then submits them as a new outside contact. Clicks route through onClick.
 * The ID-type picker fills mIdCardType, the company screen returns through onActivityResult with
 * request code 1000, and the contacts picker fills the phone via success. For ID cards, a text
 * watcher derives birthday and gender from the number. saveOuterFlyerInfo validates the form and
 * builds the nested request, and submitData sends it; a duplicate reply lets the user resubmit
 * with mIsRepeatAdd set to 1, and a success hands the contact back through qSetResult.
 */
package com.na517.flight.activity;

import android.Manifest;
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
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightDeptInfoTo;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.lanvedor.widget.picker.PopOneHelper;
import com.na517.selectpassenger.TitleBarActivity;
import com.na517.selectpassenger.config.UrlOutContacts;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.widget.Na517SingleDialog;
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

@Instrumented
public class AddOuterFlyerActivity extends TitleBarActivity implements View.OnClickListener,
	OnContactOperateResultListener,RadioGroup.OnCheckedChangeListener,PermissionCallBack{

	private EditText mEtNamme;
	private TextView mTvIdType,mEdtBirthday;
	private EditText mEtIdNumber;
	private EditText mEtPhoneNumber;
	private ImageView mIvContacts;
	private TextView mEtCompany;
	private RadioGroup mRgGender;
	private RadioButton mRbMan,mRbWoman;
	private LinearLayout mLySex,mLyBirth;
	private Button mBtnOk;

	/**
	 * Type code sent with the document: the picker index of the chosen type, or 99 for the last
	 * entry; it stays 0 until a type is picked.
	 */
	private int mIdCardType;
	/**
	 * Outside company returned from the company screen; while it is null the request carries no
	 * outside company number or name.
	 */
	private OutCompanyInfo mOutCompanyInfo;
	/**
	 * Sent as isrepeatjudge. It is 0 on the first submit, becomes 1 only after the user confirms
	 * adding a duplicate, and is never reset afterwards.
	 */
	private int mIsRepeatAdd;
	/**
	 * Only onCheckedChanged writes it; saveOuterFlyerInfo treats 3 as no choice for types other
	 * than the ID card.
	 */
	private int mGender = 3;//默认没有选中0：女；1：男
	/**
	 * Set only by getPermission when both contact permissions are already granted; once true it
	 * stays true for the life of the activity.
	 */
	private boolean isAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_outer_flyer);
		
		initView();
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
        
        mEtIdNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				// Acts only when the displayed type is the ID card and checkCertiCode returns 0,
				// so a partly typed or invalid number leaves birthday and gender untouched.
				String idType = mTvIdType.getText().toString().trim();
				if (idType.equals("身份证")) {

					String idNo = mEtIdNumber.getText().toString().trim();
					int checkCode = StringUtils.checkCertiCode(idNo);
					if (checkCode == 0) {

						String birth = StringUtils.getBirthInfo(idNo);
						mEdtBirthday.setText(birth);

						int sex = StringUtils.getIdCardSex(idNo);
						//0：女；1：男；3：没有选中
						if (sex == 0) {
							mRbWoman.setChecked(true);
						}else{
							mRbMan.setChecked(true);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any checked id other than the man button counts as woman (0).
		if(checkedId == R.id.rb_man){
			mGender = 1;
		}else{
			mGender = 0;
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, AddOuterFlyerActivity.class);
		int id = v.getId();
		if (id == R.id.edt_id_type) {
			showIdType(v);
		} else if (id == R.id.iv_contacts) {

			// getPermission either sets isAll at once or starts an asynchronous request; in the
			// second case the picker is opened later from hasAllPermission instead of here.
			getPermission();

			if(isAll) {
				IContactOperate contactOperate = new ContactOperateIml(this);
				contactOperate.pickerContact(mContext);
			}

		} else if (id == R.id.tv_company_name) {//选择外部公司
			Bundle bundle = new Bundle();
			bundle.putString("companyNo",FlightAccountInfo.getAccountInfo().companyNo);
			bundle.putString("companyName",FlightAccountInfo.getAccountInfo().companyName);
			// Request code 1000 is what onActivityResult matches to read the chosen company.
			IntentUtils.startActivityForResult(mContext,ChoiceCompanyActivity.class,bundle,1000);
		} else if (id == R.id.btn_ok) {
			saveOuterFlyerInfo();//提交外部乘机人
		} else if (id == R.id.tv_birthday) {
			PopBirthHelper popBirthHelper = new PopBirthHelper(this);
			popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
				@Override
				public void onClickOk(String birthday) {
					mEdtBirthday.setText(birthday);
				}
			});
			popBirthHelper.show(v);
		}
	}

	/**
	 * Checks fields in order: name, type, number, then ID-card validity or gender and birthday,
	 * then phone. It stops at the first failure with a toast and sends nothing. Every value is
	 * read from the form on each call, so the duplicate-confirm path rebuilds the request from the
	 * current fields with only isrepeatjudge changed.
	 */
	private void saveOuterFlyerInfo() {

		String fullname = mEtNamme.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(fullname)) {
			ToastUtils.showMessage("请填写姓名！");
			return;
		}
		InAddOutContactsInfoVo inAddOutContactsInfoVo = new InAddOutContactsInfoVo();//单体
		// Spaces are removed inside the name as well as trimmed at its ends, e.g. "Li  Ming"
		// becomes "LiMing"; this cleaned name is also copied to contactappell below.
		inAddOutContactsInfoVo.contactname = fullname.replaceAll(" ","");

		String idType = mTvIdType.getText().toString();
		if (StringUtils.isNullOrEmpty(idType)) {
			ToastUtils.showMessage("请选择证件类型！");
			return;
		}

		String idNo = mEtIdNumber.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(idNo)) {
			ToastUtils.showMessage("请填写证件号！");
			return;
		}

		OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();//证件
		outContactsIdCardInfoVo.isdefaultcard = 1;
		outContactsIdCardInfoVo.identitycardtype = mIdCardType;
		outContactsIdCardInfoVo.identitycardno = idNo;
		outContactsIdCardInfoVo.identitycardtypename = idType;
		// Code 99 is forced again here from the type name, matching what the picker stores for
		// that entry.
		if (outContactsIdCardInfoVo.identitycardtypename.equals("其他")){
			outContactsIdCardInfoVo.identitycardtype = 99;
		}

		OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
		
		//Gender:设置赋值：1是男  0是女 的
		if(idType.equals("身份证")){

			boolean validateIdCard = StringUtils.validateIdCard(idNo);
			if(!validateIdCard){
				ToastUtils.showMessage("请填写正确的身份证号！");
				return;
			}
			// For ID cards the gender is derived from the number, in the same way as the ID-number
			// watcher.
			outContactsInfoVo.gender = StringUtils.getIdCardSex(idNo) == 0 ? 0 : 1;

			String birth = StringUtils.getBirthInfo(idNo);
			// The date gets a midnight time appended, so a birth date D is sent as "D 00:00:00";
			// the other branch does the same with the picked date.
			outContactsInfoVo.birthday = birth+" 00:00:00";
		}else{
			// The sex and birthday rows are visible for these types, so both must have been chosen
			// before submitting.
			if(mGender == 3){
				ToastUtils.showMessage("请选择性别！");
				return;
			}
			
			String birthday = mEdtBirthday.getText().toString().trim();
			if(StringUtils.isNullOrEmpty(birthday)){
				ToastUtils.showMessage("请选择出生日期！");
				return;
			}
			outContactsInfoVo.gender = mGender;
			outContactsInfoVo.birthday = birthday+" 00:00:00";
		}

		String phone = mEtPhoneNumber.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(phone)) {
			ToastUtils.showMessage("请填写手机号！");
			return;
		}
		outContactsInfoVo.phone = phone.replaceAll(" ","");

		if(mOutCompanyInfo != null) {
			inAddOutContactsInfoVo.outcompanyno = mOutCompanyInfo.outcompanyno;//外部公司编号
			inAddOutContactsInfoVo.outcompanyname = mOutCompanyInfo.outcompanyname;//外部公司名称
		}
		FlightAccountInfo flightAccount = FlightAccountInfo.getAccountInfo();
		inAddOutContactsInfoVo.companyno = flightAccount.companyNo;
		inAddOutContactsInfoVo.companyname = flightAccount.companyName;

		inAddOutContactsInfoVo.outcontactsinfo = outContactsInfoVo;//外部联系人信息
		inAddOutContactsInfoVo.outcontactsidcardinfos = new ArrayList<OutContactsIdCardInfoVo>();
		inAddOutContactsInfoVo.outcontactsidcardinfos.add(outContactsIdCardInfoVo);//证件
		inAddOutContactsInfoVo.outcontactsinfo.contactappell = inAddOutContactsInfoVo.contactname;

		InBigAddOutContactsInfoVo inBigAddOutContactsInfoVo = new InBigAddOutContactsInfoVo();
		inBigAddOutContactsInfoVo.isrepeatjudge = mIsRepeatAdd;//是否判断重复
		inBigAddOutContactsInfoVo.opstaffname = flightAccount.staffName;
		inBigAddOutContactsInfoVo.opstaffno = flightAccount.staffId;

		inBigAddOutContactsInfoVo.inaddoutcontactsinfos = new ArrayList<InAddOutContactsInfoVo>();
		try {
			// Department lists start empty and are filled only when the account's enterprise
			// number equals its company number. That test does not depend on the department, so
			// either every entry of deptInfoList is added or none is. An exception in the loop is
			// swallowed, and the request goes out with whatever was added so far.
			inAddOutContactsInfoVo.outcontactsinfo.deptnos = new ArrayList<String>();
			inAddOutContactsInfoVo.outcontactsinfo.deptnames = new ArrayList<String>();
			
			String companyNo = flightAccount.companyNo;
			if (flightAccount.entAndTmcShortInfo != null) {
				
				for (FlightDeptInfoTo deptInfoTo : flightAccount.entAndTmcShortInfo.deptInfoList) {
					if(flightAccount.entAndTmcShortInfo.enterpriseNum.equals(companyNo)){
						inAddOutContactsInfoVo.outcontactsinfo.deptnos.add(deptInfoTo.deptNO);
						inAddOutContactsInfoVo.outcontactsinfo.deptnames.add(deptInfoTo.deptName);
					}
				}
			}
		} catch (Exception e) {
		}
		
		inBigAddOutContactsInfoVo.inaddoutcontactsinfos.add(inAddOutContactsInfoVo);

		submitData(inBigAddOutContactsInfoVo);//网络请求
	}

	private void submitData(final InBigAddOutContactsInfoVo inBigAddOutContactsInfoVo) {

		// Posts to the addOutContactsInfos method. The loading dialog is shown in onLoading and is
		// dismissed first in both onSuccess and onError.
		NetWorkUtils.start(mContext, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "addOutContactsInfos",
				inBigAddOutContactsInfoVo, new ResponseCallback() {
				@Override
				public void onLoading() {
					showLoadingDialog();
				}

				@Override
				public void onSuccess(String data) {
					dismissLoadingDialog();
					OutBaseResponseVo responseVo = JSON.parseObject(data, OutBaseResponseVo.class);
					// A null parse result only closes the loading dialog and shows no message.
					if (responseVo != null) {
						//保存成功
						if (responseVo.result) {
							Na517SingleDialog dialog = new Na517SingleDialog(mContext, "添加成功",
							"添加外部乘机人成功，并已将此乘机人保存为您所在部门的‘外部联系人’。", "确定");
							dialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
								
								@Override
								public void onConfrim() {
									Bundle bundle = new Bundle();
									// The caller receives the single contact just sent, taken from
									// the request object rather than the server reply, converted
									// to a frequent contact under key "OuterContact".
									bundle.putSerializable("OuterContact", InAddOutContactsInfoVo.convertToFrequentContacts(inBigAddOutContactsInfoVo.inaddoutcontactsinfos.get(0)));
									qSetResult(bundle);
								}
							});
							dialog.setCancelable(false);
							dialog.show();
							} else if (!responseVo.result && responseVo.code.equals("111")) {//111:重复不能添加
								Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
								dialog.show();
								dialog.setTitle("重复添加提示");
								dialog.setLeftButtonText("取消");
								dialog.setRightButtonText("添加");
								dialog.setContent("外部联系人" + mEtNamme.getText().toString() + "已存在，是否确认添加？");
								dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
									@Override
									public void onLeftClick() {						
									}

									@Override
									public void onRightClick() {
										mIsRepeatAdd = 1;
										saveOuterFlyerInfo();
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
     * 显示证件类型
     *
     */
    private void showIdType(View v){
    	
    	// List order sets the type codes, because which is the item's index: passport at index 1
    	// gives mIdCardType 1.
    	PopOneHelper onePopHelper = new PopOneHelper(this);
        ArrayList<String> list = new ArrayList<String>();
        list.add("身份证");
        list.add("护照");
        list.add("学生证");
        list.add("军官证");
        list.add("驾驶证");
        list.add("回乡证");
        list.add("台胞证");
        list.add("港澳通行证");
        list.add("台湾通行证");
        list.add("士兵证");
        list.add("临时身份证");
        list.add("户口簿");
        list.add("警官证");
        list.add("出生证明");
        list.add("出生日期");
        list.add("外国人永久居留证");
        list.add("国际海员证");
        list.add("其他");
        onePopHelper.setListItem(list);
        onePopHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
			
			@Override
			public void onClickOk(String idType, int which) {
				//身份证时，选择日期和性别一行隐藏，其他的时候显示
				if(idType.equals("身份证")){
					mLySex.setVisibility(View.GONE);
					mLyBirth.setVisibility(View.GONE);
				}else{
					mLySex.setVisibility(View.VISIBLE);
					mLyBirth.setVisibility(View.VISIBLE);
				}
				
				// The last entry, at index 17, is stored as 99 rather than its index.
				if("其他".equals(idType)){//others
					mIdCardType = 99;
				}else{
					mIdCardType = which;
				}
				mTvIdType.setText(idType);
			}
		});
        onePopHelper.show(v);
    }

	@Override
	public void success(List<Contact> contacts) {

		// Only the first returned contact is read, and only its phone number is used.
		String phoneNumber = contacts.get(0).CommonContactPhone;
		if (!StringUtils.isNullOrEmpty(phoneNumber)) {

			phoneNumber = phoneNumber.replaceAll(" ", "");
			// Spaces, then "+86", then dashes are removed, e.g. "+86 123-4567" becomes "1234567".
			phoneNumber = phoneNumber.replaceAll("\\+86", "");

			phoneNumber = phoneNumber.replaceAll("-", "");

			mEtPhoneNumber.setText(phoneNumber);
		}
	}

	@Override
	public void error(Exception e) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Forwarded before the result-code check so the contact library sees every result,
		// including cancelled ones; the company result below is read only on RESULT_OK.
		ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
		// 根据上面发送过去的请求码来区别

		if(resultCode != RESULT_OK){
			return;
		}
		
		switch (requestCode) {
		case 1000:// 选择外部公司
			Bundle extras = data.getExtras();
			if(extras != null){
				// The company screen must return the chosen company under key "Company"; a missing
				// extra leaves the previous choice in place.
				mOutCompanyInfo = (OutCompanyInfo) extras.getSerializable("Company");
				if(mOutCompanyInfo != null){
					mEtCompany.setText(mOutCompanyInfo.outcompanyname);// 外部公司名称
				}
			}
			break;
		default:
		}
	}
	
	@Override
	public void onBackPressed() {
		
		try {
			// Hides the soft keyboard using the decor view's window token before leaving; any
			// exception is swallowed so that back navigation still happens.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		
		super.onBackPressed();
	}
	
	@Override
	public void leftBtnClick() {
		
		try {
			// Same keyboard hiding as on back press, for the title bar's left button.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		
		super.leftBtnClick();
	}

	private void getPermission() {

		// Both read and write contacts permissions are needed. If either is missing,
		// PermissionUtils requests them with this activity as callback, and isAll keeps its
		// earlier value.
		PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
		final String[] permissionArr = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
		if (mPermissionsChecker.lacksPermissions(permissionArr)) {

			PermissionUtils mPermissionUtils = new PermissionUtils(this);
			mPermissionUtils.requestPermission(this, this, new String[][]{permissionArr});
		} else {
			//有权限情况
			isAll = true;
		}
	}

	@Override
	public void hasAllPermission(boolean isAll) {
		// Opens the contact picker once the permission request completes; the isAll argument is
		// not read, so the picker opens whatever it reports.
		IContactOperate contactOperate = new ContactOperateIml(this);
		contactOperate.pickerContact(mContext);
	}
}
