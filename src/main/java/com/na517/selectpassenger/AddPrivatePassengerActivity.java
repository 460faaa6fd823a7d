/*
 * Runs a form screen where the user enters a traveller's name, certificate type and number,
 * birthday, gender and phone, and checks them. On confirm it sends them to the presenter to be
 * saved as a personal frequent passenger and returns them to the caller. onCreate reads the
 * business type from the intent to pick the title, loads the logged-in account from shared
 * preferences, then initView wires the listeners and may prefill the form. The certificate picker,
 * checkDataValid and rightBtnClick all write into the one shared mCommonPassenger, and the
 * radio-group listener keeps mGender in step with the gender buttons. On confirm the order is:
 * validate into mCommonPassenger, copy into its nested passenger record, send the save request,
 * then set the result bundle.
 */
package com.na517.selectpassenger;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.presenter.AddPersonalPassengerContract;
import com.na517.selectpassenger.presenter.impl.AddPersonalPassengerPresenter;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.lanvedor.widget.picker.PopOneHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 添加常用出行人界面
 */

public class AddPrivatePassengerActivity extends TitleBarMVPActivity<AddPersonalPassengerContract.Presenter> implements
		RadioGroup.OnCheckedChangeListener, AddPersonalPassengerContract.View {

	/**
	 * Intent extra key holding a BizType. HOTEL_CONTACT changes the title, and TRAIN limits the
	 * certificate picker to four types.
	 */
	public static final String EXT_BIZ_TYPE = "ext.biz_type";
	private RadioGroup mRgGender;
	private RadioButton mRbMan, mRbWoman;
	private TextView mEdtBirthday, mEdtIdType;
	private EditText mEdtName, mEdtIdNum, mEtPhone;
	private AccountInfo accountInfo;// 获取当前登录用户的身份信息
	private CommonPassenger mCommonPassenger = new CommonPassenger();// 创建常用旅客对象
	/**
	 * Stays 3 until a gender button is checked, whether by the user, by prefill or by ID-card
	 * auto-fill. checkDataValid rejects 3.
	 */
	private int mGender = 3;// 0：男 1：女  3:未知
	/**
	 * When true, initView copies mCommonPassenger into the form and locks fields by certificate
	 * and staff rules.
	 */
	private boolean mIsNeedFill = false;// 是否需要预填常用旅客信息
	/**
	 * Unmasked number of the certificate chosen in the picker. checkDataValid needs it because the
	 * number field may show only a masked copy.
	 */
	private String mSelectedCertNo = null;

	/**
	 * Kept as TRAIN when the intent has no extras.
	 */
	private BizType bizType = BizType.TRAIN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_activity_input_private_passenger_layout);
		mContext = this;
		getIntentData();
		// The account is kept as a JSON string under "accountInfo". It must be parsed before
		// initView, because prefill and the picker compare its staff ID.
		accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
		initView();
	}

	// region 方法

	/**
	 * 获取 Intent 数据
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the extra is absent this is null, so the title falls through to the train or
			// flight check, and showIdType offers the full list.
			bizType = (BizType) getIntent().getSerializableExtra(EXT_BIZ_TYPE);
			if (bizType == BizType.HOTEL_CONTACT) {
				setTitle("添加联系人");
			} else {
				// 判断是火车添加乘机人还是机票添加乘机人：1：火车 0：机票
				if (bundle.getString("train", "0").equalsIgnoreCase("1")) {
					setTitle("添加乘车人");
				} else {
					setTitle("添加乘机人");
				}
			}
		}
	}

	/**
	 * Finds the views and attaches listeners. Then it locks and masks the phone field when a phone
	 * is already known, and runs the prefill block when mIsNeedFill is set.
	 */
	private void initView() {
		setRightTitle("确定");

		mEdtIdType = (TextView) findViewById(R.id.edt_id_type);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtIdNum = (EditText) findViewById(R.id.edt_id_num);
		mEdtBirthday = (TextView) findViewById(R.id.edt_birthday);
		mRgGender = (RadioGroup) findViewById(R.id.rg_gender);
		mRbMan = (RadioButton) findViewById(R.id.rb_man);
		mRbWoman = (RadioButton) findViewById(R.id.rb_woman);
		mEtPhone = (EditText) findViewById(R.id.et_phone);

		findViewById(R.id.edt_id_type).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, AddPrivatePassengerActivity.class);
				showIdType(v);
			}
		});
		mEdtBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, AddPrivatePassengerActivity.class);
				// A new picker is created on each click, and the chosen date text is written into
				// the field unchanged.
				PopBirthHelper birthHelper = new PopBirthHelper(AddPrivatePassengerActivity.this);
				birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
					@Override
					public void onClickOk(String str) {
						mEdtBirthday.setText(str);
					}
				});
				birthHelper.show(v);
			}
		});
		mRgGender.setOnCheckedChangeListener(this);
		// 身份证监听，当身份证号改变时，自动填充生日和性别
		mEdtIdNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Auto-fill only runs while the type text is exactly 身份证 and checkCertiCode
				// returns 0. Checking a radio button also fires onCheckedChanged, so mGender
				// follows the derived gender (sex code 0 gives woman, anything else man).
				if (mEdtIdType.getText().toString().trim().equals("身份证")) {
					String idNum = mEdtIdNum.getText().toString().trim();
					int r = StringUtils.checkCertiCode(idNum);
					if (r == 0) {
						mEdtBirthday.setText(StringUtils.getBirthInfo(idNum));
						if (StringUtils.getIdCardSex(idNum) == 0) {
							mRbWoman.setChecked(true);
						} else {
							mRbMan.setChecked(true);
						}
					}
				}
			}
		});
		// A known phone is shown masked by hideMiddleStr(4, ...) and disabled. checkDataValid then
		// skips phone validation because the text contains an asterisk.
		if (StringUtils.isEmpty(mCommonPassenger.CreateOrderPhoneNum)) {
			mEtPhone.setEnabled(true);
		} else {
			mEtPhone.setText(StringUtils.hideMiddleStr(4, mCommonPassenger.CreateOrderPhoneNum));
			mEtPhone.setEnabled(false);
		}
		if (mIsNeedFill) {
			if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerName)) {
				mEdtName.setText(mCommonPassenger.PassengerName);
				mEdtName.setTextColor(Color.BLACK);
			}
			if (!StringUtils.isNullOrEmpty(mCommonPassenger.Birthday)) {
				String result = StringUtils.formatBrithday(mCommonPassenger.Birthday);
				mEdtBirthday.setText(result);
				mEdtName.setTextColor(Color.BLACK);
			}
			if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)) {
				mEdtIdType.setText(mCommonPassenger.PassengerIdType);
				mEdtIdType.setTextColor(Color.BLACK);
			}
			// Gender 0 checks man and 1 checks woman. Any other value leaves both unchecked, so
			// mGender stays 3 and validation asks for a gender.
			if (mCommonPassenger.Gender == 0) {
				mRbMan.setChecked(true);
			} else if (mCommonPassenger.Gender == 1) {
				mRbWoman.setChecked(true);
			}
			// 身份证预填时，不能编辑性别和生日，必须自动根据身份证输入
			if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)
					&& mCommonPassenger.PassengerIdType.equals("身份证")) {
				// For an ID card, birthday and gender are locked. When the number passes
				// checkCertiCode they are recomputed from it, replacing the prefilled values.
				setIfClick(false);
				if (mCommonPassenger.PassengerIdNumber != null) {
					int r = StringUtils.checkCertiCode(mCommonPassenger.PassengerIdNumber);
					if (r != 0) {
						ToastUtils.showMessage("身份证格式不正确！");
					} else {
						mEdtBirthday.setText(StringUtils.getBirthInfo(mCommonPassenger.PassengerIdNumber));
						if (StringUtils.getIdCardSex(mCommonPassenger.PassengerIdNumber) == 0) {
							mRbWoman.setChecked(true);
						} else {
							mRbMan.setChecked(true);
						}
					}
					mEdtBirthday.setTextColor(Color.BLACK);
				}
			}
			// 公务身份 不能编辑
			mEdtName.setEnabled(false);
			// 预填之前判断常用人的公务信息是否存在,若存在判断常用人的StaffID和个人信息中的StaffID是否相同
			// 若相同则预填出来不需要星号显示，否则以星号隐藏显示
			String staffId = accountInfo.getmStaffIDForPay();
			// The number is masked when the passenger is an executive and the staff IDs cannot be
			// matched: no TMC info, an empty account staff ID, or differing IDs. Example:
			// IsExecutives true, staffTMCInfo.StaffID A and account staff ID B give a masked,
			// locked number. A non-executive always shows the full, editable number.
			if (((mCommonPassenger.staffTMCInfo == null || StringUtils.isNullOrEmpty(staffId)) || !staffId.equals(mCommonPassenger.staffTMCInfo.StaffID))
					&& mCommonPassenger.IsExecutives) {
				mEdtIdNum.setText(StringUtils.hideIdCardNum(mCommonPassenger.PassengerIdNumber,
						mCommonPassenger.PassengerIdTypeNum));
				// 公务身份不能编辑
				executivesType();
				mEdtName.setTextColor(Color.BLACK);
				if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)) {
					mEdtIdType.setText(mCommonPassenger.PassengerIdType);
					mEdtIdType.setTextColor(Color.BLACK);
				}
			} else {
				mEdtIdNum.setText(mCommonPassenger.PassengerIdNumber);
			}
		}
	}

	// 公务身份：证件号、生日、性别不可编辑
	private void executivesType(){
		// The certificate type stays enabled so the user can still switch certificates. The picker
		// callback reapplies this lock after each choice.
		mEdtIdNum.setEnabled(false);
		mEdtIdType.setEnabled(true);
		mEdtBirthday.setEnabled(false);
		mRbMan.setEnabled(false);
		mRbWoman.setEnabled(false);
	}

	// 设置生日和男女选择按钮是否可点击
	private void setIfClick(boolean b) {
		if (b == true) {
			mEdtBirthday.setEnabled(true);
			mRbMan.setEnabled(true);
			mRbWoman.setEnabled(true);
		} else {
			mEdtBirthday.setEnabled(false);
			mRbMan.setEnabled(false);
			mRbWoman.setEnabled(false);
		}
	}

	/**
	 * Offers 4 types for TRAIN and 18 otherwise. The picked index is stored as PassengerIdTypeNum,
	 * except 其他, which stores 99. For example, 护照 at index 1 stores 1.
	 */
	private void showIdType(View v) {
		PopOneHelper popOneHelper = new PopOneHelper(this);
		ArrayList<String> sexList = new ArrayList<String>();
		if (BizType.TRAIN.equals(bizType)) {
			sexList.add("身份证");
			sexList.add("护照");
			sexList.add("港澳通行证");
			sexList.add("台湾通行证");
		} else {
			sexList.add("身份证");
			sexList.add("护照");
			sexList.add("港澳通行证");
			sexList.add("台湾通行证");
			sexList.add("学生证");
			sexList.add("军官证");
			sexList.add("驾驶证");
			sexList.add("回乡证");
			sexList.add("台胞证");
			sexList.add("士兵证");
			sexList.add("临时身份证");
			sexList.add("户口簿");
			sexList.add("警官证");
			sexList.add("出生证明");
			sexList.add("出生日期");
			sexList.add("外国人永久居留证");
			sexList.add("国际海员证");
			sexList.add("其他");
		}
		popOneHelper.setListItem(sexList);
		popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String str, int pow) {
				mCommonPassenger.PassengerIdType = str;
				if("其他".equals(str)){
					mCommonPassenger.PassengerIdTypeNum = 99;
				}else {
					mCommonPassenger.PassengerIdTypeNum = pow;
				}
				mEdtIdType.setText(str);
				// 选择身份证后生日和性别不可编辑
				if (str.equals("身份证")) {
					setIfClick(false);
					mEdtBirthday.setTextColor(Color.BLACK);
				} else {
					setIfClick(true);
				}
				// 选择不同的证件类型，上面展示相应的证件号码
				if (mCommonPassenger.passengerCertInfos != null) {
					// Finds the first stored certificate whose type name matches the choice and
					// whose number is not empty. Its number is shown and the loop stops.
					for (PassengerCertInfo cert : mCommonPassenger.passengerCertInfos) {
						if (str.equals(cert.passengerCertTypeName)
								&& !StringUtils.isNullOrEmpty(cert.passengerCertNum)) {
							// 判断是否为公务身份，若“是”且当前登录人员的staffID和返回的staffID不同则显示星号（隐藏号）
							String staffID = accountInfo.getmStaffIDForPay();
							// Same masking rule as prefill: the number is masked for an executive
							// when the account staff ID is empty or differs from the passenger's.
							if (mCommonPassenger.IsExecutives && (StringUtils.isNullOrEmpty(staffID) ||
									!staffID.equals(mCommonPassenger.staffTMCInfo.StaffID))) {
								mEdtIdNum.setText(StringUtils.hideIdCardNum(cert.passengerCertNum, pow));
							} else {
								mEdtIdNum.setText(cert.passengerCertNum);
							}
							// Keeps the full number even when the field shows the masked one.
							mSelectedCertNo = cert.passengerCertNum;
							break;
						}
						// Each non-matching entry before a match clears the field, so if nothing
						// matches the field ends up empty.
						mEdtIdNum.setText("");
					}
				} else {
					mEdtIdNum.setText("");
				}
				if (mCommonPassenger != null) {
					if (mCommonPassenger.IsExecutives) {
						executivesType();
					}
				}
			}
		});
		popOneHelper.show(v);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rb_man gives 1, including -1 when the group is cleared.
		if (checkedId == R.id.rb_man) {
			mGender = 0;
		} else {
			mGender = 1;
		}
	}

	/**
	 * 检查数据的合法性
	 *
	 * @return true表示验证通过
	 */
	private boolean checkDataValid() {
		// Checks in order: name, type, number, ID format, gender, birthday, phone. The first
		// failure shows a toast and returns false. Fields are written into mCommonPassenger as
		// each check passes, so a failed call can leave earlier fields updated.
		boolean r = false;

		String name = mEdtName.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(name)) {
			ToastUtils.showMessage("姓名不能为空！");
		} else {
			// Inner spaces are removed, so "张 三" becomes 张三.
			mCommonPassenger.PassengerName = name.replaceAll(" ", "");
			String idType = mEdtIdType.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(idType)) {
				ToastUtils.showMessage("证件类型不能为空！");
			} else {
				mCommonPassenger.PassengerIdType = idType;
				String idNum = mEdtIdNum.getText().toString().trim();
				String birthday = mEdtBirthday.getText().toString();
				if (StringUtils.isNullOrEmpty(idNum)) {
					ToastUtils.showMessage("证件号不能为空！");
				} else {
					if ("身份证".equals(idType)) {
						// 当前显示身份证号码为完整号码，而非* 123456*********5
						if (mEdtIdNum.isEnabled()) {
							//验证身份证号码
							int r1 = StringUtils.checkCertiCode(idNum);
							if (r1 != 0) {
								ToastUtils.showMessage("身份证格式不正确！");
								return r;
							} else {
								if (idNum.contains("x")) {
									// A lowercase check letter is stored uppercase, so ...123x
									// becomes ...123X.
									idNum = idNum.toUpperCase();
								}
								birthday = StringUtils.getBirthInfo(idNum);
							}
						}
					}
					if (mGender == 3) {
						ToastUtils.showMessage(" 请选择性别！");
					} else {
						if (StringUtils.isNullOrEmpty(birthday)) {
							ToastUtils.showMessage("生日不能为空！");
						} else {
							mCommonPassenger.Gender = mGender;
							// 当且仅当在输入证件号码部分（即当前证件号码不为隐藏号时）为编辑性限制
							if (mEdtIdNum.isEnabled()) {
								// When the field is disabled, its masked text is never stored.
								// mSelectedCertNo is used instead, and if that is empty the
								// earlier PassengerIdNumber stays.
								mCommonPassenger.PassengerIdNumber = idNum.replaceAll(" ", "");
							} else if (!StringUtils.isNullOrEmpty(mSelectedCertNo)) {
								mCommonPassenger.PassengerIdNumber = mSelectedCertNo;
							}

							mCommonPassenger.Birthday = birthday;

							String phone = mEtPhone.getText().toString().trim();
							// A masked phone keeps the CreateOrderPhoneNum already set. Any other
							// text must pass isMoblie.
							if (!phone.contains("*")) {
								if (!StringUtils.isMoblie(phone)) {
									ToastUtils.showMessage("请输入正确的手机号码");
									return r;
								} else {
									mCommonPassenger.CreateOrderPhoneNum = phone;
								}
							}
							r = true;
						}
					}
				}
			}
		}
		return r;
	}

	@Override
	public void rightBtnClick() {
		// Only valid input goes on; each failure has already shown its own toast.
		boolean r = checkDataValid();
		if (r) {
			Bundle bundle = new Bundle();
			// 为本地常用人设置默认的keyId
			if (mCommonPassenger != null) {
				// The nested passenger record is created on demand and refilled from the validated
				// fields every time.
				if (mCommonPassenger.passenger == null) {
					mCommonPassenger.passenger = new FrequentPassenger();
				}
				mCommonPassenger.passenger.PassengerNameCh = mCommonPassenger.PassengerName;
				mCommonPassenger.passenger.PassengerTypeID = FrequentPassenger.convertPassengerType(mCommonPassenger.PassengerType);
				mCommonPassenger.passenger.passengerBirth = mCommonPassenger.Birthday;
				mCommonPassenger.passenger.passengerGender = mCommonPassenger.Gender;
				mCommonPassenger.passenger.passengerPhone = mCommonPassenger.CreateOrderPhoneNum;
				if (mCommonPassenger.PassengerIdNumber != null) {
					mCommonPassenger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(mCommonPassenger.PassengerIdType);
					mCommonPassenger.passenger.passengerCertTypeName = mCommonPassenger.PassengerIdType;
					mCommonPassenger.passenger.passengerCertNum = mCommonPassenger.PassengerIdNumber;
				}
			}
			if (mCommonPassenger.passenger != null
					&& StringUtils.isNullOrEmpty(mCommonPassenger.passenger.keyId)) {
				// A missing keyId is set to the MD5 of name plus certificate number. Java
				// concatenation writes a null number as the text null.
				mCommonPassenger.passenger.keyId = Md5Sign.md5(
						mCommonPassenger.passenger.PassengerNameCh + mCommonPassenger.passenger.passengerCertNum);
			}
			// The result is set right after the save call returns; nothing here waits for the save
			// response.
			savePassenger(1);
			bundle.putSerializable("Passenger", mCommonPassenger);
			qSetResult(bundle);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the soft keyboard using the name field's window token.
			imm.hideSoftInputFromWindow(mEdtName.getApplicationWindowToken(), 0);
		}
	}

	private void savePassenger(int type) {
		// Only type 1 is handled; other values do nothing.
		if (type == 1) {// 个人常用人
			savePersonalPassenger();
		}
	}

	/**
	 * 保存个人常用旅客
	 */
	private void savePersonalPassenger() {
		AddPrivatePassenger addPrivatePassenger = new AddPrivatePassenger();
		addPrivatePassenger.PassengerName = mCommonPassenger.PassengerName;
		addPrivatePassenger.PassengerTypeID = 0;
		addPrivatePassenger.PassengerCertTypeID = FrequentPassenger.convertCertType(mCommonPassenger.PassengerIdType);
		addPrivatePassenger.PassengerCertNum = mCommonPassenger.PassengerIdNumber;
		addPrivatePassenger.PassengerGender = mCommonPassenger.Gender;
		// A time is appended to the date, so a Birthday of 1990-01-01 is sent as 1990-01-01
		// 00:00:00.
		addPrivatePassenger.PassengerBirth = mCommonPassenger.Birthday + " 00:00:00";
		// Uses the CreateOrderPhoneNum checked in checkDataValid.
		addPrivatePassenger.PassengerPhone = mCommonPassenger.CreateOrderPhoneNum;
		addPrivatePassenger.BusiType = 1;
		addPrivatePassenger.TravelType = 1;
		addPrivatePassenger.CompanyName = accountInfo.getCompanyName();
		addPrivatePassenger.CompanyID = accountInfo.getCompanyID();
		addPrivatePassenger.TMCID = accountInfo.getmTMCNo();
		addPrivatePassenger.TMCName = accountInfo.getTMCName();
		addPrivatePassenger.UserName = accountInfo.getStaffName();
		addPrivatePassenger.UserNo = accountInfo.getmUserNo();
		// The staff ID is sent empty rather than taken from the account.
		addPrivatePassenger.StaffID = "";
		presenter.savePassenger(addPrivatePassenger);
	}

	@Override
	public void notifyAddOfficialResult() {

	}

	@Override
	public void initPresenter() {
		// Called before the save step; savePersonalPassenger uses this presenter.
		presenter = new AddPersonalPassengerPresenter(this);
	}

	@Override
	public void showErrorView(String msg) {

	}

	@Override
	public void showErrorMsg(String msg) {
		// Presenter errors are shown as a toast.
		ToastUtils.showMessage(msg);
	}


}
