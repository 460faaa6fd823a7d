/*
 * Collects a six-digit payment password twice through one input field and, when both entries
 * match, sends it encrypted either as an account-opening request or as a password modify/reset
 * request. Which request is sent depends on the modify type held by the ModifyPayPasswordManager
 * singleton. The text watcher drives the flow: the first full entry is stored and the field is
 * cleared after a short delay, the second is compared with it, and a mismatch discards both and
 * restarts. The singleton must already hold the account id, modify type, SMS code and, for type
 * "2", the old password before this screen starts.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ModifyPayPasswordManager;
import com.na517.cashier.bean.SignData;
import com.na517.cashier.bean.request.MOpenAcountRequest;
import com.na517.cashier.bean.request.ModifyPayPwdData;
import com.na517.cashier.config.UrlCashierPath;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.HttpParamsHelper;
import com.lanvedor.utils.MyEditText;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

@Instrumented
public class NewPasswordActivity extends BaseCashierActivity {
	private MyEditText mEditText;
	private View mSetPasswordView;
	private View mSetPasswordOkView;
	private TextView mText;// 文字提示
	private String mFirstPassword = null;// 第一次输入的支付密码
	private String mSecondPassword = null;// 第二次输入的支付密码
	/**
	 * Created on the thread that builds the activity and used only to delay clearing the field
	 * after the first entry.
	 */
	private Handler mHandLer = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(mContext, "layout", "cashier_activity_new_password"));
        // getModifyType() must be non-null here because equals is called on it; "openAcount" picks
        // this title and later the direct account-opening request.
        if(ModifyPayPasswordManager.getInstance().getModifyType().equals("openAcount")){
        	setTitle("开户");
        }else{
        	setTitle("重置支付密码");
        }
        
        mEditText = (MyEditText)findViewById(Na517Resource.getIdByName(mContext, "id", "newpassword"));
        mSetPasswordView = findViewById(Na517Resource.getIdByName(mContext, "id", "set_password_view"));
        mSetPasswordOkView = findViewById(Na517Resource.getIdByName(mContext, "id", "set_password_ok_view"));
        // Starts with the entry view shown and the confirmation view hidden.
        showSetPasswordView();
        mText = (TextView)findViewById(Na517Resource.getIdByName(mContext, "id", "textguide"));//设置初始类容
        initNoteText();

        mEditText.addTextChangedListener(new TextWatcher(){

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
				// Only a length of exactly 6 acts; shorter input, and the empty text that
				// setText("") feeds back into this watcher, are ignored.
				if(s.length() == 6){
					// Fills the first slot if it is empty, otherwise the second; after the first
					// "123456" the second is still null, so the delayed-clear branch below runs.
					if(isEmptyString(mFirstPassword)){
						mFirstPassword = s.toString();
					}else if(isEmptyString(mSecondPassword)){
						mSecondPassword = s.toString();
					}
					//判断密码是否两次输入一致，不一致则提示输入两次不匹配
					if(isEmptyString(mFirstPassword) || isEmptyString(mSecondPassword)){//有一个为空
						// The 500 ms delay lets the sixth digit show before the field is cleared
						// and the prompt switches to the confirm text.
						mHandLer.postDelayed(new Runnable(){

							@Override
							public void run() {
								//延迟清空
								mEditText.setText("");//设置空
								resetNoteText();//提示可以输入第二次
							}
							
						}, 500);
						
					}else{//两者都不为空，则判断是否相等
						// On a match both slots stay set, and the first value is sent.
						if(mFirstPassword.equals(mSecondPassword)){//两次输入一致
							doSetPasswordNet(mFirstPassword);
						}else{
							
							Toast.makeText(mContext, "第一次和第二次不匹配", Toast.LENGTH_SHORT).show();
							// Clearing both slots makes the next six digits count as a new first
							// entry.
							mFirstPassword = null;
							mSecondPassword = null;
							initNoteText();//初始化类容提示
							mEditText.setText("");//设置空
						}
					}
				}
			}
		});
        ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void initPresenter() {
		super.initPresenter();
		// This presenter carries the non-account-opening request and reports back through
		// operatorPasswordSuccess and operatorPasswordFail.
		presenter = new CashierPayPresent();
	}
	
	/**
	 * Null and the one-space string count as empty; any other value, including "", counts as
	 * filled.
	 */
	private boolean isEmptyString(final String object) {
		return object == null || " ".equals(object);
	}
	
	/**Note:设置初始提示*/
	private void initNoteText() {
		mText.setText("设置6位数支付密码");
	}
	
	/**Note:重复输入提示*/
	private void resetNoteText(){
		mText.setText("再次输入支付密码以确认");
	}

	/**
	 * 设置密码到服务器
	 * @param password：密码
	 */
	private void doSetPasswordNet(String password){
		// Account opening goes straight to the network here; every other type goes through the
		// presenter in the else branch.
		if(ModifyPayPasswordManager.getInstance().getModifyType().equals("openAcount")){
			String encrypt_pwd = EncryptPasswordUtils.getEncryptPassword(getApplicationContext(), password);
			MOpenAcountRequest data = new MOpenAcountRequest();
			data.accountId = ModifyPayPasswordManager.getInstance().getAccountId();
			data.phoneNo = ModifyPayPasswordManager.getInstance().getmPhoneNo();
			data.smsCode = ModifyPayPasswordManager.getInstance().getSmsCode();
			data.payPwd = encrypt_pwd;
			
			HttpParamsHelper<MOpenAcountRequest> paramsHelper = new HttpParamsHelper<MOpenAcountRequest>();
			// The action name "open_account_info" is used both for the signed parameter string and
			// as the URL suffix below.
			String payParamsString = paramsHelper.createHttpParamsString(data, SignData.getPreInfoObject(mContext), "open_account_info");

			String url = UrlCashierPath.CASHIER_ROOT_URL + "open_account_info";
			// onLoading shows the dialog and both outcomes dismiss it; an error closes the screen
			// without a message from this callback.
			NetWorkUtils.startForCashier(mContext, url, payParamsString, new ResponseCallback() {
				
				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					Toast.makeText(mContext, "设置密码成功", Toast.LENGTH_SHORT).show();
					SignData.isSetPassword = true;
					// Closes the forgot-password screen if AppManager still tracks it, so going
					// back does not land on it.
					Activity forgetActivity = AppManager.getAppManager().findActivity(ForgetPasswordActivity.class);
					if(forgetActivity != null){
						forgetActivity.finish();
					}
					finish();
				}
				
				@Override
				public void onError(ErrorInfo error) {
					dismissLoadingDialog();
					finish();
				}
				
				@Override
				public void onLoading() {
					showLoadingDialog();
				}
			});
			
		}else{
			String encrypt_pwd = EncryptPasswordUtils.getEncryptPassword(getApplicationContext(), password);
			ModifyPayPwdData dataModel = new ModifyPayPwdData();
			dataModel.accountId = ModifyPayPasswordManager.getInstance().getAccountId();
			dataModel.modifyType = (ModifyPayPasswordManager.getInstance().getModifyType());
			// Type "2" sends the encrypted old password with a fixed smsCode of "1"; any other
			// type sends an empty old password and the stored SMS code.
			if(ModifyPayPasswordManager.getInstance().getModifyType().equals("2")){//如果是修改密码
				dataModel.oldPassword = EncryptPasswordUtils.getEncryptPassword(getApplicationContext(), ModifyPayPasswordManager.getInstance().getOldPassword());
				dataModel.smsCode = "1";
			}else{//如果是重置密码
				dataModel.oldPassword = "";
				dataModel.smsCode = ModifyPayPasswordManager.getInstance().getSmsCode();
			}
			dataModel.newPassword = encrypt_pwd;
			
			// The result comes back through operatorPasswordSuccess or operatorPasswordFail below.
			presenter.operatePassword(dataModel);
		}
	}
	
	/**Note:显示设置密码状态*/
	private void showSetPasswordView() {
		mSetPasswordView.setVisibility(View.VISIBLE);
		mSetPasswordOkView.setVisibility(View.GONE);
		
	}

	@Override
	public void operatorPasswordFail() {
		super.operatorPasswordFail();
		// After the base handling runs, the screen simply closes, so the user must start the flow
		// again.
		finish();
	}

	@Override
	public void operatorPasswordSuccess() {
		// Same success steps as the account-opening callback, but no loading dialog is dismissed
		// here.
		Toast.makeText(mContext, "设置密码成功", Toast.LENGTH_SHORT).show();
		SignData.isSetPassword = true;
		Activity forgetActivity = AppManager.getAppManager().findActivity(ForgetPasswordActivity.class);
		if(forgetActivity != null){
			forgetActivity.finish();
		}
		finish();
		
	}

    /**
     * Each lifecycle override below wraps the framework call with the matching ActivityInfo trace
     * call.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
	
}
