/*
 * Signs a user in to a 12306 railway account and returns it to the calling screen. On the login
 * tap confirmData validates the fields, then login sends the request built by getBindReq. That
 * request carries the user name, the password encrypted with a key derived from the name, a grant
 * flag and the signed-in staff's identity. The grant switch and the confirm dialog keep isGrantOn
 * in step, and getBindReq turns it into regAccount. If the server answers "true", the account is
 * saved locally and sent back in a one-element "accountList". Any other success answer sends back
 * an empty list.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.business.request.model.BindTrainAccountReq;
import com.na517.railway.business.request.model.ClStaffInfoVo;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinSwitch;

@Instrumented
public class LoginTrainAccountActivity extends BaseActivity implements View.OnClickListener, Na517ConfirmDialog.OnConfirmDialogListener {
    private EditText mUserNameEt;
    private EditText mUserPwdEt;
    private SkinSwitch mGrantSwitchBtn;
    private CustomFontButton mLoginBtn;
    /**
     * Whether colleagues may use the account. It changes only in the dialog callbacks or when the
     * switch is turned back on, and getBindReq maps it to regAccount.
     */
    private boolean isGrantOn = true;
    /*******用户********/
    private String userName;
    private String userPwd;
    private Na517ConfirmDialog dialogTip;
    private WeakReference<Context> mContextLogin;
    /**
     * One request object that getBindReq rewrites in full on every call.
     */
    private BindTrainAccountReq mBindReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_login_train_account);
        initView();
    }


    private void initView() {
        setTitle("登录12306账号");
        mLoginBtn = (CustomFontButton) findViewById(R.id.btn_login_12306);
        mUserNameEt = (EditText) findViewById(R.id.et_username);
        mUserPwdEt = (EditText) findViewById(R.id.et_password);
        mGrantSwitchBtn = (SkinSwitch) findViewById(R.id.switch_grant_colleague);
        mLoginBtn.setOnClickListener(this);
        mGrantSwitchBtn.setOnClickListener(this);
        mContextLogin = new WeakReference<Context>(mContext);
        mBindReq = new BindTrainAccountReq();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, LoginTrainAccountActivity.class);
        int id = view.getId();
        if (id == R.id.btn_login_12306) {
            // The request goes out only when both name and password are non-empty after spaces are
            // removed.
            if (confirmData() ) {
                login();
            }
        } else if (id == R.id.switch_grant_colleague) {
            switchImg();
            isShowTip();
        }
    }

    private void switchImg() {
        // Flips the switch opposite to isGrantOn. When turning off, the switch shows off while the
        // dialog is open, and the dialog button then settles both the switch and the flag.
        if (isGrantOn) {
            mGrantSwitchBtn.setChecked(false);
        } else {
            mGrantSwitchBtn.setChecked(true);
        }
    }

    private void isShowTip() {
        // Turning the grant off needs confirmation through the dialog. Turning it on takes effect
        // at once without one.
        if (isGrantOn) {
            dialogTip = new Na517ConfirmDialog(mContext, "若关闭该权限，您的同事可能无法出票，建议开启", "残忍关闭", "保持开启");
            dialogTip.setOnConfirmDialogListener(this);
            dialogTip.show();
        } else {
            mGrantSwitchBtn.setChecked(true);
            isGrantOn = true;
        }
    }

    private boolean confirmData() {
        boolean isValid = false;
        // Every space is removed, not only those at the ends: " ab c " becomes "abc".
        userName = mUserNameEt.getText().toString().replace(" ", "").trim();
        userPwd = mUserPwdEt.getText().toString().replace(" ", "").trim();

        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showMessage("请输入12306账号");
        } else if (StringUtils.isEmpty(userPwd)) {
            ToastUtils.showMessage("请输入12306密码");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void login() {
        NetWorkUtils.start(mContextLogin.get(), UrlRailwayPath.RAILWAY_ROOT_PATH, "add12306Account", getBindReq(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                ArrayList<AccountModel> accountTrainList = new ArrayList<>();
                // Only the exact body "true" counts as bound. Otherwise an empty list is still
                // returned and the screen closes through setResult.
                if ("true".equals(result)) {
                    accountTrainList.clear();
                    // The new account is persisted as the last used railway account before it is
                    // returned.
                    accountTrainList.add(getLoginAccountModel());
                    saveLastedTrainAccount(accountTrainList);
                }
                bundle.putSerializable("accountList", accountTrainList);
                IntentUtils.setResult(LoginTrainAccountActivity.this, bundle);
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Builds the account handed back to the caller. It holds the password as typed, while the
     * request holds it encrypted. regAccount comes from running getBindReq again, so it matches
     * the current grant flag.
     */
    private AccountModel getLoginAccountModel() {
        AccountModel accountModel = new AccountModel();
        accountModel.userName = userName;
        accountModel.userPassword = userPwd;
        accountModel.businessType = 1;
        accountModel.businessTypeName = "火车票";
        accountModel.channelType = 1;
        accountModel.channelTypeName = "12306账号";
        accountModel.regAccount = getBindReq().regAccount;
        return accountModel;
    }

    private BindTrainAccountReq getBindReq() {
        // "1" when colleagues are granted use, "0" otherwise.
        if (isGrantOn) {
            mBindReq.regAccount = "1";
        } else {
            mBindReq.regAccount = "0";
        }
        mBindReq.userName = userName;
        // The encryption key comes from the user name (see getDesKey), so the same name always
        // yields the same key.
        String mDesKey = getDesKey(userName);
        DESUtils desUtils = new DESUtils(mDesKey);
        try {
            mBindReq.userPassword = desUtils.encrypt(userPwd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mBindReq.modifyStaffName = AccountInfo.getAccountInfo(mContext).staffName;
        mBindReq.businessType = 1;
        mBindReq.businessTypeName = "火车票";
        mBindReq.channelTypeName = "12306账号";
        mBindReq.staffInfo = getStaffInfoVo();
        return mBindReq;
    }

    /**
     * Copies the signed-in staff's identifiers from AccountInfo into the request's staff block.
     */
    private ClStaffInfoVo getStaffInfoVo() {
        ClStaffInfoVo staffInfoVo = new ClStaffInfoVo();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        staffInfoVo.staffNo = accountInfo.staffId;
        staffInfoVo.userTMCNo=accountInfo.tmcNo;
        staffInfoVo.userCorpNo = accountInfo.companyNo;
        staffInfoVo.userNo = accountInfo.userNo;
        staffInfoVo.userDeptNo = accountInfo.deptNo;
        staffInfoVo.userCorpName=accountInfo.companyName;
        staffInfoVo.userDeptName = accountInfo.deptName;
        staffInfoVo.userName = accountInfo.userName;
        staffInfoVo.userTMCName=accountInfo.tmcName;
        return staffInfoVo;
    }

    private void saveLastedTrainAccount(ArrayList<AccountModel> mAccountLists) {
        if (null!=mAccountLists&&mAccountLists.size()>0){
            // Walks from the end and stores the first train entry (businessType 1) as
            // "name,password,regAccount" under "last12306Account", then stops. For example, "abc",
            // "pw", "1" is stored as "abc,pw,1".
            for (int i=mAccountLists.size()-1;i>-1;i--) {
                AccountModel lastTrainAccount = mAccountLists.get(i);
                if (lastTrainAccount.businessType==1){
                    String accountInfo = lastTrainAccount.userName + "," + lastTrainAccount.userPassword + "," + lastTrainAccount.regAccount;
                    SharedPreferenceHelper.preserveData(mContext , "last12306Account",accountInfo);
                    return;
                }
            }
        }
    }

    @Override
    public void onLeftClick() {
        // Left dialog button ("残忍关闭"): confirms switching the grant off.
        isGrantOn = false;
        mGrantSwitchBtn.setChecked(false);
    }

    @Override
    public void onRightClick() {
        // Right dialog button ("保持开启"): keeps the grant on and restores the switch that switchImg
        // turned off.
        isGrantOn = true;
        mGrantSwitchBtn.setChecked(true);
    }

    @NonNull
    private String getDesKey(String userName) {
        String mDesKey;
        // Always returns 8 characters. A shorter name is left-padded with '0' ("abc" becomes
        // "00000abc"), and a longer one keeps its first 8 ("abcdefghij" becomes "abcdefgh"). A
        // non-empty name is guaranteed by confirmData.
        if (userName.length() < 8) {
            mDesKey = userName;
            for (int i = 0; i < 8; i++) {
                mDesKey = "0" + mDesKey;
                if (mDesKey.length() == 8) {
                    break;
                }
            }
        } else {
            mDesKey = userName.substring(0, 8);
        }
        return mDesKey;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending bind request, which is tagged by its method name.
        NetWorkUtils.cancelRequestByTag("add12306Account");
    }
}
