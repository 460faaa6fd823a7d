/*
 * Runs the login screen, which has two modes picked by a radio group: account plus password, and
 * phone plus SMS code. It also shows third-party login icons, and logs in on its own when started
 * with company and employee extras. The login work is handed to presenter objects (NormalLogin,
 * SmsLoginPresent, LoginSendSMSPresent, GetUnionLoginListPresent). Those objects call back into
 * this activity through its interfaces, both to pull request parameters (userLoginParam,
 * smsLoginParam, sendSMSparam) and to report results or errors. The shared fields mPhone, mUserPwd
 * and mCode are filled from the inputs just before a request starts, so the parameter builders
 * read the values that were just checked. A 60-second countdown throttles code resends, and
 * pending login requests are cancelled when the screen is left.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.NormalLogin;
import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.business.request.model.SmsLoginPresent;
import com.lanvedor.business.request.model.SmsLoginRequestBean;
import com.lanvedor.business.request.model.UserLoginTo;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.response.model.UnionLoginListResponse;
import com.lanvedor.business.unionlogin.GetUnionLoginListPresent;
import com.lanvedor.business.unionlogin.IUnionLoginList;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.business.unionlogin.impl.WeiboLogin;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.UrlLoginPath;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.login.LoginListener;
import com.lanvedor.utils.AccoundMd5;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.hotel.config.UrlHotelPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;

/**
 * 登录
 */
