/*
 * Shows and edits the current staff member's salary card. On creation it fills the add date and
 * add user with defaults and asks a search presenter for the saved card; a found card replaces
 * those defaults through showBankCardInfoDetail. Tapping a field opens AddActivity to edit that
 * value, and onActivityResult writes the returned text into both the TextView and the shared
 * mStaffBankInfoVo; a new card number also starts a bank short-name lookup. The two check boxes
 * keep mStaffBankInfoVo.states at 1 or 0, and the right title button sends mStaffBankInfoVo
 * through the update presenter, closing the page on updateBankCardInfoDetail.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.BankCardInfoSearchDao;
import com.lanvedor.business.accountinformation.BankCardInfoSearchPresent;
import com.lanvedor.business.accountinformation.BankCardInfoUpdateDao;
import com.lanvedor.business.accountinformation.BankCardInfoUpdatePresent;
import com.lanvedor.business.accountinformation.SalaryCardShortNameSearchDao;
import com.lanvedor.business.accountinformation.SalaryCardShortNameSearchPresent;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import support.widget.custom.SvgBgCheckBox;

/**
 *
 *@title 设置工资卡信息
 *
 */
@Instrumented
public class MySalaryCardInfoActivity extends BaseActivity implements BankCardInfoSearchDao, BankCardInfoUpdateDao, View.OnClickListener
,SalaryCardShortNameSearchDao,CompoundButton.OnCheckedChangeListener{

	TextView mTvBankCardNumber;
	TextView mTvAccountName;
	TextView mTvBankShortName;
	TextView mTvBankFullName;
	TextView mTvAddTime;
	TextView mTvAddPersonName;

	/**
	 * Paired check boxes for the card's status: open sets states to 1 and closed sets it to 0, and
	 * onCheckedChanged keeps exactly one of them checked.
	 */
	private SvgBgCheckBox mCloseMode;
	private SvgBgCheckBox mOpenMode;

	/**
	 * Single record shared by every edit, lookup and save below; it starts empty and is swapped
	 * for the server record only when that record has a card number.
	 */
	private StaffBankInfoVo mStaffBankInfoVo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ActivityInfo calls here and in the lifecycle overrides below bracket the super calls
		// so each lifecycle step is traced around the framework work.
		ActivityInfo.startTraceActivity(MySalaryCardInfoActivity.this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_salary_card_info);
		initView();
		ActivityInfo.endTraceActivity(MySalaryCardInfoActivity.this.getClass().getName());
	}

	private void initView() {

		setTitle("我的工资卡信息");
		setRightTitle("保存");
		mTvBankCardNumber = (TextView) findViewById(R.id.tv_bank_card_number);
		// This id comes from a different R class than its neighbours; the matching case label in
		// onClick uses the same class, so both must change together.
		mTvAccountName = (TextView) findViewById(com.na517.flight.R.id.tv_account_name);
		mTvBankShortName = (TextView) findViewById(R.id.tv_bank_short_name);
		mTvBankFullName = (TextView) findViewById(R.id.tv_bank_full_name);
		mCloseMode = (SvgBgCheckBox)findViewById(R.id.rb_close_mode);
		mOpenMode = (SvgBgCheckBox)findViewById(R.id.rb_open_mode);
		mTvAddTime = (TextView) findViewById(R.id.tv_add_time);
		mTvAddPersonName = (TextView) findViewById(R.id.tv_add_person_name);
		mTvBankCardNumber.setOnClickListener(this);
		mTvAccountName.setOnClickListener(this);
		mTvBankShortName.setOnClickListener(this);
		mTvBankFullName.setOnClickListener(this);
		mCloseMode.setOnCheckedChangeListener(this);
		mOpenMode.setOnCheckedChangeListener(this);
		mStaffBankInfoVo = new StaffBankInfoVo();
		// Defaults shown until a saved card loads: today's date as yyyy-MM-dd and the logged-in
		// user's name, each overwritten only by a non-empty value from the server.
		mTvAddTime.setText(DateUtil.dateFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		if (userInfoTo != null) {
			mTvAddPersonName.setText(userInfoTo.userName);
		}
		// The presenter receives this activity as its BankCardInfoSearchDao, so
		// getBankCardInfoSearchParam supplies the query and showBankCardInfoDetail takes the
		// answer.
		new BankCardInfoSearchPresent(this).getBankCardInfo(mContext);
	}
	@Override
	public void rightBtnClick() {
		// Sends the record built by getBankCardInfoUpdateParam; updateBankCardInfoDetail is the
		// callback that closes the page.
		new BankCardInfoUpdatePresent(this).getBankCardInfo(mContext);
	}
	/**
	 * Each request code tags one field's edit, so onActivityResult knows which field the returned
	 * text belongs to.
	 */
	static final int REQUEST_BANK_CARD_NUMBER = 1;
	static final int REQUEST_ACCOUNT_NAME = 2;
	static final int REQUEST_BANK_SHORT_NAME = 3;
	static final int REQUEST_BANK_FULL_NAME = 4;

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, this);
		String title = "";
		String textHint = "";
		String content = "";
		int requestCode = 0;
		// -100: no specific input type for the edit page
		int inputType = -100;
		Bundle bundle = new Bundle();
		switch (view.getId()) {//账户名称，银行账号，银行简称，银行全称
			case R.id.tv_bank_card_number://银行账号
				title = "银行账户";
				textHint = "请填写银行卡卡号";
				requestCode = REQUEST_BANK_CARD_NUMBER;
				inputType = InputType.TYPE_CLASS_NUMBER;
				// The edit page opens with the field's current value, which is null until that
				// field has been set or loaded.
				content = mStaffBankInfoVo.bankAccountCipher;
				break;
			case com.na517.flight.R.id.tv_account_name://账户名
				title = "账户名称";
				textHint = "请填写账户名称";
				requestCode = REQUEST_ACCOUNT_NAME;
				content = mStaffBankInfoVo.accountNameCipher;
				break;
			case R.id.tv_bank_short_name://银行简称
				title = "银行简称";
				textHint = "请填写银行简称";
				requestCode = REQUEST_BANK_SHORT_NAME;
				content = mStaffBankInfoVo.bankShortName;
				break;
			case R.id.tv_bank_full_name://银行全称
				title = "银行全称";
				textHint = "请填写银行全称";
				requestCode = REQUEST_BANK_FULL_NAME;
				content = mStaffBankInfoVo.bankName;
				break;
		}
		// AddActivity reads these four keys and sends the edited text back under the "data" extra.
		bundle.putString("content", content);
		bundle.putString("title", title);
		bundle.putString("textHint", textHint);
		bundle.putInt("inputType", inputType);
		IntentUtils.startActivityForResult(mContext, AddActivity.class, bundle, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK returns are applied, so a cancelled edit leaves both the view and the
			// record unchanged.
			String content = data.getStringExtra("data");
			switch (requestCode) {
				case REQUEST_BANK_CARD_NUMBER:
					// The screen shows the number through hideIdCardNum, while the record keeps
					// the text exactly as entered.
					mTvBankCardNumber.setText(StringUtils.hideIdCardNum(content, 20));
					mStaffBankInfoVo.bankAccountCipher = content;
					// The lookup reads the card number just stored, because
					// getSalaryCardSearchParam returns this same record.
					new SalaryCardShortNameSearchPresent(mContext, this).searchSalaryCardShortName();
					break;
				case REQUEST_ACCOUNT_NAME:
					mTvAccountName.setText(content);
					mStaffBankInfoVo.accountNameCipher = content;
					break;
				case REQUEST_BANK_SHORT_NAME:
					mTvBankShortName.setText(content);
					mStaffBankInfoVo.bankShortName = content;
					break;
				case REQUEST_BANK_FULL_NAME:
					mTvBankFullName.setText(content);
					mStaffBankInfoVo.bankName = content;
					break;
			}
		}
	}

	@Override
	public InCurrentStaffSimpleInfoVo getBankCardInfoSearchParam() {
		InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
		// Both ids come from the logged-in account, so the lookup always targets the current staff
		// member's own card.
		inCurrentStaffSimpleInfoVo.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		inCurrentStaffSimpleInfoVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
		return inCurrentStaffSimpleInfoVo;
	}

	@Override
	public void showBankCardInfoDetail(StaffBankInfoVo staffBankInfoVo) {
		// A response without a card number is ignored, keeping the empty record and the date and
		// user defaults from initView.
		if (staffBankInfoVo != null && !StringUtils.isNullOrEmpty(staffBankInfoVo.bankAccountCipher)) {
			mStaffBankInfoVo = staffBankInfoVo;
			mTvBankCardNumber.setText(StringUtils.hideIdCardNum(staffBankInfoVo.bankAccountCipher, 20));
			mTvAccountName.setText(staffBankInfoVo.accountNameCipher);
			mTvBankShortName.setText(staffBankInfoVo.bankShortName);
			mTvBankFullName.setText(staffBankInfoVo.bankName);
			// Only states 1 shows as open; 0 or any other value shows as closed.
			if (staffBankInfoVo.states == 1) {
				mOpenMode.setChecked(true);
				mCloseMode.setChecked(false);
			} else {
				mOpenMode.setChecked(false);
				mCloseMode.setChecked(true);
			}
			// Empty add time or add user from the server would otherwise blank the defaults, so
			// those fields are set only when they have text.
			if (!StringUtils.isNullOrEmpty(staffBankInfoVo.addTime)){
				mTvAddTime.setText(staffBankInfoVo.addTime);
			}
			if (!StringUtils.isNullOrEmpty(staffBankInfoVo.addUser)){
				mTvAddPersonName.setText(staffBankInfoVo.addUser);
			}
		}
	}

	@Override
	public StaffBankInfoVo getBankCardInfoUpdateParam() {
		UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		if (userInfoTo != null) {
			// The current user is written into addUser as well as modifyUser, so the saved record
			// names whoever saves it, even over a loaded addUser.
			mStaffBankInfoVo.addUser=userInfoTo.userName;
			mStaffBankInfoVo.modifyUser=userInfoTo.userName;
		}

		mStaffBankInfoVo.companyNO=Na517Application.getInstance().getAccountInfo().getCompanyID();
		mStaffBankInfoVo.staffNO=Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		// Returns the shared record itself, so the request carries every edit made on this screen.
		return mStaffBankInfoVo;
	}

	@Override
	public void updateBankCardInfoDetail() {
		// Called once the update presenter reports a successful save; the page closes without a
		// message of its own.
		finish();
	}

	@Override
	public StaffBankInfoVo getSalaryCardSearchParam() {
		return mStaffBankInfoVo;
	}

	@Override
	public void notifySearchSalaryCardShortNameResult(StaffBankInfoVo staffBankInfoVo) {
		// An empty lookup result leaves any short name the user typed or that was loaded.
		if (staffBankInfoVo!=null&&!StringUtils.isNullOrEmpty(staffBankInfoVo.bankShortName)){
			mStaffBankInfoVo.bankShortName=staffBankInfoVo.bankShortName;
			mTvBankShortName.setText(staffBankInfoVo.bankShortName);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {

		switch (buttonView.getId()){
			case R.id.rb_open_mode:
				if (checked) {
					mStaffBankInfoVo.states=1;
					mStaffBankInfoVo.statesDes="开启";
					// Unchecking the partner box keeps the pair exclusive; states and statesDes
					// change only on a check, not on an uncheck.
					mCloseMode.setChecked(false);
				}

				break;
			case R.id.rb_close_mode:
				if (checked) {
					mStaffBankInfoVo.states=0;
					mStaffBankInfoVo.statesDes="禁用";
					mOpenMode.setChecked(false);
				}
				break;
		}
		// Unchecking the only checked box leaves neither checked, so the code falls back to
		// closed. Example: open checked, user taps open, checked is false, both are off, so states
		// becomes 0 and closed is checked.
		if (!mCloseMode.isChecked()&&!mOpenMode.isChecked()){
			mStaffBankInfoVo.states=0;
			mStaffBankInfoVo.statesDes="禁用";
			mCloseMode.setChecked(true);

		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(MySalaryCardInfoActivity.this.getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(MySalaryCardInfoActivity.this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(MySalaryCardInfoActivity.this.getClass().getName(), MySalaryCardInfoActivity.this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(MySalaryCardInfoActivity.this.getClass().getName());
	}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(MySalaryCardInfoActivity.this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(MySalaryCardInfoActivity.this.getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
