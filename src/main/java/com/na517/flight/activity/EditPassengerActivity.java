/*
 * Edits one frequent flyer passed in the intent extras as a FlightCommonPassenger: it fills the
 * form, derives birthday and gender from a mainland ID number, and masks the ID number, phone and
 * birthday of an executive who is not the logged-in staff member. Save runs checkDataValid, which
 * copies the form into mCommonPassenger, and then checkIsThereAChild. In private mode it then
 * returns the passenger through qSetResult; in business mode it posts it through FlightDataManager
 * and returns it only after the call succeeds. mBirthDay and mChoiceCertiNo keep the unmasked
 * values while the screen shows masked ones. initIntentData must run before initView, which reads
 * mCommonPassenger throughout.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightSelectBrithDialog;
import com.na517.flight.fragment.dialog.FlightSelectOneDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.util.CardUtil;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import support.widget.custom.TextSelectorRadioButton;

/**
 * 修改乘机人
 */
@Instrumented
public class EditPassengerActivity extends TitleBarActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * The passenger being edited. checkDataValid and the ID-type dialog write the user's edits
	 * into it, and it is handed back as the activity result.
	 */
	private FlightCommonPassenger mCommonPassenger;

	private EditText mEdtName;
	private TextView mEdtIdType;
	private EditText mEdtIdNum;
	private TextSelectorRadioButton mRbMan;
	private TextSelectorRadioButton mRbWoman;
	private RadioGroup mRgEditPassengerGender;
	private TextView mEdtBirthday;
	private EditText mEtPhone;

	/**
	 * The listener is registered before initView checks any button, so each programmatic
	 * setChecked also updates this field. checkDataValid refuses to save while it is still 3.
	 */
	private int mGender = 3;// 性别0：女，1：男，3：未选择

	// 是否业务模式0：私人1：商务
	private int mBussinessTag;

	/**
	 * Dark text color applied to fields once they hold a value.
	 */
	private int mBlackColor;
	/**
	 * Read from the extras and used only on save: in private mode, a value of 2 makes a changed
	 * certificate clear isVerifyPass.
	 */
	private int mSeatClassType;

	/**
	 * Unmasked birthday, either derived from the ID number during setup or the shown text captured
	 * just before masking. checkDataValid stores it whenever the field shows "*".
	 */
	public String mBirthDay;
	/**
	 * Both snapshots default to "" rather than null, so the equals calls at save time cannot throw
	 * even when the loaded passenger had no certificate.
	 */
	private String mOriginalIdType = "";
	private String mOriginalIdCard = "";
	/**
	 * Certificate number picked through the ID-type dialog. checkDataValid uses it instead of the
	 * text when the ID field is disabled, because the text may then be masked.
	 */
	private String mChoiceCertiNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_activity_edit_passenger);
		// This must run before initView, which dereferences mCommonPassenger loaded here.
		initIntentData();
		initView();
	}

	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// initView sets the title again right after this, so its shorter title is the one that
			// ends up shown.
			setTitle("修改乘机人信息");
			mCommonPassenger = (FlightCommonPassenger) bundle
					.getSerializable("FrequentFlyerModel");
			// Bundle.getInt returns 0 when the key is absent, so a missing extra never triggers
			// the seat-class-2 branch.
			mSeatClassType = bundle.getInt("seatClassType");
		}
	}

	private void initView() {
		setTitle("修改乘机人");
		setRightTv("保存");

		mEdtName = (EditText) findViewById(R.id.et_passenger_name);
		mEdtIdType = (TextView) findViewById(R.id.et_passenger_id_type);
		mEdtIdNum = (EditText) findViewById(R.id.et_passenger_id_number);
		mRbMan = (TextSelectorRadioButton) findViewById(R.id.rb_edit_passenger_man);
		mRbWoman = (TextSelectorRadioButton) findViewById(R.id.rb_edit_passenger_woman);
		mRgEditPassengerGender = (RadioGroup) findViewById(R.id.rg_edit_passenger_gender);
		mEdtBirthday = (TextView) findViewById(R.id.et_edit_passenger_birthday);
		mEtPhone = (EditText) findViewById(R.id.et_edit_passenger_phone);

		mEdtIdType.setOnClickListener(this);
		mEdtBirthday.setOnClickListener(this);
		mRgEditPassengerGender.setOnCheckedChangeListener(this);

		mBlackColor = mContext.getResources().getColor(R.color.color_333333);
		// Setting the ID number, whether typed or filled in by the dialog, refreshes birthday and
		// gender only when the type text is 身份证 and checkCertiCode returns 0.
		mEdtIdNum.addTextChangedListener(new TextWatcher() {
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
				if (mEdtIdType.getText().toString().trim().equals("身份证")) {
					String idNum = mEdtIdNum.getText().toString().trim();
					int available = StringUtils.checkCertiCode(idNum);
					if (available == 0) {
						mEdtBirthday.setText(StringUtils.getBirthInfo(idNum));
						if (StringUtils.getIdCardSex(idNum) == 0) {
							// setChecked fires onCheckedChanged, so mGender follows the gender
							// derived from the ID number.
							mRbWoman.setChecked(true);
						} else {
							mRbMan.setChecked(true);
						}
					}
				}
			}
		});

		// Missing preference defaults to 0, the private mode.
		mBussinessTag = new SPUtils(mContext).getValue(
				"flight_business_personal_tag", 0);

		// 私人模式下姓名不可编辑
		if (mBussinessTag == 0) {
			mEdtName.setEnabled(false);
		}

		if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerName)) {
			mEdtName.setText(mCommonPassenger.PassengerName);
			if (mBussinessTag == 1)
				mEdtName.setTextColor(mBlackColor);
		}

		if (!StringUtils.isNullOrEmpty(mCommonPassenger.Birthday)) {
			String result = StringUtils
					.formatBrithday(mCommonPassenger.Birthday);
			mEdtBirthday.setText(result);// 格式化生日
			mEdtName.setTextColor(mBlackColor);
		}

		if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)) {
			mEdtIdType.setText(mCommonPassenger.PassengerIdType);
			mEdtIdType.setTextColor(mBlackColor);
		}

		if (mCommonPassenger.PassengerIdNumber != null) {
			mOriginalIdCard = mCommonPassenger.PassengerIdNumber;
		}
		if (mCommonPassenger.PassengerIdType != null) {
			mOriginalIdType = mCommonPassenger.PassengerIdType;
		}

		// Any Gender other than 0 or 1 leaves both buttons unchecked, so mGender stays 3 and
		// saving asks for a gender.
		if (mCommonPassenger.Gender == 0) {
			mRbWoman.setChecked(true);
		} else if (mCommonPassenger.Gender == 1) {
			mRbMan.setChecked(true);
		}

		// 身份证类型，不可修改生日性别，若已填写身份证号，根据身份证号取出生日与性别
		if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)
				&& mCommonPassenger.PassengerIdType.equals("身份证")) {
			// For an ID card, birthday and gender are locked and taken from the number below; an
			// invalid number only shows a toast and leaves the prefilled values.
			setIfClick(false);
			if (!StringUtils.isEmpty(mCommonPassenger.PassengerIdNumber)) {
				int available = StringUtils
						.checkCertiCode(mCommonPassenger.PassengerIdNumber);
				if (available != 0) {
					ToastUtils.showMessage("身份证格式不正确！");
				} else {
					mBirthDay = StringUtils
							.getBirthInfo(mCommonPassenger.PassengerIdNumber);
					mEdtBirthday.setText(mBirthDay);
					if (StringUtils
							.getIdCardSex(mCommonPassenger.PassengerIdNumber) == 0) {
						mRbWoman.setChecked(true);
					} else {
						mRbMan.setChecked(true);
					}
				}
				mEdtBirthday.setTextColor(mBlackColor);
			}
		}

		// The passenger counts as the user themself when their staffTMCInfo.StaffID equals the
		// account's staffId. Full data is shown for that case or for any non-executive; otherwise
		// the masked branch runs.
		String staffId = FlightAccountInfo.getAccountInfo().staffId;
		// 本人或非高管模式显示完整信息，否则隐藏证件号与手机号
		if ((mCommonPassenger.staffTMCInfo != null
				&& !StringUtils.isNullOrEmpty(staffId) && staffId
				.equals(mCommonPassenger.staffTMCInfo.StaffID))
				|| !mCommonPassenger.IsExecutives) {
			mEdtIdNum.setText(mCommonPassenger.PassengerIdNumber);
			if (!StringUtils.isEmpty(mCommonPassenger.CreateOrderPhoneNum)) {
				mEtPhone.setText(mCommonPassenger.CreateOrderPhoneNum);
			}
			mEtPhone.setEnabled(true);
		} else {
			if (TextUtils.isEmpty(mCommonPassenger.PassengerIdNumber)) {
				mEdtIdNum.setHint("开启高管模式,请联系本人或管理员修改");
			}
			// The masked number stays in the field, but the field is disabled, so checkDataValid
			// skips ID validation and uses mChoiceCertiNo or the stored number.
			mEdtIdNum.setText(StringUtils.hideIdCardNum(
					mCommonPassenger.PassengerIdNumber,
					mCommonPassenger.PassengerIdTypeNum));
			executivesType();
			// The first 4 is passed to hideMiddleStr with the phone. checkDataValid keeps the
			// stored phone whenever the text contains "*".
			mEtPhone.setText(StringUtils.hideMiddleStr(4,
					mCommonPassenger.CreateOrderPhoneNum));
			mEtPhone.setEnabled(false);
			mEdtIdNum.setEnabled(false);
			// For masked executives the shown birthday is masked too, so
			// checkDataValid falls back to mBirthDay.
			if (StringUtils.isNullOrEmpty(mBirthDay)) {
				mBirthDay = mEdtBirthday.getText().toString();
			}
			mEdtBirthday.setText(StringUtils.hideIdCardNum(mBirthDay, 13));
			mEdtName.setTextColor(mBlackColor);
			if (!StringUtils.isNullOrEmpty(mCommonPassenger.PassengerIdType)) {
				mEdtIdType.setText(mCommonPassenger.PassengerIdType);
				mEdtIdType.setTextColor(mBlackColor);
			}
		}
		// 乘机人是本人时可编辑证件号与手机号
		if (mCommonPassenger.staffTMCInfo != null
				&& !StringUtils.isNullOrEmpty(staffId)
				&& staffId.equals(mCommonPassenger.staffTMCInfo.StaffID)) {
			// Runs after the executive branch, so the user themself can always edit the ID number
			// and phone even if executivesType disabled them.
			mEdtIdNum.setEnabled(true);
			mEtPhone.setEnabled(true);
			mEdtIdNum.setEnabled(true);
		}

		setRightTvClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, EditPassengerActivity.class);
				// Both checks always run, so the child dialog can appear even when validation has
				// already failed. checkDataValid may also have written part of the form into
				// mCommonPassenger before it failed.
				boolean isValid = checkDataValid();
				// 含儿童乘机人不预订
				if (checkIsThereAChild()) {
					isValid = false;
				}

				if (isValid) {
					Bundle bundle = new Bundle();
					// Mirrors the validated fields into the nested FrequentPassenger that the
					// caller reads. Certificate fields are copied only when a number exists.
					if (mCommonPassenger != null) {
						if (mCommonPassenger.passenger == null) {
							mCommonPassenger.passenger = new FrequentPassenger();
						}
						mCommonPassenger.passenger.PassengerNameCh = mCommonPassenger.PassengerName;
						mCommonPassenger.passenger.PassengerTypeID = FrequentPassenger
								.convertPassengerType(mCommonPassenger.PassengerType);
						mCommonPassenger.passenger.passengerBirth = mCommonPassenger.Birthday;
						mCommonPassenger.passenger.passengerGender = mCommonPassenger.Gender;
						if (mCommonPassenger.PassengerIdNumber != null) {
							mCommonPassenger.passenger.passengerCertTypeID = mCommonPassenger.PassengerIdTypeNum;
							mCommonPassenger.passenger.passengerCertTypeName = mCommonPassenger.PassengerIdType;
							mCommonPassenger.passenger.passengerCertNum = mCommonPassenger.PassengerIdNumber;
						}
					}
					if (mCommonPassenger != null
							&& mCommonPassenger.passenger != null) {
						if (StringUtils
								.isNullOrEmpty(mCommonPassenger.passenger.keyId)) {
							// The key is built only when missing: MD5 of the Chinese name followed
							// by the cert number. A null number would be concatenated as the text
							// "null".
							mCommonPassenger.passenger.keyId = Md5Sign
									.md5(mCommonPassenger.passenger.PassengerNameCh
											+ mCommonPassenger.passenger.passengerCertNum);
						}
					}

					// 私人
					if (mBussinessTag == 0) {
						// In private mode with seat class type 2, changing the certificate number
						// or type clears isVerifyPass. mOriginalIdCard and mOriginalIdType hold
						// the number and type loaded when the screen was set up.
						if (mSeatClassType == 2) {
							if (!mOriginalIdCard
									.equals(mCommonPassenger.PassengerIdNumber)
									|| !mOriginalIdType
											.equals(mCommonPassenger.PassengerIdType)) {
								// 证件变更后需重新校验
								mCommonPassenger.isVerifyPass = false;
							}
						}
						// Private mode returns the passenger under "FrequentFlyerModel"; the
						// business path returns it under "Passenger".
						bundle.putSerializable("FrequentFlyerModel",
								mCommonPassenger);
						qSetResult(bundle);
					}
					// 商务
					else {
						// 调用保存常用乘机人接口
						savePersonalFlyer();
					}
				}
			}
		});

	}

	/**
	 * Enables or disables the birthday picker and both gender buttons together. Their values are
	 * derived from the ID number while an ID card is selected.
	 */
	private void setIfClick(boolean isClick) {
		if (isClick) {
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
	 * Two tests decide the child case. First, a certificate with type ID 0 counts when its number
	 * passes checkCertiCode and CardUtil gives an age under 12; an age of 11 is a child, 12 is
	 * not. Otherwise the Birthday just written by checkDataValid is parsed as yyyy-MM-dd, and a
	 * parse failure is only logged, so that case counts as an adult. A child shows a
	 * non-cancelable dialog and returns true.
	 */
	public boolean checkIsThereAChild() {
		boolean isHaveChild = false;
		FlightCommonPassenger flightCommonPassenger = this.mCommonPassenger;
		if (flightCommonPassenger.passengerCertInfos != null) {
			for (PassengerCertInfo certInfo : flightCommonPassenger.passengerCertInfos) {
				if (certInfo.passengerCertTypeID == 0
						&& !TextUtils.isEmpty(certInfo.passengerCertNum)) {
					if (StringUtils.checkCertiCode(certInfo.passengerCertNum) != 0) {
						continue;
					}
					int age = CardUtil
							.getAgeByIDNumber(certInfo.passengerCertNum);
					if (age < 12) {
						isHaveChild = true;
						break;
					}
				}
			}
		}

		if (!isHaveChild) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.CHINA);
			try {
				if (!TextUtils.isEmpty(flightCommonPassenger.Birthday)) {
					Date birthDay = simpleDateFormat
							.parse(flightCommonPassenger.Birthday);
					int age = CardUtil.getAgeByDate(birthDay);
					if (age < 12) {
						isHaveChild = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (isHaveChild) {
			final FlightConfirmDialog flightConfirmDialog = new FlightConfirmDialog.Builder()
					.title("不支持预订儿童票")
					.content(
							"抱歉！系统暂不支持预订儿童客票，如需预订请联系平台服务中心，谢谢！")
					.leftTvText("修改乘机人").rightTvText("服务中心")
					.leftBtnTextColor(getResources().getColor(R.color.color_d1d1d1))
					.rightBtnTextColor(getResources().getColor(R.color.main_theme_color))
					.setCancelAble(false)
					.createDialog();
			// The listener is attached after show; the dialog's buttons are used only after the
			// user taps them, so it is in place by then.
			flightConfirmDialog.show(getSupportFragmentManager(),
					"child_ticket_is_not_supported");
			flightConfirmDialog
					.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
						@Override
						public void dialogLeftBtnClick(String tag) {
							flightConfirmDialog.dismiss();
						}

						@Override
						public void dialogRightBtnClick(String tag) {
							flightConfirmDialog.dismiss();
							// Opens the call center through the application context; the dialog is
							// dismissed first.
							BuinessUrlConfig
									.targetCallCenter(BaseApplication
											.getInstance());
						}
					});
		}
		return isHaveChild;
	}

	/**
	 * Applies only when the passenger is not the logged-in staff member: it locks the ID number,
	 * birthday and gender, but leaves the ID-type picker enabled.
	 */
	private void executivesType() {
		String staffId = FlightAccountInfo.getAccountInfo().staffId;
		if (mCommonPassenger.staffTMCInfo == null
				|| StringUtils.isNullOrEmpty(staffId)
				|| !staffId.equals(mCommonPassenger.staffTMCInfo.StaffID)) {
			mEdtIdNum.setEnabled(false);
			mEdtIdType.setEnabled(true);
			mEdtBirthday.setEnabled(false);
			mRbMan.setEnabled(false);
			mRbWoman.setEnabled(false);
		}
	}

	/**
	 * Checks fields in a fixed order (name, type, number, ID format, gender, birthday, phone) and
	 * stops at the first failure with a toast. Name and type are written into mCommonPassenger
	 * before later checks can fail. All spaces are stripped, so "张 三" becomes "张三".
	 */
	private boolean checkDataValid() {
		boolean isCheckOk = false;
		String name = mEdtName.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(name)) {
			ToastUtils.showMessage("请填写姓名！");
		} else {
			mCommonPassenger.PassengerName = name.replaceAll(" ", "");
			String idType = mEdtIdType.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(idType)) {
				ToastUtils.showMessage("请填选择证件类型！");
			} else {
				mCommonPassenger.PassengerIdType = idType;

				String idNum = mEdtIdNum.getText().toString().trim();
				String birthday = mEdtBirthday.getText().toString();
				if (StringUtils.isNullOrEmpty(idNum)) {
					ToastUtils.showMessage("请填写证件号码！");
				} else {
					// ID validation runs only when the field is editable, since a masked number
					// would fail it. The number's birthday then replaces the shown one, and a
					// trailing lowercase x is upper-cased.
					if ("身份证".equals(idType) && mEdtIdNum.isEnabled()) {
						int available = StringUtils.checkCertiCode(idNum);
						if (available != 0) {
							ToastUtils.showMessage("身份证格式不正确！");
							return isCheckOk;
						}
						if (idNum.contains("x")) {
							idNum = idNum.toUpperCase();// 小写x转为大写
						}
						birthday = StringUtils.getBirthInfo(idNum);
					}

					if (mGender == 3) {
						ToastUtils.showMessage(" 请选择性别！");
					} else if (StringUtils.isNullOrEmpty(birthday)) {
						ToastUtils.showMessage("生日不能为空！");
					} else {
						mCommonPassenger.Gender = mGender;
						// A disabled field may show a masked number. The number picked in the
						// dialog is used if there is one; otherwise the stored number is left
						// unchanged.
						if (mEdtIdNum.isEnabled()) {
							mCommonPassenger.PassengerIdNumber = idNum
									.replaceAll(" ", "");
						} else {
							if (!StringUtils.isNullOrEmpty(mChoiceCertiNo)) {
								mCommonPassenger.PassengerIdNumber = mChoiceCertiNo;
							}
						}
						// A masked birthday contains "*"; the stored value falls back to
						// mBirthDay, which is set during setup from the parsed ID card number or
						// the birthday shown before masking.
						if (birthday.contains("*")) {
							mCommonPassenger.Birthday = mBirthDay;
						} else {
							mCommonPassenger.Birthday = birthday;
						}

						String phone = mEtPhone.getText().toString().trim();
						// A masked phone is left as stored. An unmasked phone, including an empty
						// one, must pass isMoblie.
						if (!phone.contains("*")) {
							if (!StringUtils.isMoblie(phone)) {
								ToastUtils.showMessage("请输入正确的手机号码");
								return isCheckOk;
							} else {
								mCommonPassenger.CreateOrderPhoneNum = phone;
							}
						}
						isCheckOk = true;
					}
				}
			}
		}
		return isCheckOk;
	}

	private void savePersonalFlyer() {
		// Builds the business-mode save request from the validated passenger plus the account's
		// company, TMC and staff fields. PassengerTypeID is fixed at 0, and BusiType and
		// TravelType at 1.
		AddPrivatePassenger req = new AddPrivatePassenger();
		req.PassengerName = mCommonPassenger.PassengerName;
		req.PassengerTypeID = 0;
		// 证件类型
		req.PassengerCertTypeID = FrequentPassenger
				.convertCertType(mCommonPassenger.PassengerIdType);
		req.PassengerCertNum = mCommonPassenger.PassengerIdNumber;
		req.PassengerGender = mCommonPassenger.Gender;
		// Appends a midnight time to the yyyy-MM-dd birthday that the request expects as a
		// date-time.
		req.PassengerBirth = mCommonPassenger.Birthday + " 00:00:00";
		req.PassengerPhone = mCommonPassenger.CreateOrderPhoneNum;
		req.BusiType = 1;
		req.TravelType = 1;

		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
		req.CompanyName = accountInfo.companyName;
		req.CompanyID = accountInfo.companyNo;
		req.TMCID = accountInfo.tmcNo;
		req.TMCName = accountInfo.tmcName;
		req.UserName = accountInfo.staffName;
		req.UserNo = accountInfo.userNo;
		req.StaffID = accountInfo.staffId;

		// On success the activity returns the passenger; on error it shows the message and stays
		// open so the user can retry.
		FlightDataManager.getInstance().savePersonalFlyer(req,
				new FlightDataResponse() {

					@Override
					public void onSuccess(Object arg) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("Passenger",
								mCommonPassenger);
						qSetResult(bundle);
					}

					@Override
					public void onError(String error) {
						ToastUtils.showMessage(error);
					}

					@Override
					public void onLoading() {
					}
				});
	}

	/**
	 * Any id other than the man button maps to 0, including -1, which RadioGroup sends when the
	 * selection is cleared.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_edit_passenger_man) {
			mGender = 1;
		} else {
			mGender = 0;
		}
	}

	@Override
	public void onClick(View view) {
		// Lets the crash-trail instrumentation record the click before it is routed.
		CrashTrail.getInstance().onClickEventEnter(view, EditPassengerActivity.class);
		int id = view.getId();
		// 证件类型
		if (id == R.id.et_passenger_id_type) {
			selectIdType();
		}
		// 生日
		else if (id == R.id.et_edit_passenger_birthday) {
			selectBirthday();
		}
	}

	// 从证件类型中，选择修改证件类型
	private void selectIdType() {
		// The names shown for picking an ID type. The dialog returns both the chosen text and the
		// int dataOne.
		ArrayList<String> documentData = new ArrayList<String>();
		documentData.add("身份证");
		documentData.add("护照");
		documentData.add("学生证");
		documentData.add("军官证");
		documentData.add("驾驶证");
		documentData.add("回乡证");
		documentData.add("台胞证");
		documentData.add("港澳通行证");
		documentData.add("台湾通行证");
		documentData.add("士兵证");
		documentData.add("临时身份证");
		documentData.add("户口簿");
		documentData.add("警官证");
		documentData.add("出生证明");
		documentData.add("出生日期");
		documentData.add("外国人永久居留证");
		documentData.add("国际海员证");
		documentData.add("其他");
		FlightSelectOneDialog flightSelectedDocumentDialog = FlightSelectOneDialog
				.newInstance(documentData);
		flightSelectedDocumentDialog.show(getSupportFragmentManager(),
				"FlightSelectedDocumentDialog");

		flightSelectedDocumentDialog
				.setOnSelectDataListener(new FlightSelectOneDialog.OnSelectDataListener() {

					@Override
					public void onOkClick(String data, int dataOne) {
						mCommonPassenger.PassengerIdType = data;
						// "其他" is forced to 99; every other type uses dataOne as given by the
						// dialog.
						if ("其他".equals(data)) {// 其他对应类型 99
							mCommonPassenger.PassengerIdTypeNum = 99;
						} else {
							mCommonPassenger.PassengerIdTypeNum = dataOne;
						}

						// The type text is updated before the number below, so the ID watcher sees
						// the new type when the number changes.
						mEdtIdType.setText(data);
						if (data.equals("身份证")) {
							// 身份证自动带出生日和性别，不可手动修改
							setIfClick(false);

							mEdtBirthday.setTextColor(mBlackColor);
						} else {
							setIfClick(true);
						}

						// 带出所选证件类型的证件号
						if (mCommonPassenger.passengerCertInfos != null) {
							// Each entry that does not match clears the field; a later match
							// overwrites it and stops the loop, and no match leaves the field
							// empty. mChoiceCertiNo changes only on a match, so after a miss it
							// keeps its earlier value.
							for (PassengerCertInfo certInfo : mCommonPassenger.passengerCertInfos) {
								if (data.equals(certInfo.passengerCertTypeName)
										&& !StringUtils
												.isNullOrEmpty(certInfo.passengerCertNum)) {
									String staffId = FlightAccountInfo
											.getAccountInfo().staffId;
									// 高管模式
									if (mCommonPassenger.IsExecutives) {
										if (StringUtils.isNullOrEmpty(staffId)
												|| mCommonPassenger.staffTMCInfo == null
												|| !staffId
														.equals(mCommonPassenger.staffTMCInfo.StaffID)) {
											// For an executive viewed by someone else, the number
											// stays masked and mChoiceCertiNo keeps the real one.
											mEdtIdNum
													.setText(StringUtils
															.hideIdCardNum(
																	certInfo.passengerCertNum,
																	dataOne));
										} else {
											mEdtIdNum
													.setText(certInfo.passengerCertNum);
										}
									} else {
										mEdtIdNum.setText(certInfo.passengerCertNum);
									}
									mChoiceCertiNo = certInfo.passengerCertNum;
									break;
								} else {
									mEdtIdNum.setText("");
								}
							}
						} else {
							mEdtIdNum.setText("");
						}

						// 更改证件类型后，判断是不是高管模式
						if (mCommonPassenger != null) {
							// Re-applies the executive locks, because setIfClick above may have
							// enabled birthday and gender.
							if (mCommonPassenger.IsExecutives) {
								executivesType();
							}
						}
					}

					@Override
					public void cancel() {
					}
				});
	}

	/**
	 * The picked date only goes into the field; checkDataValid reads it at save time, unless an
	 * editable ID number replaces it.
	 */
	private void selectBirthday() {
		FlightSelectBrithDialog flightSelectBrithDialog = FlightSelectBrithDialog
				.newInstance();
		flightSelectBrithDialog.show(getSupportFragmentManager(),
				"FlightSelectBrithDialog");
		flightSelectBrithDialog
				.setOnSelectBrithListener(new FlightSelectBrithDialog.OnSelectBrithListener() {

					@Override
					public void onOkClick(String data) {
						mEdtBirthday.setText(data);
					}

					@Override
					public void cancel() {
					}
				});
	}

}
