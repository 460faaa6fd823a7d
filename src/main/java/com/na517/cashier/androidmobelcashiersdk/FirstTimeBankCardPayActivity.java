/*
 * Collects the holder name, phone, ID number and SMS code for a bank card being paid with for the
 * first time, and passes them to a CashierPayPresent to request an SMS code and then to pay. The
 * card detail, card number and business type come from the launching intent's extras and must be
 * loaded before the views are built. A 60-second CountDownTimer rewrites the get-code label, and
 * whether that label shows its idle text decides if another code may be requested. The presenter
 * reports back through notifyMsgCodeResult, notifyPayResult and forwardActivity, and the business
 * type picks where the screen goes after payment.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.cashier.util.Na517Resource;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

@Instrumented
public class FirstTimeBankCardPayActivity extends BaseCashierActivity {
	/**
	 * Resend wait in milliseconds: 60 * 1000 = 60000, counted down in one-second ticks by
	 * SMSCodeCount.
	 */
	public static final long GET_SMS_CODE_DISTANCE=60*1000;
	private Context mContext; 
	private CheckBox mSwitchAcceptAgrement=null;   //是否接受认证协议
	private CheckBox mSwitchAcceptSave=null;   //是否保存
	private BankCardDetailInfo mBankCardDetailInfo;    //银行卡信息
	private String mAccountName; //用户名称
	private String mIdNum; //证件号
	private String mPhone; //手机号
	private String mCardNo;            //卡号
	private String mSmsCode=null;         //短信验证码
	private SMSCodeCount mSMSCodeCount;    //获取验证码倒计时
	/**
	 * Stays null until a code request succeeds; the pay button refuses to go on while it is null.
	 */
	private PayMsgCodeResult mPayMsgCodeResult=null; //发短信消息结果
	private TextView mGetSmsCodeText;  //获取验证码按钮
	private EditText mEdtMsgCode;      //短信验证码
	private EditText mEdtAccountName;  //用户名
	private EditText mEdtPhone;        //手机号
	private EditText mEdtIdNum;
	/**
	 * Is -1 when the bundle lacks the extra, but stays 0 when there is no intent or bundle at all.
	 */
	private int mBizType;
	@Override
	public void initPresenter() {
		super.initPresenter();
		presenter = new CashierPayPresent();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_firsttime_bank_card_pay"));
		setTitle("填写银行卡信息");
		// Must run before initView, which reads mBankCardDetailInfo and mCardNo straight away.
		getIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView(){
		// 标题栏更多
		ImageView ivMore=(ImageView) findViewById(Na517Resource.getIdByName(mContext, "id","iv_more"));
		ivMore.setVisibility(View.INVISIBLE);
		// 标题栏更多分割线
		View seperateLine=findViewById(Na517Resource.getIdByName(mContext, "id","iv_seperate_line"));
		seperateLine.setVisibility(View.INVISIBLE);
		
		mEdtAccountName=(EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "edt_account_name"));
		mEdtIdNum=(EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "edt_id_num"));
		mEdtMsgCode= (EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "messageverify_edt"));
		mEdtPhone=(EditText) findViewById(Na517Resource.getIdByName(mContext, "id", "edt_phone"));
		TextView tvBankName=(TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_name"));
		tvBankName.setText(mBankCardDetailInfo.bank_name);
		TextView tvCardNum=(TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_bank_card_num"));
		TextView tvAgrement=(TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "tv_agrement"));
		tvAgrement.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				CrashTrail.getInstance().onClickEventEnter(v, FirstTimeBankCardPayActivity.class);
				Intent intent=new Intent(mContext,WebViewDisplayActivity.class);
				intent.putExtra("url", "https://cashier.example/Static/Protocol.html");
				mContext.startActivity(intent);
				
			}
		});
		// Label is the last four digits plus the card kind: for "6222020200112233" with card_type
		// 1 it shows "2233储蓄卡" (debit). Type 2 adds the credit label, and any other type shows the
		// digits alone.
		StringBuilder sb=new StringBuilder();
		sb.append(mCardNo.substring(mCardNo.length()-4, mCardNo.length()));
		if(mBankCardDetailInfo.card_type==1){
			sb.append("储蓄卡");
		}else if(mBankCardDetailInfo.card_type==2){
			sb.append("信用卡");
		}
		tvCardNum.setText(sb.toString());
		
		mSwitchAcceptAgrement=(CheckBox) findViewById(Na517Resource.getIdByName(FirstTimeBankCardPayActivity.this, "id", "check_agrement"));
		mSwitchAcceptSave=(CheckBox) findViewById(Na517Resource.getIdByName(FirstTimeBankCardPayActivity.this, "id", "check_save"));
		
		
		mGetSmsCodeText=(TextView) findViewById(Na517Resource.getIdByName(mContext, "id", "getveriftcode"));
		mGetSmsCodeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, FirstTimeBankCardPayActivity.class);
				// Proceeds only while the label is idle and name, phone and ID pass; the SMS code
				// is not checked yet (false).
				if(isCouldGetSMSCode()){
					if(checkDataValid(false)){
						// getMsgCode takes only the business type, so the card and holder data are
						// pushed to the presenter first; mSmsCode may still be null or an older
						// value here.
						presenter.setFirstTimeParament(mBankCardDetailInfo, mPayMsgCodeResult, mSmsCode, mCardNo, mAccountName, mIdNum, mPhone, mSwitchAcceptSave.isChecked());
						presenter.getMsgCode(mBizType);
						// The countdown starts as soon as the request is sent, not when it
						// succeeds; notifyMsgCodeResult cancels it on failure.
						mSMSCodeCount = new SMSCodeCount(GET_SMS_CODE_DISTANCE, 1000);
				        mSMSCodeCount.start();
					}
					
				}
			}
		});
		
		Button btnPay=(Button) findViewById(Na517Resource.getIdByName(mContext, "id", "pay_btn"));
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, FirstTimeBankCardPayActivity.class);
				// Checks run in order: a successful code request, the agreement box, then every
				// field including the SMS code.
				if(mPayMsgCodeResult==null){
					Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_LONG).show();
				}else if(!mSwitchAcceptAgrement.isChecked()){
					Toast.makeText(mContext, "请先同意安全支付协议", Toast.LENGTH_LONG).show();
				}else{
					if(checkDataValid(true)){
						presenter.setFirstTimeParament(mBankCardDetailInfo, mPayMsgCodeResult, mSmsCode, mCardNo, mAccountName, mIdNum, mPhone, mSwitchAcceptSave.isChecked());
						presenter.bankCardPay(true);
					}
				}
				
								
			}
		});
		// The icon is replaced only for a nonzero resource id; otherwise the layout's default
		// image stays.
		if(GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardDetailInfo.bank_code)!=0){
			ImageView bankIcon=(ImageView)findViewById(Na517Resource.getIdByName(mContext, "id", "iv_bank_icon"));
			bankIcon.setImageResource(GetBankCardIconUtil.getBankCardIconId(mContext, mBankCardDetailInfo.bank_code));
		}
		
	}

	/**
	 * Checks name, phone, ID presence, ID format, then optionally the SMS code, stopping at the
	 * first failure with one toast. Each field is trimmed and stored only after the earlier ones
	 * pass, so with a blank phone mIdNum and mSmsCode keep their previous values.
	 */
	private boolean checkDataValid(boolean isNeedCheckMsgCode){     //校验输入项，不通过时提示
		boolean isValid=true;
		mAccountName=mEdtAccountName.getText().toString().trim();
		if(StringUtils.isEmpty(mAccountName)){
			Toast.makeText(FirstTimeBankCardPayActivity.this, "请填写开户人", Toast.LENGTH_LONG).show();	
			isValid=false;
		}else{
			mPhone=mEdtPhone.getText().toString().trim();
			if(StringUtils.isEmpty(mPhone)){
				Toast.makeText(FirstTimeBankCardPayActivity.this, "请填电话号码", Toast.LENGTH_LONG).show();
				isValid=false;
			}else{
				mIdNum=mEdtIdNum.getText().toString().trim();
				if(StringUtils.isEmpty(mIdNum)){
					Toast.makeText(FirstTimeBankCardPayActivity.this, "请填写证件号", Toast.LENGTH_LONG).show();
					isValid=false;
				}else{
					// A non-empty ID must also pass StringUtils.validateIdCard.
					if(!StringUtils.validateIdCard(mIdNum)){
						Toast.makeText(FirstTimeBankCardPayActivity.this, "证件号不正确", Toast.LENGTH_LONG).show();
						isValid=false;
					}else{
						if(isNeedCheckMsgCode){
							mSmsCode=mEdtMsgCode.getText().toString().trim();
							
							if(StringUtils.isEmpty(mSmsCode)){
								Toast.makeText(FirstTimeBankCardPayActivity.this, "请填写短信验证码", Toast.LENGTH_LONG).show();
								isValid=false;
							}
						}
						
					}
				}
			}
		}
		return isValid;
		
	}

	
	
	


	/**
	 * If the intent or its bundle is missing, the card fields stay null and mBizType keeps its
	 * default of 0.
	 */
	private void getIntentData(){
		Intent intent=getIntent();
		if(null!=intent){
			Bundle bundle=intent.getExtras();
			if(null!=bundle){
				mBankCardDetailInfo=(BankCardDetailInfo) bundle.getSerializable("BankCardDetail");
				mCardNo=bundle.getString("CardNo");
				mBizType=bundle.getInt("BizType",-1);
				
			}
		}
	}
	
	
	
	//点击付款后结果
	@Override
	public void notifyPayResult(BankCardPayResult bankCardPayResult){
		// A null result only shows a toast and the screen stays open.
		if(bankCardPayResult==null){
			Toast.makeText(FirstTimeBankCardPayActivity.this, "未知错误", Toast.LENGTH_LONG).show();
			return;
		}
		// Car payments return an empty result bundle to the caller, train payments jump to the
		// train success page after a delay, and others open the generic success page; every branch
		// then finishes this screen.
		if(mBizType == BizType.CAR.getType()){
            Bundle bundle= new Bundle();
            qSetResult(bundle);
        }else if(mBizType==BizType.TRAIN.getType()){
		   backToTrainPaySuccess();
		}else{
			this.qStartActivity(PaySuccessActivity.class);
		}
		this.finish();
	}

	/**
	 * Opens the train success page 500 ms later on the main thread's looper.
	 */
	private void backToTrainPaySuccess()
	{
		Handler handler=new Handler();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
		        qStartActivity(TrainPaySuccessActivity.class);
		        finish();
			}
		}, 500);
	}
	
	/**
	 * Passes the prepay id and method to the web payment page under "Content" and "Type", along
	 * with the business type. Car payments start it for a result with request code 3 so
	 * onActivityResult can hand the outcome back.
	 */
	@Override
	public void forwardActivity(MAdvanceResponse mm) {
		Intent intent = new Intent(mContext, UnionPayWebviewActivity.class);
		Bundle b = new Bundle();
		b.putString("Content", mm.prepay_id);
		b.putString("Type", mm.method);
		b.putInt("BizType", mBizType);
		intent.putExtras(b);
		if(mBizType == BizType.CAR.getType()){//用车
			startActivityForResult(intent, 3);
		}else {
			mContext.startActivity(intent);
		}
	}
	
