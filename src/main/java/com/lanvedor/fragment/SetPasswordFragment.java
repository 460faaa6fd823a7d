/*
 * Asks for a new password twice, grades its strength while the user types, then hashes it and
 * passes it to a presenter through the SetPasswordDao callbacks this fragment implements.
 * Subclasses change the screen only through the setTopView, setBtn and onSetPassword hooks. After
 * the server accepts the password, the next step depends on the login type read at start-up. An
 * SMS login stores the password and continues the login, a registration logs in again with the new
 * hash, and any other type closes the activity.
 */
package com.lanvedor.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.business.accountinformation.SetPasswordDao;
import com.lanvedor.business.accountinformation.SetPasswordPresent;
import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.login.PasswordCore;
import com.lanvedor.widget.PasswordGradeView;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Instrumented
public class SetPasswordFragment extends AbstractBaseFragment implements View.OnClickListener, SetPasswordDao {
    private PasswordGradeView mGradeView;
    protected EditText mPwdEdit1;
    protected EditText mPwdEdit2;
    private View mTopView;
    private Button mBtn;
    /**
     * This holds the raw text from the first field, kept so an SMS login can store it in the
     * account info.
     */
    private String mPwd;
    /**
     * This holds the uppercase hex MD5 of the padded password; setPasswordParam and the
     * registration auto-login both read it.
     */
    private String mPwdMD5;
    /**
     * The login type is read once in initView and compared with smsLogin and registerLogin after a
     * successful save.
     */
    private String mLoginType;
    // 修改密码  短信登陆 注册

