/*
 * Collects or edits one flight passenger's details and hands them back to the caller as the
 * "FrequentFlyerModel" extra. onCreate reads an optional passenger from the intent, then initView
 * fills the form from it and wires up the clicks. The pickers in onClick write each choice into
 * both the shared mCommonPassanger and the matching view. The finish button runs checkDataValid,
 * which copies the field text into mCommonPassanger, then mirrors it into the nested passenger
 * object before qSetResult returns it.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.lanvedor.widget.picker.PopOneHelper;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 录入机票常旅信息
 */
@Instrumented
public class InputPassengerActivity extends BaseActivity implements View.OnClickListener {

	private TextView mEdtPassengerType;// 乘机人类型
	private TextView mEdtIdType;// 证件类型
	private EditText mEdtName;
	private EditText mEdtIdNum;
	private TextView mEdtBirthday;// 生日
	private EditText mEdtPhoneNum;// 电话号码
	private TextView mTvFinishBtn;
	private TextView mEdtGerder;// 性别
	/**
	 * Shared model that the pickers and validation edit; it is replaced by the intent's object
	 * when one is passed, otherwise it starts empty.
	 */
	private FlightCommonPassanger mCommonPassanger = new FlightCommonPassanger();
	
	/**
	 * True only when the intent carried a passenger model, and it gates all prefilling in
	 * initView.
	 */
	private boolean mIsNeedFill = false;
	/**
	 * Read from the intent; when true, a passenger whose ID is not an ID card must have a birthday
	 * before finishing.
	 */
	private boolean mIsNeedFillBirthday = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_passenger_layout);
		// Must run before initView, which reads mIsNeedFill and mCommonPassanger to decide what to
		// prefill.
		getIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing key or a null value keeps the empty default model and leaves
				// mIsNeedFill false.
				FlightCommonPassanger flightFlyerModel = (FlightCommonPassanger) bundle.getSerializable("FrequentFlyerModel");
				mIsNeedFillBirthday = bundle.getBoolean("IsNeedFillBirthday");
				if(flightFlyerModel != null){
					mCommonPassanger = flightFlyerModel;	
					mIsNeedFill = true;
				}				
			}
		}
	}
	
	private void initView() {
		setTitle("乘机人");
		mEdtPassengerType = (TextView) findViewById(R.id.edt_passenger_type);
		mEdtIdType = (TextView) findViewById(R.id.edt_id_type);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtIdNum = (EditText) findViewById(R.id.edt_id_num);
		mEdtPhoneNum = (EditText) findViewById(R.id.edt_phone_num);
		mTvFinishBtn = (TextView) findViewById(R.id.tv_finish_btn);
		mEdtBirthday = (TextView) findViewById(com.na517.flight.R.id.edt_birthday);
		mEdtGerder = (TextView) findViewById(R.id.edt_gender);
		
		// Defaults to 0 when the key is unset; a value of 0 locks the name and phone fields in
		// prefill mode further down.
		int bussinessTag = new SPUtils(mContext).getValue("BusinessPersonalTag", 0);
		
		if(mIsNeedFill){			
			if(!StringUtils.isEmpty(mCommonPassanger.PassengerName)){
				mEdtName.setText(mCommonPassanger.PassengerName);		
				// Prefilled values are shown in gray, while empty fields get a black hint (or
				// black text for the picker views).
				mEdtName.setTextColor(Color.GRAY);
			}else{
				mEdtName.setHintTextColor(Color.BLACK);
			}			
			
			if(!StringUtils.isEmpty(mCommonPassanger.PassengerIdNumber)){
				mEdtIdNum.setText(mCommonPassanger.PassengerIdNumber);
				mEdtIdNum.setTextColor(Color.GRAY);
			}else{
				mEdtIdNum.setHintTextColor(Color.BLACK);
			}		
			
			if(!StringUtils.isEmpty(mCommonPassanger.PassengerIdType)){
				mEdtIdType.setText(mCommonPassanger.PassengerIdType);
				mEdtIdType.setTextColor(Color.GRAY);
			}else{
				mEdtIdType.setTextColor(Color.BLACK);
			}		
			
			if(!StringUtils.isEmpty(mCommonPassanger.PassengerType)){
				mEdtPassengerType.setText(mCommonPassanger.PassengerType);
				mEdtPassengerType.setTextColor(Color.GRAY);
			}else{
				mEdtPassengerType.setTextColor(Color.BLACK);
			}
				
			if(!StringUtils.isEmpty(mCommonPassanger.Phone)){
				mEdtPhoneNum.setText(mCommonPassanger.Phone);	
				mEdtPhoneNum.setTextColor(Color.GRAY);
			}else{
				mEdtPhoneNum.setHintTextColor(Color.BLACK);
			}
			
			if(!StringUtils.isEmpty(mCommonPassanger.Birthday)){
				mEdtBirthday.setText(mCommonPassanger.Birthday);
				mEdtBirthday.setTextColor(Color.GRAY);
			}else{
				mEdtBirthday.setHintTextColor(Color.BLACK);
			}
			
			// Gender 1 maps to 男 and 0 to 女, which matches the index order of the gender picker
			// list; any other value leaves the view unchanged.
			if(mCommonPassanger.Gender == 1){//男
				mEdtGerder.setText("男");
				mEdtGerder.setTextColor(Color.GRAY);
			}else if(mCommonPassanger.Gender == 0){//女
				mEdtGerder.setText("女");
				mEdtGerder.setTextColor(Color.GRAY);
			}
			
			// For an ID card the birthday is derived from the ID number, overwriting any Birthday
			// shown just above.
			if (!StringUtils.isEmpty(mCommonPassanger.PassengerIdType) && mCommonPassanger.PassengerIdType.equals("身份证")) {
				mEdtBirthday.setText(StringUtils.getBirthInfo(mCommonPassanger.PassengerIdNumber));
				mEdtBirthday.setTextColor(Color.GRAY);
			}
			
			// Applies only when prefilling: with a business tag of 0, a passed-in passenger's name
			// and phone cannot be edited.
			if (bussinessTag == 0) {
				mEdtName.setEnabled(false);
				mEdtPhoneNum.setEnabled(false);
			}
			
		}
		
		
		// Name, ID number and phone are plain EditTexts; only the picker views and the finish
		// button get this listener.
		mEdtIdType.setOnClickListener(this);
		mEdtPassengerType.setOnClickListener(this);
		mTvFinishBtn.setOnClickListener(this);
		mEdtBirthday.setOnClickListener(this);
		mEdtGerder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.edt_passenger_type) {
			PopOneHelper helper = new PopOneHelper(InputPassengerActivity.this);
			final ArrayList<String> passengerTypeList = new ArrayList<String>();
			// Only one choice is offered, so the picker can only set the passenger type to 成人.
			passengerTypeList.add("成人");
			helper.setListItem(passengerTypeList);
			helper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String value, int index) {
					mCommonPassanger.PassengerType = value;
					mEdtPassengerType.setText(value);
				}
			});
			helper.show(v);
		} else if (v.getId() == R.id.edt_id_type) {
			PopOneHelper helper = new PopOneHelper(InputPassengerActivity.this);
			final ArrayList<String> passengerIDTypeList = new ArrayList<String>();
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
			passengerIDTypeList.add("外国人久居留证");
			passengerIDTypeList.add("国际海员证");
			passengerIDTypeList.add("其他");
			helper.setListItem(passengerIDTypeList);
			helper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String value, int index) {
					// The previous type is kept so the else branch restores the stored number
					// only when the same type is picked again.
					String previousIdType = mCommonPassanger.PassengerIdType;
					mCommonPassanger.PassengerIdType = value;
					mEdtIdType.setText(value);	
					// With stored certificates, the number field shows the first one whose type
					// name equals the choice and whose number is non-empty. Each non-matching
					// entry clears the field, so it ends empty when nothing matches. Example:
					// picking 护照 with [身份证 X, 护照 Y] clears once, then shows Y.
					if(mCommonPassanger.passengerCertInfos != null && mCommonPassanger.passengerCertInfos.size() != 0){
						for(PassengerCertInfo certInfo : mCommonPassanger.passengerCertInfos){
							if(value.equals(certInfo.passengerCertTypeName)&&StringUtils.isNotEmpty(certInfo.passengerCertNum)){
								mEdtIdNum.setText(certInfo.passengerCertNum);
								break;
							}
							mEdtIdNum.setText("");
						}
					}else{
						if(value.equals(previousIdType)){
							mEdtIdNum.setText(mCommonPassanger.PassengerIdNumber);
						}else{
							mEdtIdNum.setText("");
						}
					}
				}

			});
			helper.show(v);
		} else if (v.getId() == com.na517.flight.R.id.edt_birthday) {
			PopBirthHelper helper = new PopBirthHelper(InputPassengerActivity.this);
			helper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String birthday) {
					// Only the view changes here; checkDataValid later reads this text into
					// Birthday.
					mEdtBirthday.setText(birthday);
				}
			});
			helper.show(v);
		} else if (v.getId() == R.id.tv_finish_btn) {//完成信息录入
			// On failure checkDataValid has already shown a toast, so nothing else happens and the
			// activity stays open.
			boolean isValid = checkDataValid();
			if (isValid) {
				Bundle bundle = new Bundle();
				// When the nested passenger is present, it gets the same values, with the type
				// names converted to IDs by FrequentPassenger, so both forms agree in the returned
				// model.
				if( mCommonPassanger.passenger!= null){
					mCommonPassanger.passenger.PassengerNameCh = mCommonPassanger.PassengerName;
					mCommonPassanger.passenger.passengerCertNum = mCommonPassanger.PassengerIdNumber;
					mCommonPassanger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(mCommonPassanger.PassengerIdType) ;
					mCommonPassanger.passenger.passengerCertTypeName = mCommonPassanger.PassengerIdType;
					mCommonPassanger.passenger.PassengerTypeID = FrequentPassenger.convertPassengerType(mCommonPassanger.PassengerType);
					mCommonPassanger.passenger.PassengerTypeName = mCommonPassanger.PassengerType;
					mCommonPassanger.passenger.passengerBirth = mCommonPassanger.Birthday;
					mCommonPassanger.passenger.passengerGender = mCommonPassanger.Gender;
				}
				bundle.putSerializable("FrequentFlyerModel", mCommonPassanger);
				qSetResult(bundle);
			}
		} else if (v.getId() == R.id.edt_gender) {
			PopOneHelper helper = new PopOneHelper(InputPassengerActivity.this);
			final ArrayList<String> genderList = new ArrayList<String>();
			// Order matters: index 0 is 女 and index 1 is 男, and the index is stored directly as
			// Gender, matching the mapping in initView.
			genderList.add("女");
			genderList.add("男");
			helper.setListItem(genderList);
			helper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String value, int index) {
					mCommonPassanger.Gender = index;
					mEdtGerder.setText(value);
				}
			});
			helper.show(v);
		}
	}

	/**
	 * Checks name, passenger type, ID type, ID number, birthday and phone in that order, stopping
	 * at the first failure with a toast and returning false. Each value that passes is written
	 * into mCommonPassanger before the next check, so a failed attempt can still leave earlier
	 * fields updated. It returns true only once the phone check passes.
	 */
	private boolean checkDataValid() {
		boolean isValid = false;
		// 姓名
		String name = mEdtName.getText().toString().trim();
		if (StringUtils.isEmpty(name)) {
			ToastUtils.showMessage("姓名不能为空！");
		} else {
			mCommonPassanger.PassengerName = name;
			// 乘客类型
			String passengerType = mEdtPassengerType.getText().toString().trim();
			if (StringUtils.isEmpty(passengerType)) {
				ToastUtils.showMessage("乘客类型不能为空！");
			} else {
				mCommonPassanger.PassengerType = passengerType;
				// 证件类型
				String idType = mEdtIdType.getText().toString().trim();
				if (StringUtils.isEmpty(idType)) {
					ToastUtils.showMessage("证件类型不能为空！");
				} else {
					mCommonPassanger.PassengerIdType = idType;
					// 证件号
					String idNum = mEdtIdNum.getText().toString().trim();
					// Unlike the other fields, the birthday text is not trimmed.
					String birthday = mEdtBirthday.getText().toString();
					if (StringUtils.isEmpty(idNum)) {
						ToastUtils.showMessage("证件号不能为空！");
					} else {
						
						
						if ("身份证".equals(idType)) {
							// Any non-zero result from checkCertiCode is treated as an invalid ID
							// number.
							int check = StringUtils.checkCertiCode(idNum);
							if (check != 0) {
								ToastUtils.showMessage("身份证格式不正确！");
								return isValid;
							} else {
								// For an ID card the stored birthday always comes from the number,
								// so the picker text is ignored.
								birthday = StringUtils.getBirthInfo(idNum);
							}
						} else {// 非身份证，生日非空校验
							// For other ID types, an empty birthday is rejected only when the
							// caller asked for it through IsNeedFillBirthday.
							if (StringUtils.isEmpty(birthday)&&mIsNeedFillBirthday) {
								ToastUtils.showMessage("生日不能为空！");
								return isValid;
							}
						}

						mCommonPassanger.PassengerIdNumber = idNum;
						mCommonPassanger.Birthday = birthday;
						
						// Phone is optional: an empty value passes and is stored as empty, while a
						// non-empty value must pass isMoblie.
						String phone = mEdtPhoneNum.getText().toString()
								.trim();
						// 可以为空，不为空的情况下才验证是否是电话号码
						if (!StringUtils.isEmpty(phone) && !StringUtils.isMoblie(phone)) {
							ToastUtils.showMessage("电话号码格式不正确！");
						} else {
							mCommonPassanger.Phone = phone;
							isValid = true;
						}

					}
				}
			}
		}
		return isValid;
	}
	

	@Override
	public void finish() {
		super.finish();
		// The trace call is made only after super.finish has run.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		// Each lifecycle override brackets its super call with ActivityInfo calls: before it in
		// onPause, around it in onResume and onStart, and after it in onStop.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume(){
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	@Override
	public void onStart(){
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	@Override
	public void onStop(){
		super.onStop();
		ActivityInfo.stopActivity();
		}
}