/**
 * The label counts as idle only when it exactly equals the text onFinish sets; during the
 * countdown it reads "重新获取 Ns", so requests are blocked.
 */
private boolean isCouldGetSMSCode(){               //是否可以获取短信验证码返回 true=可以获取  false=不可获取（时间未到）
	if("获取验证码".equals(mGetSmsCodeText.getText().toString())){
		return true;
	}
	return false;
}
	
	
	@Override
	public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult payMsgCodeResult){
		if(isSuccess){
			mPayMsgCodeResult=payMsgCodeResult;
		}else{
			// cancel stops further ticks, and calling onFinish directly restores the idle label so
			// the user can ask again at once.
			if(mSMSCodeCount!=null){
			mSMSCodeCount.cancel();
			mSMSCodeCount.onFinish();
			}
			Toast.makeText(FirstTimeBankCardPayActivity.this, "获取验证码失败！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 with RESULT_OK passes the returned extras on through qSetResult; a
		// result without extras is ignored.
		if(resultCode==Activity.RESULT_OK&&requestCode==3){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				qSetResult(bundle);
			}
		}
	}
	/**
	 * 定时类
	 * 
	 */
	class SMSCodeCount extends CountDownTimer {
		// millisInFuture总计时长
		// countDownInterval时间间隔(一般为1000ms)

		public SMSCodeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated: 59400 ms left gives 59400 / 1000 = 59, so
			// "59s".
			mGetSmsCodeText.setText("重新获取 " + millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			mGetSmsCodeText.setText("获取验证码");
		}
	}
	
	/**
	 * This and the following lifecycle overrides only report to the ActivityInfo tracer around the
	 * framework calls.
	 */
	@Override
	public void finish()
	{
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause()
	{
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume()
	{
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart()
	{
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop()
	{
		super.onStop();
		ActivityInfo.stopActivity();
	}
	
}
