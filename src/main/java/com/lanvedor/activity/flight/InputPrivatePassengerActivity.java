/*
 * Collects or edits one flight passenger's name, ID type and number, birthday, gender and phone,
 * and returns the result to the caller in a Bundle. onCreate reads an optional passenger from the
 * extras, then initView binds the views, pre-fills them, masks the ID number and phone where
 * needed and locks fields that must not change. Picking an ID type, a birthday or a bank updates
 * mCommonPassanger, which is the single object shared by every step. On confirm, checkDataValid
 * writes the validated fields into it and rightBtnClick returns it; outside the personal edition
 * the passenger is also posted as a frequent traveler. The check button starts an
 * official-identity check; its callbacks read their parameters from this activity and record the
 * outcome on the passenger and on the remembered original ID values.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.official.AddOfficialIndentityPresent;
import com.lanvedor.business.official.CheckOfficialIdentityPresent;
import com.lanvedor.business.official.IBusinessAddOfficialIdentityView;
import com.lanvedor.business.official.IBusinessCheckOfficialIdentityView;
import com.lanvedor.business.official.model.BusiCardAuthenticationInfo;
import com.lanvedor.business.official.model.CardBankInfo;
import com.lanvedor.business.official.model.OfficialIdentityRequestParam;
import com.lanvedor.business.request.model.AddPrivatePassenger;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.model.AccountInfo;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.lanvedor.widget.picker.PopOneHelper;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class InputPrivatePassengerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IBusinessAddOfficialIdentityView,IBusinessCheckOfficialIdentityView{

	private TextView mEdtIdType;
	private EditText mEdtName;
	private EditText mEdtIdNum;
	private TextView mEdtBirthday;
	private RadioGroup mRgGender;
	private RadioButton mRbMan;
	private RadioButton mRbWoman;
	
	private LinearLayout mLlayoutOfficial;
	private TextView mTvChooseIDCard; //选择开卡银行
	private TextView mTvCheckOfficial; //校验银行
	private EditText mEtPhone;
	
	private FlightCommonPassanger mCommonPassanger = new FlightCommonPassanger();
	/**
	 * 3 means no gender chosen yet; checkDataValid refuses to save while it is still 3, and
	 * onCheckedChanged sets it to 1 or 0.
	 */
	private int mGender = 3;
	private Context mContext;
	/**
	 * True only when a passenger arrived in the extras; initView then pre-fills the form from
	 * mCommonPassanger.
	 */
	private boolean mIsNeedFill = false;
	/**
	 * 从数据中选中的证件号
	 */
	private String mChoiceCertiNo = null;
	/**
	 * Value 2 is the only one that enables the bank-card section and the re-verification logic on
	 * confirm.
	 */
	private int mSeatClassType;
	
	/**
	 * 业务标识，0：个人版
	 */
	private int mBussinessTag;
	
	private  LinearLayout mLlayoutCheckOfficial; //校验银行layout

	private  CardBankInfo mChooseBankCard; //用户选择的cardBankInfo,在选择银行卡操作时用到
	/**
	 * Kept to compare on confirm: if either value differs from what the passenger holds, a
	 * personal-edition booking with seat class 2 loses its verified flag.
	 * notifyCheckOffiicialIdentitySuccess moves both to the current values.
	 */
	private  String mOriginalIdType="";//当传进来数据后设置对应证件类型
	private  String mOriginalIdCard="";//当传进来的数据后设置对应证件号
	private static final int CHOOSE_BANKCARD_REQUEST_CODE=0x3f1;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_private_passenger_layout);
		mContext = this;
		getIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Any extras, even without a passenger, switch the title to edit mode; a passenger object in
	 * the extras replaces the blank default and turns on pre-filling.
	 */
	private void getIntentData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			setTitle("修改乘机人信息");
			FlightCommonPassanger  commonPassanger =  (FlightCommonPassanger) bundle.getSerializable("FrequentFlyerModel");
			if(commonPassanger != null && commonPassanger.PassengerIdNumber!=null){
				mOriginalIdCard=commonPassanger.PassengerIdNumber;
			}
			if(commonPassanger != null && commonPassanger.PassengerIdType!=null){
				mOriginalIdType=commonPassanger.PassengerIdType;
			}
			if(commonPassanger != null){
				mCommonPassanger = commonPassanger;
				mIsNeedFill = true;
			}
			mSeatClassType = bundle.getInt("seatClassType");
		}
		else{
			setTitle("添加乘机人");
		}
	}
	
	private void initView(){
		setRightTitle("确定");
		mEdtIdType = (TextView)findViewById(R.id.edt_id_type);
		mEdtName = (EditText)findViewById(R.id.edt_name);
		mEdtIdNum = (EditText)findViewById(R.id.edt_id_num);
		mEdtBirthday = (TextView)findViewById(com.na517.flight.R.id.edt_birthday);
		mRgGender = (RadioGroup)findViewById(R.id.rg_gender);
		mRbMan = (RadioButton)findViewById(R.id.rb_man);
		mRbWoman = (RadioButton)findViewById(R.id.rb_woman);

		mTvChooseIDCard=(TextView)findViewById(com.na517.flight.R.id.tv_official_txt);
		mTvCheckOfficial=(TextView)findViewById(com.na517.flight.R.id.tv_check_official);
		mLlayoutOfficial=(LinearLayout)findViewById(com.na517.flight.R.id.ll_check_official);
		mLlayoutCheckOfficial=(LinearLayout)findViewById(com.na517.flight.R.id.ll_official);
		mEtPhone=(EditText)findViewById(com.na517.flight.R.id.et_phone);

		mEdtIdType.setOnClickListener(this);
		mEdtBirthday.setOnClickListener(this);
		mRgGender.setOnCheckedChangeListener(this);

		// Typing an ID-card number fills birthday and gender from it, but only when the type shown
		// is the ID card ("身份证") and checkCertiCode returns 0; an invalid number leaves both
		// fields as they were.
		mEdtIdNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void  onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(mEdtIdType.getText().toString().trim().equals("身份证")){
					String idNum = mEdtIdNum.getText().toString().trim();
					int checkResult = StringUtils.checkCertiCode(idNum);
					if(checkResult == 0){
						mEdtBirthday.setText(StringUtils.getBirthInfo(idNum));
						int sex = StringUtils.getIdCardSex(idNum);
						if(sex == 0)
							mRbWoman.setChecked(true);
						else
							mRbMan.setChecked(true);
					}
				}
			}
		});

		// Missing preference reads as 0, the personal edition, in which the name field is
		// read-only.
		mBussinessTag=new SPUtils(mContext).getValue("BusinessPersonalTag",0);

		if (mBussinessTag== 0 ) {
			mEdtName.setEnabled(false);
		}
		
		if(mIsNeedFill){
			if(!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerName)) {
				mEdtName.setText(mCommonPassanger.PassengerName);
				if (mBussinessTag == 1) {
					mEdtName.setTextColor(Color.BLACK);
				}
			}
			if(!StringUtils.isNullOrEmpty(mCommonPassanger.Birthday)){
				String brithday = StringUtils.formatBrithday(mCommonPassanger.Birthday);
				mEdtBirthday.setText(brithday);
				mEdtName.setTextColor(Color.BLACK);
			}
			if(!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdType)){
				mEdtIdType.setText(mCommonPassanger.PassengerIdType);
				mEdtIdType.setTextColor(Color.BLACK);
			}
			// Gender values other than 0 or 1 leave both radio buttons unchecked. Setting a button
			// here also runs onCheckedChanged, because the listener was attached above, so mGender
			// follows the stored value.
			if(mCommonPassanger.Gender == 0)
				mRbWoman.setChecked(true);
			else if(mCommonPassanger.Gender == 1)
				mRbMan.setChecked(true);

			// For an ID card, birthday and gender come from the number and the user cannot edit
			// them; a number failing checkCertiCode only shows a toast and keeps the stored
			// birthday.
			if(!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdType)){
				if(mCommonPassanger.PassengerIdType.equals("身份证")){
					setIfClick(false);
					if(!StringUtils.isEmpty(mCommonPassanger.PassengerIdNumber)){
						int checkResult = StringUtils.checkCertiCode(mCommonPassanger.PassengerIdNumber);
						if(checkResult != 0){
							ToastUtils.showMessage("身份证格式不正确！");
						}else{
							mEdtBirthday.setText(StringUtils.getBirthInfo(mCommonPassanger.PassengerIdNumber));
							int sex = StringUtils.getIdCardSex(mCommonPassanger.PassengerIdNumber);
							if(sex == 0)
								mRbWoman.setChecked(true);
							else
								mRbMan.setChecked(true);
						}
						mEdtBirthday.setTextColor(Color.BLACK);
					}
				}
			}
			// Operator precedence groups this test as (staff info present and the logged-in staff
			// ID equals the passenger's) or not an executive. For example, an executive whose
			// staff ID differs from the user's gets the masked number and locked fields, while any
			// non-executive sees the full number.
			AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
			String StaffId = accountInfo.getmStaffIDForPay();
			//证件号完整显示：本人，或非公务旅客；否则隐藏并锁定编辑
			if(mCommonPassanger.staffTMCInfo != null
			&& !StringUtils.isNullOrEmpty(StaffId) && StaffId.equals(mCommonPassanger.staffTMCInfo.StaffID)
			|| !mCommonPassanger.IsExecutives)
				mEdtIdNum.setText(mCommonPassanger.PassengerIdNumber);
			else {
				// The masked text is what the field now holds, so checkDataValid and
				// getCheckOfficialIdentityParam read a disabled field's text as unusable and take
				// the number from elsewhere.
				mEdtIdNum.setText(StringUtils.hideIdCardNum(mCommonPassanger.PassengerIdNumber,mCommonPassanger.PassengerIdTypeNum));
				executivesType();
				mEdtName.setTextColor(Color.BLACK);
				if(!StringUtils.isNullOrEmpty(mCommonPassanger.PassengerIdType)) {
					mEdtIdType.setText(mCommonPassanger.PassengerIdType);
					mEdtIdType.setTextColor(Color.BLACK);
				}
			}

			// A stored phone is shown with its middle masked and locked; checkDataValid recognises
			// the "*" and does not overwrite the stored number.
			if(!StringUtils.isEmpty(mCommonPassanger.CreateOrderPhoneNum)){
				mEtPhone.setText(StringUtils.hideMiddleStr(4,mCommonPassanger.CreateOrderPhoneNum));
				mEtPhone.setEnabled(false);
			}else{
				mEtPhone.setEnabled(true);
			}
			
			// The bank section appears only for seat class 2 when the passenger is not yet
			// verified, and it is pre-filled with the passenger's stored bank so the check can run
			// without picking again.
			if(mSeatClassType == 2&&!mCommonPassanger.isVerifyPass){ //没有校验时才能选择开卡银行
				mChooseBankCard=new CardBankInfo();
				mChooseBankCard.cardBankID=mCommonPassanger.CardBankID;
				mChooseBankCard.cardBankName=mCommonPassanger.CardBankName;
				mLlayoutCheckOfficial.setVisibility(View.VISIBLE);
			}
			else{
				mLlayoutCheckOfficial.setVisibility(View.GONE);				
			}
			// These listeners are set only in edit mode, so a newly added passenger cannot open
			// the bank list or run the check.
			mLlayoutOfficial.setOnClickListener(this);
			mTvCheckOfficial.setOnClickListener(this);
		}
	}
	/**
	 * Locks the ID number, birthday and gender for a masked executive passenger, leaving only the
	 * ID type selectable.
	 */
	private void executivesType(){
		mEdtIdNum.setEnabled(false);
		mEdtIdType.setEnabled(true);
		mEdtBirthday.setEnabled(false);
		mRbMan.setEnabled(false);
		mRbWoman.setEnabled(false);
	}
	/**
	 * false locks birthday and gender for the ID-card type, where both are derived from the
	 * number; true unlocks them for every other type.
	 */
	private void setIfClick(boolean b){
		if(b){
			mEdtBirthday.setEnabled(true);
			mRbMan.setEnabled(true);
			mRbWoman.setEnabled(true);
		}else{
			mEdtBirthday.setEnabled(false);
			mRbMan.setEnabled(false);
			mRbWoman.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case com.na517.flight.R.id.edt_birthday:{
			PopBirthHelper birthHelper = new PopBirthHelper(InputPrivatePassengerActivity.this);
			birthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
				@Override
				public void onClickOk(String date) {
					mEdtBirthday.setText(date);
				}
			});
			birthHelper.show(v);
			break;
		}
		// The type number stored is the item's position in this list, so reordering the list
		// changes the numbers sent to the server. For example "护照" gives 1, while "其他" is forced
		// to 99 instead of its position 17.
		case R.id.edt_id_type:
		{
			PopOneHelper helper = new PopOneHelper(this);
			ArrayList<String> listItem = new ArrayList<>();
			listItem.add("身份证");
			listItem.add("护照");
			listItem.add("学生证");
			listItem.add("军官证");
			listItem.add("驾驶证");
			listItem.add("回乡证");
			listItem.add("台胞证");
			listItem.add("港澳通行证");
			listItem.add("台湾通行证");
			listItem.add("士兵证");
			listItem.add("临时身份证");
			listItem.add("户口簿");
			listItem.add("警官证");

			listItem.add("出生证明");
			listItem.add("出生日期");
			listItem.add("外国人永久居留证");
			listItem.add("国际海员证");
			listItem.add("其他");

			helper.setListItem(listItem);
			helper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
				@Override
				public void onClickOk(String item, int index) {
					mCommonPassanger.PassengerIdType = item;
					if("其他".equals(item)){
						mCommonPassanger.PassengerIdTypeNum=99;
					}else{
						mCommonPassanger.PassengerIdTypeNum = index;
					}

					mEdtIdType.setText(item);
					if (item.equals("身份证")) {
						setIfClick(false);
						mEdtBirthday.setTextColor(Color.BLACK);
					} else {
						setIfClick(true);
					}
					// Scans the passenger's saved certificates and stops at the first one whose
					// type name matches and whose number is not empty. Each non-matching entry met
					// before that clears the field, so the result is either the match or an empty
					// field.
					if (mCommonPassanger.passengerCertInfos != null) {
						ArrayList<PassengerCertInfo> certInfeos = mCommonPassanger.passengerCertInfos;
						for (PassengerCertInfo certInfo : certInfeos) {
							if (item.equals(certInfo.passengerCertTypeName)) {
								if (!StringUtils.isNullOrEmpty(certInfo.passengerCertNum)) {
									final AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
									String StaffId = accountInfo.getmStaffIDForPay();

									// Same masking rule as in initView: an executive is masked
									// unless the logged-in staff ID matches theirs. mChoiceCertiNo
									// keeps the real number so a masked field can still be saved.
									if ((mCommonPassanger.IsExecutives && (StringUtils.isNullOrEmpty(StaffId) || mCommonPassanger.staffTMCInfo == null || !StaffId.equals(mCommonPassanger.staffTMCInfo.StaffID)))) {
										mEdtIdNum.setText(StringUtils.hideIdCardNum(certInfo.passengerCertNum, index));
									} else {
										mEdtIdNum.setText(certInfo.passengerCertNum);
									}

									mChoiceCertiNo = certInfo.passengerCertNum;
									break;
								}
							}
							else
								mEdtIdNum.setText("");
						}
					}
					else
						mEdtIdNum.setText("");

					// Re-applies the executive lock, because setIfClick above may have unlocked
					// birthday and gender.
					if(mCommonPassanger != null && mCommonPassanger.IsExecutives){
						executivesType();
					}
				}
			});
			helper.show(v);
			break;
		}
		case com.na517.flight.R.id.ll_check_official:{
			// The picked bank comes back through onActivityResult.
			IntentUtils.startActivityForResult(this, OfficialBankCardListActivity.class, null, CHOOSE_BANKCARD_REQUEST_CODE);
			break;
		}
		case com.na517.flight.R.id.tv_check_official:{
				// Both check parameters and the success and failure callbacks read
				// mChooseBankCard, so the check is started only once a bank with a name is held.
				if(mChooseBankCard==null||StringUtils.isNullOrEmpty(mChooseBankCard.cardBankName)){
					ToastUtils.showMessage("请选择校验银行");
				}else{
					new CheckOfficialIdentityPresent(mContext,this).checkOfficialIdentity();
				}
			break;
			}
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.rb_man)
			mGender = 1;
		else
			mGender = 0;
	}

	/**点击确定，需要校验的数据
	 */
	private boolean checkDataValid(){
		String name = mEdtName.getText().toString().trim();
		if(StringUtils.isNullOrEmpty(name)){
			ToastUtils.showMessage("姓名不能为空！");
			return false;
		}
		else
			mCommonPassanger.PassengerName = name.replaceAll(" ", "");
		String idType = mEdtIdType.getText().toString().trim();
		if(StringUtils.isNullOrEmpty(idType)){
			ToastUtils.showMessage("证件类型不能为空！");
			return false;
		}
		mCommonPassanger.PassengerIdType = idType;
		String idNum = mEdtIdNum.getText().toString().trim();
		String birthday = mEdtBirthday.getText().toString();
		if(StringUtils.isNullOrEmpty(idNum)){
			ToastUtils.showMessage("证件号不能为空！");
			return false;
		}
		
		// For an editable ID-card number the birthday is taken from the number, overriding the
		// birthday field. A lowercase "x" is uppercased first, so "…123x" is stored as "…123X".
		if(("身份证").equals(idType) && mEdtIdNum.isEnabled()){  //证件号隐藏时不可编辑，不做校验
			int checkResult = StringUtils.checkCertiCode(idNum);
			if(checkResult != 0){
				ToastUtils.showMessage("身份证格式不正确！");
				return false;
			}
			//验证身份证时，忽略大小写
			if (idNum.contains("x")) {
				idNum = idNum.toUpperCase();
			}
			birthday = StringUtils.getBirthInfo(idNum);
		}
		if(mGender == 3){
			ToastUtils.showMessage(" 请选择性别！");
			return false;
		}

		if(StringUtils.isNullOrEmpty(birthday)){
			ToastUtils.showMessage("生日不能为空！");
			return false;
		}
		mCommonPassanger.Gender = mGender;
		// A disabled field may hold masked text, so the real number is taken from mChoiceCertiNo
		// when a certificate was picked; otherwise the number already on the passenger is kept.
		if(mEdtIdNum.isEnabled())
			mCommonPassanger.PassengerIdNumber = idNum.replaceAll(" ", "");
		else if(!StringUtils.isNullOrEmpty(mChoiceCertiNo)){
			mCommonPassanger.PassengerIdNumber = mChoiceCertiNo;
		}
		mCommonPassanger.Birthday = birthday;
		
		String phone=mEtPhone.getText().toString().trim();
		
		// Any value containing "*" counts as the masked stored phone and is left unchanged. Any
		// other value, including an empty one, must pass isMoblie before it is saved.
		if(phone.contains("*")){//显示的是脱敏手机号，不进行保存
			
		}else{
			if (!StringUtils.isMoblie(phone)) {
				ToastUtils.showMessage("请输入正确的手机号码");
				return false;
			}
			mCommonPassanger.CreateOrderPhoneNum = phone;
		}
		return true;
	}
	
	@Override
	public void rightBtnClick() {
		if(checkDataValid()){
			Bundle bundle = new Bundle();
			// Mirrors the validated fields into the nested FrequentPassenger, creating it if
			// missing, so both shapes of the passenger carry the same data.
			if(mCommonPassanger != null){
				if(mCommonPassanger.passenger == null)
					mCommonPassanger.passenger = new FrequentPassenger();
				mCommonPassanger.passenger.PassengerNameCh = mCommonPassanger.PassengerName;
				mCommonPassanger.passenger.PassengerTypeID = FrequentPassenger.convertPassengerType(mCommonPassanger.PassengerType);
				mCommonPassanger.passenger.passengerBirth = mCommonPassanger.Birthday;
				mCommonPassanger.passenger.passengerGender = mCommonPassanger.Gender;
				if(mCommonPassanger.PassengerIdNumber != null){
					mCommonPassanger.passenger.passengerCertTypeID = mCommonPassanger.PassengerIdTypeNum;
					mCommonPassanger.passenger.passengerCertTypeName = mCommonPassanger.PassengerIdType;
					mCommonPassanger.passenger.passengerCertNum = mCommonPassanger.PassengerIdNumber;
				}
			}
			// A missing keyId is derived once as the MD5 of the Chinese name followed by the
			// certificate number; an existing keyId is kept even if the name or number changed.
			if (mCommonPassanger.passenger != null && StringUtils.isNullOrEmpty(mCommonPassanger.passenger.keyId)) {
				String md5String = mCommonPassanger.passenger.PassengerNameCh + mCommonPassanger.passenger.passengerCertNum;
				mCommonPassanger.passenger.keyId = Md5Sign.md5(md5String);
			}
				
			if(mBussinessTag==0){//个人版
				if(mSeatClassType==2){
					//证件类型或证件号改变后需要重新校验
					if(!mOriginalIdCard.equals(mCommonPassanger.PassengerIdNumber) || !mOriginalIdType.equals(mCommonPassanger.PassengerIdType)){
						mCommonPassanger.isVerifyPass=false;
					}
				}
				// The add request is sent only when a bank was chosen.
				if(mSeatClassType == 2&& mChooseBankCard!=null){
					new AddOfficialIndentityPresent(this,mContext).addOfficialIdentity();
				}
				bundle.putSerializable("FrequentFlyerModel", mCommonPassanger);
				qSetResult(bundle);
			}else{
				// Outside the personal edition the passenger is also posted as a frequent
				// traveler; the result is returned at once without waiting for the response, and a
				// failed save is shown as a toast.
				savePassenger(1);
				// The result key differs by edition: "Passenger" here, "FrequentFlyerModel" in the
				// personal edition.
				bundle.putSerializable("Passenger", mCommonPassanger);
				qSetResult(bundle);
			}

		}
		
	}
	
	/**
	 * @param openType 1个人旅客录入
	 */
	private void savePassenger(int openType){
		// Only openType 1 does anything; other values save nothing.
		if(openType == 1){
			savePersonalFlyer();
		}
	}
	
	/**
	 * 保存个人旅客
	 */
	private void savePersonalFlyer(){
		AddPrivatePassenger personFlyer = new AddPrivatePassenger();
		personFlyer.PassengerName = mCommonPassanger.PassengerName;
		personFlyer.PassengerTypeID = 0;
		// The certificate type ID is converted from the type name, not taken from
		// PassengerIdTypeNum, so it does not depend on the picker's list positions.
		personFlyer.PassengerCertTypeID = FrequentPassenger.convertCertType(mCommonPassanger.PassengerIdType);
		personFlyer.PassengerCertNum = mCommonPassanger.PassengerIdNumber;
		personFlyer.PassengerGender = mCommonPassanger.Gender;
		// The birthday gets a midnight time appended before it is sent.
		personFlyer.PassengerBirth = mCommonPassanger.Birthday + " 00:00:00";
		personFlyer.PassengerPhone = mCommonPassanger.CreateOrderPhoneNum;
		personFlyer.BusiType = 1;
		personFlyer.TravelType = 1;
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		personFlyer.CompanyName = accountInfo.getCompanyName();
		personFlyer.CompanyID = accountInfo.getCompanyID();
		personFlyer.TMCID = accountInfo.getmTMCNo();
		personFlyer.TMCName = accountInfo.getTMCName();
		personFlyer.UserName = accountInfo.getStaffName();
		personFlyer.UserNo = accountInfo.getmUserNo();
		personFlyer.StaffID = accountInfo.getmStaffIDForPay();
		NetWorkUtils.start(mContext, "https://ibs.travelco.example/assistant/api", "Add_Frequent_Traveler", personFlyer, new ResponseCallback() {

			@Override
			public void onLoading() {
			}

			@Override
			public void onError(ErrorInfo error) {
				ToastUtils.showMessage(error.getMessage());
			}

			@Override
			public void onSuccess(String result) {
			}
		});
	}

	@Override
	public BusiCardAuthenticationInfo getAddOfficialRequestParam() {
		// Built from the held bank card and the passenger's current ID values. Company and staff
		// fields are filled only when the passenger has staff TMC info, and are otherwise left at
		// their defaults.
		BusiCardAuthenticationInfo requestParam = new BusiCardAuthenticationInfo();
			requestParam.CardBankID = mChooseBankCard.cardBankID;
			requestParam.CardBankName = mChooseBankCard.cardBankName;
		requestParam.CardNo = mCommonPassanger.PassengerIdNumber; //证件号
		requestParam.CardTypeID= mCommonPassanger.PassengerIdTypeNum;
		requestParam.CardTypeName = mCommonPassanger.PassengerIdType;
		requestParam.CivilServantAuthenTypeID = 1 ;
		if (mCommonPassanger.staffTMCInfo != null) {
			requestParam.CompanyID = mCommonPassanger.staffTMCInfo.CompanyID;
			requestParam.CompanyName = mCommonPassanger.staffTMCInfo.CompanyName;
		}
		requestParam.IsZFIDFProcQualifID = 1;
		if (mCommonPassanger.staffTMCInfo != null) {
			requestParam.StaffID =mCommonPassanger.staffTMCInfo.StaffID;
		}
		requestParam.StaffName=  mCommonPassanger.PassengerName;
		requestParam.AddStaff=  Na517Application.getInstance().getAccountInfo().getStaffName(); //登陆用户名
		return requestParam;
	}

	@Override
	public void notifyAddOfficialResult() {

	}

	@Override
	public OfficialIdentityRequestParam getCheckOfficialIdentityParam() {
		// The passenger name is read straight from the name field, not from mCommonPassanger, so
		// it reflects edits that have not been confirmed yet.
		OfficialIdentityRequestParam requestParam = new OfficialIdentityRequestParam();
		requestParam.validType = 1;
		requestParam.passengerName = mEdtName.getText().toString();
		requestParam.cardBankID = mChooseBankCard.cardBankID;
		requestParam.cardType = mCommonPassanger.PassengerIdTypeNum;
		// An editable field is read as shown; a disabled field may hold a masked value, so the
		// stored number is sent instead.
		if (mEdtIdNum.isEnabled()) {
			requestParam.cardNo = mEdtIdNum.getText().toString();
		} else if (!StringUtils.isNullOrEmpty(mChoiceCertiNo)) {
			requestParam.cardNo = mChoiceCertiNo;
		} else {
			requestParam.cardNo = mCommonPassanger.PassengerIdNumber;
		}
		return requestParam;
	}

	@Override
	public void notifyCheckOffiicialIdentitySuccess() {
		// Marks the passenger as verified with this bank and resets the original ID type and
		// number to the current ones, so a later confirm with these same values does not clear the
		// verified flag.
		mChooseBankCard.isCheckSuccess=true;

		mCommonPassanger.CivilServantAuthenTypeID =1;//设置是否通过校验项
		mCommonPassanger.CardBankID=mChooseBankCard.cardBankID;
		mCommonPassanger.CardBankName=mChooseBankCard.cardBankName;
		mCommonPassanger.isVerifyPass =true;
		//如果在修改证件类型或者证件号后再选择开卡银行的情况下，需要更新原始的证件类型与证件号；
		if(mCommonPassanger.PassengerIdType!=null){
			mOriginalIdType=mCommonPassanger.PassengerIdType;
		}else{
			mOriginalIdType="";
		}

		if(mCommonPassanger.PassengerIdNumber!=null) {
			mOriginalIdCard = mCommonPassanger.PassengerIdNumber;
		}else{
			mOriginalIdCard="";
		}
		mTvChooseIDCard.setText(mChooseBankCard.cardBankName);
		mTvChooseIDCard.setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.success, 0, 0, 0);//设置在左边

	}
	@Override
	public void notifyCheckOffiicialIdentityFailed() {

		// A failed check leaves the original ID values untouched, and the bank stays selected so
		// the check can be run again.
		mChooseBankCard.isCheckSuccess=false;
		mCommonPassanger.isVerifyPass=false;
		mTvChooseIDCard.setText(mChooseBankCard.cardBankName);

		mTvChooseIDCard.setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.fail, 0, 0, 0);//设置在左边
	}

	@Override
	protected void onActivityResult(final int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is read as the bank-card pick, and the card is taken from the "bankcard"
		// extra. A card without a name shows the prompt text, but it is still held, so the check
		// button will then ask the user to pick a bank.
		if(RESULT_OK==resultCode)
		{
			mChooseBankCard =(CardBankInfo) data.getSerializableExtra("bankcard");
			if (StringUtils.isNullOrEmpty(mChooseBankCard.cardBankName)) {
				mTvChooseIDCard.setText("请选择开卡银行");
			}
			else
				mTvChooseIDCard.setText(mChooseBankCard.cardBankName);

		}

	}


	/**
	 * The ActivityInfo calls below bracket or follow each lifecycle step so the tracing agent
	 * records the activity's start, resume, pause, stop and finish.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName()); 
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