@Instrumented
public class LoginDlgAct extends BaseActivity implements View.OnClickListener,
        LoginListener, RadioGroup.OnCheckedChangeListener, SmsLoginDao, ILoginSendSMS, IUnionLoginList {
    // 发送
    private CustomFontButton mTvGetCode;
    /**
     * Input rows; in password mode the password row is shown and the code row hidden, and in code
     * mode the reverse, toggled by setPwdStatus and onCheckedChanged.
     */
    private LoginEditLayout mPhoneNumEdit, mPasswordEdit, mCodeEdit;
    private RadioGroup mRadioGroup;
    /**
     * Refreshed by confirmData, and by initView from the stored account; not read by
     * userLoginParam, which reads the input row directly.
     */
    private String mUserPwd;// 密码
    /**
     * Read by both sendSMSparam and smsLoginParam, so SMS login uses whatever confirmData last
     * stored here, usually from the get-code click.
     */
    private String mPhone;// 手机号
    private String mCode;// 验证码
    /**
     * Local key-value store used to cache the union-login list and to record THIRD_LOGIN_TYPE
     * before a third-party login.
     */
    private SPUtils mSPUtils;
    /**
     * Flipped by the password row's right icon; chooses the masked or plain style and the matching
     * eye icon.
     */
    private boolean mIsCouldSeePwd = false;//是否可以查看密码
    private TextView mTvThirdLoginTip;//第三方登录说明
    private RecyclerView mRecycleViewUnionLogin;
    /**
     * Items are integer codes: 1 QQ, 2 Weibo, 3 Weixin, as the switch in getView maps them.
     */
    private BaseRecyclerViewAdapter<Integer> mRecyclerViewAdapterUnionLogin;

    /**
     * Kept as a field so onActivityResult can hand the QQ result back to the same instance that
     * started the login.
     */
    private QqLogin mQQLogin;


    /**
     * Filled from the getLoginInfo response and read by userLoginThridParam; both are still null
     * when initView runs in onCreate, so the prefill there falls back to the stored account.
     */
    private String thirdPlatformUserName;//第三方登录用户名
    private String thirdPassWord;//第三方登录密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_dlg);
        setTitleBarVisible(View.GONE);
        // Offline is only reported; the screen still builds, and later requests report their own
        // errors.
        if (!NetworkRequest.isNetworkConnected()) {
            ToastUtils.showMessage(getString(com.na517.R.string.no_net_tip));
        }
        // Must run before the radio check below, because initView registers the checked-change
        // listener; checking a button then fires onCheckedChanged, which sets hints, visibility
        // and underline colors.
        initView();
        if (!Na517SkinManager.sIsInit) {
            Na517SkinManager.updateSkinInfo(this);
        }
        if ("com.example.travel.variant".equals("com.example.trip.app")) {//特定渠道默认使用动态密码登录
            //设置默认登录注册--动态密码登录
            mRadioGroup.check(R.id.radio_button2);
            $(R.id.radio_button1).setVisibility(View.GONE);
        } else {//其他默认使用普通登录
            //设置默认登录注册--普通登录
            mRadioGroup.check(R.id.radio_button1);
            setPwdStatus();
        }
        // Extras mean an auto login; Bundle.getString returns null for a missing key, so a missing
        // companyNo or idNo is sent as null.
        if (this.getIntent().getExtras() != null) {
            String mCompanyNo = this.getIntent().getExtras().getString("companyNo");
            String mIdNo = this.getIntent().getExtras().getString("idNo");
            getLoginInfo(mCompanyNo, mIdNo);
        }
        // The right icon on the password row toggles visibility, and setPwdStatus redraws the
        // style and icon.
        mPasswordEdit.setOnRightViewClickLisener(new LoginEditLayout.OnRightViewClickLisener() {
            @Override
            public void onRightViewClick() {
                mIsCouldSeePwd = !mIsCouldSeePwd;
                setPwdStatus();
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 获取登录信息
     */
    private void getLoginInfo(String mCompanyNo, String mIdNo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNO", mCompanyNo);
        jsonObject.put("empID", mIdNo);
        NetWorkUtils.start(mContext, UrlHotelPath.LOGIN_INFO_PATH, UrlUserPath.QUERY_USER_WITH_OUT_STAFFID, jsonObject, new ResponseCallback() {

            @Override
            public void onLoading() {
                // The dialog opened here is closed in onError, or by onLoginSuccess or onErrorMsg
                // once the chained login finishes.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                NormalLogin mNormalLogin = new NormalLogin(LoginDlgAct.this, true);
                JSONObject userJson = JSON.parseObject(result);
                // The third-party credentials are set before login() starts, so any callback into
                // userLoginThridParam reads the values just received.
                thirdPlatformUserName = userJson.getString("userName");
                thirdPassWord = userJson.getString("password");
                mNormalLogin.login(mContext);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Binds views, sets hints, input types and filters, starts the union-login icons and prefills
     * the account; it also registers the click and radio listeners that onCreate relies on.
     */
    private void initView() {
        mRadioGroup = (RadioGroup) $(R.id.radio_group);
        mPhoneNumEdit = (LoginEditLayout) $(R.id.cv_single_mobile);
        mPasswordEdit = (LoginEditLayout) $(R.id.cv_single_password);
        mCodeEdit = (LoginEditLayout) $(R.id.cv_single_code);
        mTvGetCode = (CustomFontButton) $(R.id.tv_get_code);
        mTvThirdLoginTip = ((TextView) $(R.id.tv_third_login));
        mRecycleViewUnionLogin = ((RecyclerView) $(R.id.recycler_view_union_login));
        Na517ImageView loginLogoIv = (Na517ImageView) $(R.id.iv_login_logo);
        mPhoneNumEdit.setEditTextHint("请输入手机号或企业账号");
        mPasswordEdit.setEditTextHint("请输入密码");
        mCodeEdit.setEditTextHint("请输入验证码");
        mSPUtils = new SPUtils(mContext);
        Na517ImageLoader.loadNoDefaultImage(loginLogoIv, "http://images.example/app/img/login_header.png");
        initAdapter();
        $(R.id.tv_find_password).setOnClickListener(this);
        $(R.id.tv_register).setOnClickListener(this);
        $(com.na517.flight.R.id.btn_login_12306).setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        mCodeEdit.setIcon(R.drawable.svg_icon_code);
        // Visible-password variation: the code is shown in plain text with no masking.
        mCodeEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mPhoneNumEdit.setIcon(R.drawable.svg_icon_phone_login);
        mPhoneNumEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Limits input to 30 characters, then strips spaces from each inserted chunk, so pasting
        // "138 0013 8000" yields "13800138000".
        mPhoneNumEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 去除输入中的空格
                return source.toString().replaceAll(" ", "");
            }
        }});
        // Same space stripping for the password, with a 20-character limit.
        mPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 去除输入中的空格
                return source.toString().replaceAll(" ", "");
            }
        }});
        // Prefills from the stored account; onLoginSuccess saves those values, so the last
        // successful login shows up next time.
        mPhone = Na517Application.getInstance().getAccountInfo().getPassport();
        mUserPwd = Na517Application.getInstance().getAccountInfo().getPassWord();
        if (!StringUtils.isEmpty(thirdPlatformUserName)) {
            mPhoneNumEdit.getEditText().setText(thirdPlatformUserName);
            mPasswordEdit.getEditText().setText(thirdPassWord);
        } else {
            mPhoneNumEdit.getEditText().setText(mPhone);
            mPasswordEdit.getEditText().setText(mUserPwd);
        }
    }

    /**
     * 登录第三方图标
     */
    private void initAdapter() {

        // Horizontal row of third-party icons.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleViewUnionLogin.setLayoutManager(linearLayoutManager);

        // Starts with no data; setUnionLoginView later supplies the list through notityAdapter.
        mRecyclerViewAdapterUnionLogin = new BaseRecyclerViewAdapter<Integer>(mContext, null, R.layout.item_union_login) {
            // One LayoutParams field shared by every bind; each bind reassigns it from the current
            // item count.
            LinearLayout.LayoutParams params;

            @Override
            public void getView(BaseRecyclerViewHolder holder, Integer integer, int position) {
                FrameLayout llItem = (FrameLayout) holder.getView(R.id.ll_login_content);
                // Item width depends on how many icons there are: 1 gives 100dp, 2 gives 105dp
                // each, 3 gives 80dp each.
                if (getItemCount() == 1) {
                    params = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 100.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (getItemCount() == 2) {
                    params = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 105.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                } else if (getItemCount() == 3) {
                    params = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 80.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                llItem.setLayoutParams(params);
                ImageView unionLogo = (ImageView) holder.getView(R.id.iv_union_logon);

                // Picks the icon for the code; other codes keep the layout's default image but
                // still get a click handler.
                switch (integer) {
                    case 1://qq
                        unionLogo.setImageResource(R.drawable.qq_larger);
                        break;
                    case 2://微博
                        unionLogo.setImageResource(R.drawable.weibo_larger);
                        break;
                    case 3://微信
                        unionLogo.setImageResource(R.drawable.weixin_larger);
                        break;
                    default:
                        break;
                }

                // A tap records a crash-trail click and starts the matching provider login with
                // the item's code.
                unionLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, LoginDlgAct.class);
                        unionLogin(integer);
                    }
                });
            }
        };

        mRecycleViewUnionLogin.setAdapter(mRecyclerViewAdapterUnionLogin);
        // Uses the cached list when one exists; otherwise it fetches, and the answer comes back
        // through notifyUnionLoginList, which also caches it.
        String loginStr = mSPUtils.getValue(Constants.UNION_LOGIN_LIST, "");
        if (StringUtils.isEmpty(loginStr)) {
            new GetUnionLoginListPresent(mContext, this).getUnionLoginList();
        } else {
            setUnionLoginView(loginStr);
        }
    }

    //显示第三方登录
    private void setUnionLoginView(String loginStr) {
        // The stored or received JSON string is parsed into the response model whose loginList
        // this method edits.
        UnionLoginListResponse response = JSON.parseObject(loginStr, UnionLoginListResponse.class);
        if (response.loginList != null) {
            // Drops code 1 (QQ) when the QQ app is not installed; the break right after the
            // removal ends the for-each loop, so iteration never continues over the list it just
            // changed.
            for (Integer integer : response.loginList) {
                if (!PackageUtils.checkQQApkExist(mContext)) {
                    if (integer == 1) {//如果未安装QQ,则不显示QQ登录选项
                        response.loginList.remove(integer);
                        break;
                    }
                }
            }
        }

        // The "third-party login" tip is shown only when a non-empty list arrived.
        if (response.loginList == null || response.loginList.isEmpty()) {
            mTvThirdLoginTip.setVisibility(View.GONE);
        } else {
            mTvThirdLoginTip.setVisibility(View.VISIBLE);
            // Code 2 is always removed when present, so Weibo never appears as an icon even if the
            // server lists it.
            if (response.loginList.contains(Integer.valueOf(2))) {//如果从后台获取到微博登录选项则屏蔽微博登录
                response.loginList.remove(Integer.valueOf(2));
            }
        }

        mRecyclerViewAdapterUnionLogin.notityAdapter(response.loginList);
    }

    private void unionLogin(int tpye) {
        // Marks a third-party login in the local store before dispatching; this flag is set even
        // for an unknown code, which starts no login.
        mSPUtils.setValue(Constants.THIRD_LOGIN_TYPE, "1");
        switch (tpye) {
            case 1://qq登录
                //友盟统计
                MobclickAgent.onEvent(mContext, "DL_QQDL");
                // Stored in mQQLogin for onActivityResult; the Weibo and Weixin logins are local,
                // and Weibo's result is forwarded through a static method.
                mQQLogin = new QqLogin(mContext);
                mQQLogin.login();
                break;
            case 2://微博登录
                //友盟统计
                MobclickAgent.onEvent(mContext, "DL_WBDL");
                WeiboLogin mWeiboLogin = new WeiboLogin(mContext);
                mWeiboLogin.login();
                break;
            case 3://微信登录
                //友盟统计
                MobclickAgent.onEvent(mContext, "DL_WXDL");
                WeixinLogin mWeixinLogin = new WeixinLogin(mContext);
                mWeixinLogin.login();
                break;
        }
    }


    /**
     * 设置密码输入状态
     */
    private void setPwdStatus() {
        // Switches the password row to password mode: applies the masked or plain style, shows it,
        // hides the code row and sets the eye icon from mIsCouldSeePwd.
        if (mIsCouldSeePwd) {//可以查看状态
            mPasswordEdit.setPasswordCouldSeeStyle();
        } else {//不可以查看状态
            mPasswordEdit.setPasswordStyle();
        }
        mPasswordEdit.setVisibility(View.VISIBLE);
        mCodeEdit.setVisibility(View.GONE);
        mPasswordEdit.setRightImg(mIsCouldSeePwd ? R.drawable.svg_icon_see_pwd : R.drawable.svg_icon_not_see_pwd);
        mPasswordEdit.setIcon(R.drawable.svg_icon_password);
    }

    @Override
    public void onClick(View v) {

        // Records the click for crash tracing before any branch runs.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // One Bundle shared by the navigation branches; each branch fills only its own keys.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case com.na517.flight.R.id.btn_login_12306:
                //友盟统计
                MobclickAgent.onEvent(mContext, "DLY_DL");
                // The mode comes from the checked radio button, not from which rows are visible.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button1) {//普通登录
                    // confirmData refreshes mPhone and mUserPwd and shows a toast on the first
                    // missing field; the loading dialog opens only when both are present.
                    if (confirmData()) {
                        showLoadingDialog();
                        NormalLogin mNormalLogin = new NormalLogin(this);
                        mNormalLogin.login(mContext);
                    }
                } else {//验证码登陆
                    // Only the code is read here; the phone for smsLoginParam comes from mPhone as
                    // last set by confirmData or initView.
                    mCode = mCodeEdit.getEditText().getText().toString().trim();
                    if (StringUtils.isEmpty(mCode)) {
                        ToastUtils.showMessage("请输入验证码");
                        return;
                    }
                    //访问登录接口
                    showLoadingDialog();
                    SmsLoginPresent smsLoginP = new SmsLoginPresent(this);
                    smsLoginP.smsLoginBusiness(mContext);
                }
                break;
            //找回密码
            case R.id.tv_find_password:
                //友盟统计
                MobclickAgent.onEvent(mContext, "DLY_ZHMM");
                // Opens the SMS screen for password recovery with type 5 and business code 0.
                bundle.putInt("type", 5);
                bundle.putInt("bussCode", 0);
                bundle.putString("topbardes", "找回手机密码");
                IntentUtils.startActivity(mContext, SmsCodeLoginAct.class, bundle);
                break;
            //手机注册
            case R.id.tv_register:
                // Opens phone registration with type 1.
                bundle.putInt("type", 1);
                bundle.putString("topbardes", "手机注册");
                IntentUtils.startActivity(mContext, RegPhoneConfirmAct.class, bundle);
                break;
            //获取验证码接口
            case R.id.tv_get_code:
                // In code mode confirmData checks only the account, because its password check
                // applies only to password mode.
                if (confirmData()) {
                    // The countdown starts and the button is disabled before sending; onFinish or
                    // onSmsCodeError enables it again.
                    timer.start();
                    mTvGetCode.setEnabled(false);
                    //执行发送短信操作
                    LoginSendSMSPresent sendSMSP = new LoginSendSMSPresent(this);
                    sendSMSP.sendSMSBusiness(this);
                }
                break;
        }
    }

    /**
     * 验证数据
     */
    private boolean confirmData() {
        // Reads both inputs into the shared fields every time, even when validation then fails.
        mPhone = mPhoneNumEdit.getEditTextString();
        mUserPwd = mPasswordEdit.getEditTextString();

        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showMessage("请输入账号");
        } else if (StringUtils.isEmpty(mUserPwd) && mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button1) {
            ToastUtils.showMessage("请输入密码");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onLoginSuccess(LoginResultTo loginResultTo) {
        // Saves the typed account and password as passport and password, the values initView
        // prefills on the next visit.
        dismissLoadingDialog();
        String localUsername = mPhoneNumEdit.getEditTextString();
        String localLoginPsw = mPasswordEdit.getEditTextString();
        Na517Application.getInstance().getAccountInfo().setPassport(localUsername);
        Na517Application.getInstance().getAccountInfo().setPassWord(localLoginPsw);

        // The phone number is stored only when the result carries user info.
        if (loginResultTo != null && loginResultTo.userInfoTo != null) {
            Na517Application.getInstance().getAccountInfo()
                    .setTelePhone(loginResultTo.userInfoTo.telephone);
        }

        // Navigation after login is handled by LoginSuccessHander; then the "tmc_result" key is
        // cleared from the app-wide store.
        LoginSuccessHander.manageIntent(loginResultTo, this);
        new com.tools.common.util.SPUtils(BaseApplication.getContext()).remove("tmc_result");
    }

    /**
     * 登录参数
     */
    @Override
    public UserLoginTo userLoginParam() {
        UserLoginTo data = new UserLoginTo();
        // Strips spaces again from the trimmed account, covering text set directly with setText,
        // which did not pass through the input filter path used for typing.
        data.userName = mPhoneNumEdit.getEditTextString().trim().replaceAll(" ", "");
        String password = mPasswordEdit.getEditTextString();
        // The password is sent twice: as an MD5 digest, and encrypted through EncryptPasswordUtils
        // as orgPassword.
        data.password = AccoundMd5.getInstance().getMd5String(password);
        data.orgPassword = EncryptPasswordUtils.getEncryptPasswordNew(this, password);
        data.loginType = 0;
        data.loginTypeName = "0";
        data.ip = "";
        data.machineCode = "";
        return data;
    }

    /**
     * 第三方登录参数
     */
    @Override
    public UserLoginTo userLoginThridParam() {
        // Builds the third-party login request from the getLoginInfo response.
        UserLoginTo data = new UserLoginTo();
        // The user name is left unset when empty; the password is passed on as received, with no
        // hashing.
        if (!StringUtils.isEmpty(thirdPlatformUserName)) {
            data.userName = thirdPlatformUserName.trim().replaceAll(" ", "");
        }
        data.password = thirdPassWord;
        data.orgPassword = "";
        data.loginType = 0;
        data.loginTypeName = "0";
        data.ip = "";
        data.machineCode = "";
        return data;
    }

    @Override
    public void onErrorMsg(ErrorInfo error) {
        // Shared error callback: closes the loading dialog and shows the server message.
        dismissLoadingDialog();
        ToastUtils.showMessage(error.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight login request by its tag so no callback reaches a destroyed
        // activity; onBackPressed does the same earlier.
        NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NetWorkUtils.cancelRequestByTag(UrlLoginPath.USERLOGIN);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Password mode: restores the hints, hides the code button, shows the password row and
        // moves the theme-colored underline to the normal-login tab.
        if (checkedId == R.id.radio_button1) {
            //普通登录
            mPhoneNumEdit.setEditTextHint("请输入手机号或企业账号");
            mPasswordEdit.setEditTextHint("请输入密码");
            mPasswordEdit.setRightImg(mIsCouldSeePwd ? R.drawable.svg_icon_see_pwd : R.drawable.svg_icon_not_see_pwd);
            mTvGetCode.setVisibility(View.GONE);
            setPwdStatus();
            findViewById(R.id.view_normal_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(R.color.main_theme_color), R.color.main_theme_color));
            findViewById(R.id.view_code_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));
        } else {
            //快捷登录
            mPhoneNumEdit.setEditTextHint("请输入手机号");
            mPasswordEdit.setVisibility(View.GONE);
            mCodeEdit.setVisibility(View.VISIBLE);
            mTvGetCode.setVisibility(View.VISIBLE);
            findViewById(R.id.view_normal_login).setBackgroundColor(getResources().getColor(com.na517.R.color.color_A9ABAB));
            findViewById(R.id.view_code_login).setBackgroundColor(Na517SkinManager.getColorArgb(getResources().getColor(R.color.main_theme_color), R.color.main_theme_color));
        }
    }

    /**
     * 重发验证码
     */
    private CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, by integer division; with 45,300 ms left the button shows 45.
            mTvGetCode.setText((millisUntilFinished / 1000L) + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Enables the button again and restores its label once the 60 seconds are up.
            mTvGetCode.setEnabled(true);
            if ("com.example.trip.app".contains("fnk")) {
                Drawable background = mTvGetCode.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                }
            }
            mTvGetCode.setText("获取验证码");
        }
    };

    /**
     * 发送短信验证码参数
     */
    @Override
    public SendSMSTo sendSMSparam() {
        SendSMSTo sendSMSTo = new SendSMSTo();
        // SMS request of type 6 sent to mPhone, which confirmData has just set in the get-code
        // click.
        sendSMSTo.type = 6;
        sendSMSTo.content = "验证码登录";
        sendSMSTo.phone = mPhone;
        return sendSMSTo;
    }

    @Override
    public void notifySmsCodeResult(String result) {
        // Success only shows a toast; the countdown keeps running so the button stays locked.
        dismissLoadingDialog();
        ToastUtils.showMessage("验证码已发送到您的手机，请注意查收");
        Log.d("TAG", result);
    }

    @Override
    public void onSmsCodeError(ErrorInfo errorInfo) {
        // A failed send stops the countdown and unlocks the button at once, so the user can ask
        // again without waiting.
        timer.cancel();
        ToastUtils.showMessage(errorInfo.getMessage());
        dismissLoadingDialog();
        mTvGetCode.setEnabled(true);
        if ("com.example.trip.app".contains("fnk")) {
            Drawable background = mTvGetCode.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
            }
        }
        mTvGetCode.setText("获取验证码");
    }

    /**
     * 验证码登录参数
     */
    @Override
    public SmsLoginRequestBean smsLoginParam() {
        // Code-login request: phone from mPhone, code from mCode as read in onClick, with type 2.
        SmsLoginRequestBean smsLoginRB = new SmsLoginRequestBean();
        smsLoginRB.phone = mPhone;
        smsLoginRB.authCode = mCode;
        smsLoginRB.type = 2;
        smsLoginRB.loginType = "0";
        smsLoginRB.loginTypeName = "0";
        smsLoginRB.ip = "";
        smsLoginRB.machineCode = "";
        return smsLoginRB;
    }

    @Override
    public void notifySmsLoginResult(LoginResultTo loginResultTo) {
        dismissLoadingDialog();
        // Saves the phone as passport so initView prefills it next time.
        Na517Application.getInstance().getAccountInfo().setPassport(mPhone);
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());
        //跳转至设置密码界面
        Bundle bundle = new Bundle();
        bundle.putSerializable("loginResult", loginResultTo);
        // After code login the user goes to the set-password screen with the login result.
        IntentUtils.startActivity(mContext, FindPasswordSetPasswordAct.class, bundle);
        // The timer is cancelled before finish so its callbacks stop touching this screen's
        // button.
        timer.cancel();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ登录的请求码
        if (requestCode == 11101 && mQQLogin != null) {
            mQQLogin.onActivityResult(requestCode, resultCode, data);
        } else {
            WeiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyUnionLoginList(String unioLoginList) {
        // Renders first, then caches the raw string, so later visits use setUnionLoginView from
        // the cache without fetching.
        setUnionLoginView(unioLoginList);
        mSPUtils.setValue(Constants.UNION_LOGIN_LIST, unioLoginList);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to the ActivityInfo tracer after the normal finish.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before super, and resume is bracketed around super.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start is traced by simple class name, while the other lifecycle calls use the full name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
