/*
 * Lets the signed-in user turn the security-password lock on or off, and toggle its two scenarios:
 * screen protection and payment check. The server and the account record cached by
 * Na517Application are kept in step. showLayout reads the cached UserInfoTo and chooses which of
 * four panels to show: the enable prompt, the login-password entry, the settings panel or the
 * security-password check. Clicks go through onClick to methods that show the loading dialog and
 * post a JSON request through NetWorkUtils. On success they update the cached account, save it to
 * file and set the switches. Screens for setting or recovering the password are started for a
 * result, and onActivityResult rebuilds the view through showLayout.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AccoundMd5;
import com.lanvedor.utils.MyEditText;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinSwitch;

/**
 * 安全密码管理Activity
 */
@Instrumented
public class SafePasswordManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request and result codes for the screens started from here; a result matching
     * SETSAFEPSW_REQUESTCODE with SETSAFEPSW_RESPONSECODE marks a completed first-time setup in
     * onActivityResult. They are public static and not final, so any assignment elsewhere changes
     * what onActivityResult matches.
     */
    public static int SETSAFEPSW_REQUESTCODE = 1, CHANGEPSW_REQUESTCODE = 11, SETSAFEPSW_RESPONSECODE = 2,
            CHANGEPSW_RESPONSECODE = 22;

    // 是否开启和关闭安全锁
    private SkinSwitch mSwitch_img;
    // 输入登录密码
    private RelativeLayout mInputloginpassword_rl;
    /**
     * Login password typed before a first security password is set; checkLoginPsw reads it and
     * clears it once it matches.
     */
    private EditText mEditInputPsw;
    private CustomFontButton mNextStep_btn;
    // 是否要关闭安全锁
    private RelativeLayout mIsopensafe_rl;
    // 开启安全锁后的界面
    private LinearLayout mSetSafeLayout;
    // 安全锁开启状态
    private SkinSwitch mSwitchsafepsw_img;
    // 修改安全密码
    private RelativeLayout mChangesafepsw_rl;
    // 忘记安全密码
    private RelativeLayout mForgetsafepsw_rl;
    // 开启锁屏保护
    private SkinSwitch mSwitchopensafescree_img;
    // 开启支付验证
    private SkinSwitch mPaycheck_img;

    // 验证密码已有密码
    private RelativeLayout mCheckSafePsw_rl;
    /**
     * Confirm button and entry used to verify the security password before the lock is closed;
     * checkSafePsw installs the button's real listener.
     */
    private CustomFontButton mInsuresafepsw_btn;
    /**
     * Bound from a MyEditText view but held as a plain EditText, since only text is read and
     * cleared.
     */
    private EditText mEditInsure;

    /**
     * Runs the delayed keyboard request from showSoftInput; onDestroy removes whatever is still
     * pending on it.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end tracing calls bracket the whole setup, so the recorded time covers
        // view inflation and binding.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safepasswordmanage);
        setTitle("安全密码管理");

        // Every view must be bound before showLayout runs, because it sets visibility and checked
        // state on them directly.
        mIsopensafe_rl = (RelativeLayout) findViewById(R.id.isopensafe_rl);
        mSwitch_img = (SkinSwitch) findViewById(R.id.switch_img);
        mInputloginpassword_rl = (RelativeLayout) findViewById(R.id.inputloginpassword_rl);
        mEditInputPsw = (EditText) findViewById(R.id.inputloginpassword_edt);
        mNextStep_btn = (CustomFontButton) findViewById(R.id.nextstep_btn);
        mSetSafeLayout = (LinearLayout) findViewById(R.id.opensafe_rl);
        mSwitchsafepsw_img = (SkinSwitch) findViewById(R.id.switchsafepsw_img);
        mSwitchopensafescree_img = (SkinSwitch) findViewById(R.id.switchopensafescree_img);
        mPaycheck_img = (SkinSwitch) findViewById(R.id.paycheck_img);
        mChangesafepsw_rl = (RelativeLayout) findViewById(R.id.changesafepsw_rl);
        mForgetsafepsw_rl = (RelativeLayout) findViewById(R.id.forgetsafepsw_rl);
        mCheckSafePsw_rl = (RelativeLayout) findViewById(R.id.checkSafePsw_rl);
        mInsuresafepsw_btn = (CustomFontButton) findViewById(R.id.insuresafepsw_btn);
        mEditInsure = (MyEditText) findViewById(R.id.myedit);
        // The activity is the single click handler for all controls, and onClick dispatches on the
        // view id.
        mSwitchopensafescree_img.setOnClickListener(this);
        mNextStep_btn.setOnClickListener(this);
        mSwitch_img.setOnClickListener(this);
        mInsuresafepsw_btn.setOnClickListener(this);
        mSwitchsafepsw_img.setOnClickListener(this);
        mChangesafepsw_rl.setOnClickListener(this);
        mForgetsafepsw_rl.setOnClickListener(this);
        mPaycheck_img.setOnClickListener(this);
        // The first panel depends only on the cached account, not on a server call.
        showLayout();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Shows the enable prompt when there is no account info, no stored security password, or
     * isSecurityPWDEffect is not 1. Otherwise it shows the settings panel with the main switch on.
     * It only makes views visible and never hides the login or check panels, so callers that leave
     * those panels hide them first.
     */
    void showLayout() {
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (DisplayUtil.isNull(info) || DisplayUtil.isNull(info.securityPassword)
                || info.isSecurityPWDEffect != 1) {
            mIsopensafe_rl.setVisibility(View.VISIBLE);
        } else {
            mSetSafeLayout.setVisibility(View.VISIBLE);
            mSwitchsafepsw_img.setChecked(true);
            // secuPassApplScen is read as four one-character flags. Index 0 drives screen
            // protection and index 3 drives payment check; "1" means on and any other character
            // means off. Example: "1001" turns both switches on, and "0110" turns both off. A null
            // value or any length other than 4 turns both off.
            if (!DisplayUtil.isNull(info.secuPassApplScen) && info.secuPassApplScen.length() == 4) {
                if ("1".equals(info.secuPassApplScen.substring(0, 1))) {
                    mSwitchopensafescree_img.setChecked(true);
                } else {
                    mSwitchopensafescree_img.setChecked(false);
                }
                if ("1".equals(info.secuPassApplScen.substring(3, 4))) {
                    mPaycheck_img.setChecked(true);
                } else {
                    mPaycheck_img.setChecked(false);
                }
                mIsopensafe_rl.setVisibility(View.GONE);
            } else {
                mSwitchopensafescree_img.setChecked(false);
                mPaycheck_img.setChecked(false);
                mIsopensafe_rl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded for the crash trail before any branch acts, so a crash inside a
        // handler is tied to this view.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.changesafepsw_rl: // 修改安全密码
                // Each branch logs an analytics event before doing its work.
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_GGAQMM");
                intent = new Intent(mContext, ChangeSafePswActivity.class);
                startActivity(intent);
                break;
            case R.id.forgetsafepsw_rl: // 忘记安全密码
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_WJAQMM");
                // 手机验证
                intent = new Intent(this, SmsSendCodeActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("busscode", 0);
                intent.putExtra("title", "忘记安全密码");
                startActivityForResult(intent, SETSAFEPSW_RESPONSECODE);
                break;
            case R.id.paycheck_img:// 支付验证
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_ZFYZ");
                closeAndOpenPay();
                break;
            case R.id.nextstep_btn:
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS_AQMMSZ_XYB");
                checkLoginPsw();
                break;
            case R.id.switchopensafescree_img: // 开启锁屏保护
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_KQSPBH");
                screenprotect();
                break;
            case R.id.switch_img:// 开启安全锁
                // 未设置安全密码时先验证登录密码，否则直接开启
                MobclickAgent.onEvent(mContext, "WD_AQZX_AQMM_AQMMGL_SFKQAQS");
                // A null or empty stored password means none has been set yet: the login-password
                // entry replaces the prompt. Otherwise the lock is enabled directly on the server.
                String securityPassword = Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword;
                if (securityPassword == null || "".equals(securityPassword)) {
                    setTitle("安全密码设置");
                    mInputloginpassword_rl.setVisibility(View.VISIBLE);
                    mIsopensafe_rl.setVisibility(View.GONE);
                    showSoftInput(mEditInputPsw);
                } else {
                    // The dialog stays up until a callback in openSecret dismisses it.
                    showLoadingDialog();
                    openSecret();

                }
                break;
            case R.id.switchsafepsw_img:// 关闭安全密码 需要验证安全密码
                checkSafePsw();
                break;
            default:
                break;
        }
    }

    /**
     * 关闭安全密码需要验证安全密码
     */
    private void checkSafePsw() {
        // With no stored security password the switch is forced back on and nothing else happens.
        // Otherwise the settings panel is swapped for the verification panel and the keyboard is
        // raised for it.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword == null
                || Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword.equals("")) {
            mSwitchsafepsw_img.setChecked(true);
        } else {
            setTitle("安全密码验证");
            mSetSafeLayout.setVisibility(View.GONE);
            mCheckSafePsw_rl.setVisibility(View.VISIBLE);
            showSoftInput(mEditInsure);
            // The listener set here replaces the activity as the button's click handler, and it is
            // set again each time this branch runs.
            mInsuresafepsw_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SafePasswordManageActivity.class);
                    String safepsw = mEditInsure.getText().toString();
                    // Empty input is ignored silently. Input that is not exactly six characters
                    // shows the failure toast without being hashed.
                    if (!TextUtils.isEmpty(safepsw)) {
                        if (safepsw == null || safepsw.isEmpty() || !(safepsw.length() == 6)) {
                            Toast.makeText(mContext, "验证安全密码失败！", Toast.LENGTH_LONG).show();
                        } else {
                            // The entry is passed through AccoundMd5.md5 and compared with the
                            // cached securityPassword string. A match starts closeSecret with the
                            // loading dialog, and a mismatch shows the failure toast. Either way
                            // the keyboard is then hidden.
                            if (AccoundMd5.getInstance().md5(safepsw).equals(Na517Application.getInstance().getAccountInfo().getmInfoTo().securityPassword)){
                                showLoadingDialog();
                                closeSecret();
                            }else {
                                Toast.makeText(mContext, "验证安全密码失败！", Toast.LENGTH_LONG).show();
                            }
                            InputMethodManager imm = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
            });
            // The switch is unchecked while verification is pending. If the user never confirms,
            // it stays off until showLayout runs again.
            mSwitchsafepsw_img.setChecked(false);
        }
    }

    /**
     * 输入登录密码
     */
    private void checkLoginPsw() {
        // Empty input returns without a message.
        String psw = mEditInputPsw.getText().toString();
        if (psw == null || psw.isEmpty()) {
            return;
        } else {
            // Compared by plain string equality with the login password saved in the cached
            // account.
            String localloginPassword = Na517Application.getInstance().getAccountInfo().getPassWord();
            if (psw.equals(localloginPassword)) {
                Intent intent = new Intent(mContext, SetSafePasswordActivity.class);
                // On a match the setup screen is started for a result and the field is cleared, so
                // the old text is not left in the entry. On a mismatch the text stays and a toast
                // is shown.
                startActivityForResult(intent, SETSAFEPSW_REQUESTCODE);
                mEditInputPsw.setText("");
            } else {
                Toast.makeText(mContext, "登录密码验证失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Flips screen protection from the cached flag at index 0: "0" calls openScreen and any other
     * character calls closeScreen. A missing or wrong-length flag string counts as off and calls
     * openScreen. The dialog shown here is dismissed by the request callback.
     */
    private void screenprotect() {
        showLoadingDialog();
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (!DisplayUtil.isNull(info) && info.secuPassApplScen != null && info.secuPassApplScen.length() == 4) {
            String status = info.secuPassApplScen.substring(0, 1);
            if ("0".equals(status)) {
                openScreen();
            } else {
                closeScreen();
            }
        } else {
            openScreen();
        }
    }

    // 支付验证
    private void closeAndOpenPay() {
        // Same pattern as screenprotect, but keyed on index 3. A null account, null string or
        // wrong length opens payment check.
        showLoadingDialog();
        UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
        if (info == null || info.secuPassApplScen == null || info.secuPassApplScen.length() != 4) {
            openPay();
        } else {
            String status = info.secuPassApplScen.substring(3, 4);
            if ("0".equals(status)) {
                openPay();
            } else {
                closePay();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A completed first-time setup hides the prompt, entry and check panels and shows the
        // settings panel with the switch on.
        if (requestCode == SETSAFEPSW_REQUESTCODE && resultCode == SETSAFEPSW_RESPONSECODE) {
            mCheckSafePsw_rl.setVisibility(View.GONE);
            mIsopensafe_rl.setVisibility(View.GONE);
            mInputloginpassword_rl.setVisibility(View.GONE);
            mSetSafeLayout.setVisibility(View.VISIBLE);
            mSwitchsafepsw_img.setChecked(true);
        }
        // Only a toast; the cached account is refreshed by the common tail below.
        if (requestCode == CHANGEPSW_REQUESTCODE && resultCode == CHANGEPSW_RESPONSECODE) {
            Toast.makeText(mContext,"设置安全密码成功",Toast.LENGTH_SHORT).show();
        }
        // Runs for every result, including a cancel, so the login entry is always hidden and the
        // switches are redrawn from the cached account.
        mInputloginpassword_rl.setVisibility(View.GONE);
        showLayout();
    }

    // 设置安全锁关闭
    private void closeSecret() {
        // Sends userNO with state "0" to changeSecurityPassState. On error only the dialog is
        // dismissed and a toast shown, so the cached flag and the panels stay as they were.
        JSONObject jo1 = new JSONObject();
        jo1.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        jo1.put("state", "0");
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "changeSecurityPassState", jo1, new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "安全锁已关闭", Toast.LENGTH_SHORT).show();
                // The cached flag is updated and saved to file before the views change, so a later
                // showLayout shows the enable prompt.
                Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 0;
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mIsopensafe_rl.setVisibility(View.VISIBLE);
                mInputloginpassword_rl.setVisibility(View.GONE);
                mCheckSafePsw_rl.setVisibility(View.GONE);
                mSetSafeLayout.setVisibility(View.GONE);
                // Cleared so the next verification starts empty.
                mEditInsure.setText("");
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "关闭安全锁失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 设置安全锁开启
    private void openSecret() {
        // Same request as closeSecret with state "1". On success the flag becomes 1 and is saved,
        // and showLayout then reveals the settings panel.
        JSONObject jo1 = new JSONObject();
        jo1.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        jo1.put("state", "1");
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "changeSecurityPassState", jo1, new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "安全锁,已开启", Toast.LENGTH_SHORT).show();
                Na517Application.getInstance().getAccountInfo().getmInfoTo().isSecurityPWDEffect = 1;
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                // showLayout only sets views visible, so the check panel and prompt are hidden
                // explicitly on the following lines.
                showLayout();
                mEditInsure.setText("");
                mCheckSafePsw_rl.setVisibility(View.GONE);
                mIsopensafe_rl.setVisibility(View.GONE);
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "开启安全锁失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 关闭锁屏保护
    private void closeScreen() {
        // setSecuPassApplScen takes both flags in one call, so the payment flag is copied from
        // index 3 of the cached string. It falls back to "0" when the string is null or not four
        // characters. Example: cached "1001" sends isOpenPay "1" with isClocked "0".
        JSONObject jo1 = new JSONObject();
        jo1.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        String secuPassApplScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNullApplScen = secuPassApplScen == null || secuPassApplScen.length() != 4;
        String isOpenPay = isNullApplScen ? "0" : secuPassApplScen.substring(3, 4);
        jo1.put("isOpenPay", isOpenPay);
        jo1.put("isClocked", "0");
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", jo1, new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "锁屏保护已关闭", Toast.LENGTH_SHORT).show();
                // The response is parsed as JSON, and its secuPassApplScen field replaces the
                // cached string, which is then saved. Later flag reads use the server's value. A
                // missing field leaves null, which showLayout reads as both flags off.
                JSONObject jo2 = JSON.parseObject(t);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jo2.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mSwitchopensafescree_img.setChecked(false);
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "关闭锁屏保护失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 开启锁屏保护
    private void openScreen() {
        // Mirrors closeScreen with isClocked "1" and the payment flag kept from index 3. Example:
        // cached "0001" sends isOpenPay "1" and isClocked "1".
        JSONObject jo1 = new JSONObject();
        jo1.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        String secuPassApplScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNullApplScen = secuPassApplScen == null || secuPassApplScen.length() != 4;
        String isOpenPay = isNullApplScen ? "0" : secuPassApplScen.substring(3, 4);
        jo1.put("isOpenPay", isOpenPay);
        jo1.put("isClocked", "1");
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", jo1, new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "锁屏保护已开启", Toast.LENGTH_SHORT).show();
                JSONObject jo2 = JSON.parseObject(t);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jo2.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                // The switch is set only after the server confirms; on error it keeps whatever
                // state the click gave it.
                mSwitchopensafescree_img.setChecked(true);
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "开启锁屏保护失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 关闭支付验证
    private void closePay() {
        // Payment check is turned off while the screen flag is carried over from index 0, with "0"
        // when the cached string is null or not four characters. Example: cached "1001" sends
        // isClocked "1" with isOpenPay "0".
        JSONObject jo1 = new JSONObject();
        jo1.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        jo1.put("isOpenPay", "0");
        String secuPassApplScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNuLLApplScen = secuPassApplScen == null || secuPassApplScen.length() != 4;
        String isClocked = isNuLLApplScen ? "0" : secuPassApplScen.substring(0, 1);
        jo1.put("isClocked", isClocked);
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", jo1, new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "支付验证已关闭", Toast.LENGTH_SHORT).show();
                JSONObject jo2 = JSON.parseObject(t);
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jo2.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mPaycheck_img.setChecked(false);
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "关闭支付验证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 开启支付验证
    private void openPay() {
        // Mirrors closePay with isOpenPay "1"; the screen flag again comes from index 0 or falls
        // back to "0".
        JSONObject jo1 = new JSONObject();
        jo1.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        jo1.put("isOpenPay", "1");
        String secuPassApplScen = Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen;
        boolean isNuLLApplScen = secuPassApplScen == null || secuPassApplScen.length() != 4;
        String isClocked = isNuLLApplScen ? "0" : secuPassApplScen.substring(0, 1);
        jo1.put("isClocked", isClocked);
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "setSecuPassApplScen", jo1, new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                Toast.makeText(mContext, "支付验证已开启", Toast.LENGTH_SHORT).show();
                JSONObject jo2 = JSON.parseObject(t);
                jo2.put("isOpenPay", "0");
                // The cached string is taken from the response's secuPassApplScen field and saved,
                // as in the other scenario requests.
                Na517Application.getInstance().getAccountInfo().getmInfoTo().secuPassApplScen = jo2.getString("secuPassApplScen");
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                mPaycheck_img.setChecked(true);
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "开启支付验证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput(final View v) {
        // Focus is requested at once, but the keyboard request is posted 300 ms later on the main
        // thread with SHOW_FORCED. Each call creates a new Handler and stores it in mHandler.
        v.requestFocus();
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on mHandler, so a queued
        // keyboard request does not run after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        // The finish is reported to tracing only after the activity has actually been asked to
        // finish.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

	@Override
	public void onPause() {
		// Tracing records the pause before the superclass handles it.
		ActivityInfo.pauseActivity(getClass().getName());
	    super.onPause();
	}

	@Override
	public void onResume() {
		// Resume tracing brackets the superclass call, so endResumeTrace runs after it returns.
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
	    super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}


    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other lifecycle calls use the full
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after the superclass has stopped the activity.
        ActivityInfo.stopActivity();
    }
}