    @Override
    public void initView() {
        mTopView = $(R.id.top_view);
        mPwdEdit1 = (EditText) $(R.id.edit_password1);
        mPwdEdit2 = (EditText) $(R.id.edit_password2);
        mGradeView = (PasswordGradeView) $(R.id.password_grade_view);
        mBtn = (Button) $(R.id.btn);
        mBtn.setOnClickListener(this);
        setTopView(mTopView);
        setBtn(mBtn);
        mLoginType = Na517Application.getInstance().getAccountInfo().getLoginType();


        mPwdEdit1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String pwd = s.toString();

                // Scores are reduced to three levels: 0 and 2 pass through and any other score
                // maps to 1, so a score of 3 shows as 1. An empty field shows -1.
                if (StringUtils.isNotEmpty(pwd)) {
                    int core = PasswordCore.caculatorPwdGrade(pwd);

                    if (core == 0)
                        mGradeView.setGrade(0);
                    else if (core == 2)
                        mGradeView.setGrade(2);
                    else
                        mGradeView.setGrade(1);
                } else {
                    mGradeView.setGrade(-1);
                }
            }
        });

    }


    /**
     * This hook is called with the final hash just before the request is sent, and does nothing by
     * default.
     */
    protected void onSetPassword(String pwd) {

    }

    protected void setTopView(View view) {

    }

    protected void setBtn(Button btn) {

    }

    /**
     * Returns true only when both fields are filled, match, and score above grade 0, and each
     * failure shows one message. For example, a filled first field with an empty second field
     * reports missing input, while two different non-empty strings report a mismatch.
     */
    protected boolean checkedPassword() {

        boolean checks = true;
        String pwd1 = mPwdEdit1.getText().toString();
        String pwd2 = mPwdEdit2.getText().toString();

        if (!(StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)) && pwd1.equals(pwd2)) {
            if (PasswordCore.caculatorPwdGrade(pwd1) == 0){
                ToastUtils.showMessage("密码不符合规则");
                checks = false;
            }
        } else if (StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)) {
            ToastUtils.showMessage("完善密码信息");
            checks = false;
        } else {
            ToastUtils.showMessage("两次输入密码不相同");
            checks = false;
        }
        return checks;

    }

    @Override
    public int getContentView() {
        return R.layout.frag_set_password;
    }

    @Override
    public SetPasswordRequestBean setPasswordParam() {
        // The request carries only the user number and the hash, never the raw password.
        SetPasswordRequestBean setPassBean = new SetPasswordRequestBean();
        setPassBean.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        setPassBean.password = mPwdMD5;
        return setPassBean;
    }

    @Override
    public void setPasswordIssuccessResult(String result) {
        dismissLoadingDialog();
        if ("smsLogin".equals(mLoginType)) { // 短信登录
            // The raw password is written into the account info, and that object is then passed
            // back to setAccountInfo.
            Na517Application.getInstance().getAccountInfo().setPassWord(mPwd);
            Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
            // Without user info, the user is sent to the login screen. Otherwise login continues
            // with the LoginResultTo the activity received as its loginResult extra.
            if (Na517Application.getInstance().getAccountInfo().getmInfoTo() == null) {
                ToastUtils.showMessage("修改密码成功，请在登录界面重新登录");
                IntentUtils.startActivity(mContext, LoginDlgAct.class);
            } else
                LoginSuccessHander.manageIntent((LoginResultTo) getActivity().getIntent().getSerializableExtra("loginResult"), getActivity());
        } else if ("registerLogin".equals(mLoginType)) { // 注册成功自动登录
            // A registration logs straight in with the user name and the new hash, so it needs
            // user info to be loaded. The server's LoginResultTo then decides the next screen, and
            // errors only show a toast.
            JSONObject jO = new JSONObject();
            jO.put("userName", Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);
            jO.put("password", mPwdMD5);
            jO.put("loginType", 0);
            jO.put("loginTypeName", "0");
            jO.put("ip", "");
            jO.put("machineCode", "");

            NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlLoginPath.USERLOGIN, jO,  new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    LoginResultTo loginResultTo = JSON.parseObject(result, LoginResultTo.class);
                    LoginSuccessHander.manageIntent(loginResultTo, mContext);
                }
                @Override
                public void onLoading() {
                }
                @Override
                public void onError(ErrorInfo error) {
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        } else {
            // Any other login type just closes the hosting activity.
            getActivity().finish();
        }
    }

    @Override
    public void notifyError(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SetPasswordFragment.class);
        switch (v.getId()) {
            case R.id.btn:// 保存密码  注册  设置
                MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB_SZMM");
                if (checkedPassword()) {

                    showLoadingDialog();
                    // The hash is built in two steps: subStringMD5 pads the password to the
                    // constant's length, then md5 turns the padded text into uppercase hex.
                    mPwd = mPwdEdit1.getText().toString();
                    String mPwd = this.mPwd;
                    String Pwd = subStringMD5(this.mPwd);
                    //MD5加密，最终提交至后台
                    mPwdMD5 = md5(Pwd);
                    // mPwdMD5 is set before the presenter starts, because setPasswordParam, which
                    // this fragment supplies as the SetPasswordDao, reads it.
                    onSetPassword(mPwdMD5);

                    SetPasswordPresent setPassword = new SetPasswordPresent(this);
                    setPassword.setPasswordBusiness(mContext);

                }
                break;
            default:
                break;
        }

    }

    /**
     * 在密码后面补上固定字符串的剩余部分，使总长度为64位.
     */
    public String subStringMD5(String password) {

        String md5String = "47390b39-692a-4ed5-bbbb-15ccb2016c5955959049-8f3d-4ae6-843a-e6b1";
        int i = password.length();
        // The constant's characters from index i onward are appended, so a password of up to 64
        // characters comes out exactly 64 long. For example, a 10-character password keeps its own
        // 10 and gains the constant's last 54.
        String ms = md5String.substring(i);
        String subPasswordString = password + ms;
        return subPasswordString;
    }


    /**
     * 把用户输入的密码MD5加密
     *
     * @param subPasswordString
     */

    public String md5(String subPasswordString) {
        String s = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The text is encoded with the platform default charset before hashing.
            md.update(subPasswordString.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Each signed byte is made unsigned and written as two hex digits, with a leading
                // zero below 16: byte -1 becomes 255 and then FF, and byte 10 becomes 0A after
                // uppercasing, giving 32 characters for the 16-byte digest.
                i = b[offset];
                if (i < 0) i += 256;
                if (i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            s = buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the exception is only printed and null is returned.
            e.printStackTrace();
        }

        return s;
    }


}
