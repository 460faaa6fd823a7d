/*
 * Settings screen that rebuilds its view state on every resume and routes clicks to about,
 * third-party login, security center, cache clearing and logout. initView runs from onResume
 * rather than onCreate, so the red-dot and update indicators are read again from SPUtils
 * preferences each time the screen comes back to the front. For logout the activity is its own
 * UserLogoutDao: it supplies the request through getRequestUserLogoutParam and handles
 * notifyUserLogoutIsSucceed or notifyError. The click handler itself clears the in-memory
 * credentials and jumps to the login screen straight away.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.UserLogoutDao;
import com.lanvedor.business.accountinformation.UserLogoutPresent;
import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.sobot.chat.SobotApi;
import com.tools.cache.CacheCompont;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;

import support.widget.custom.CustomFontButton;

/**
 * 设置
 *
 */
@Instrumented
public class SettingActivity extends BaseActivity implements View.OnClickListener, UserLogoutDao {


    private LinearLayout mLayoutAbout;
    private LinearLayout mLayoutUnionLogin;
    private CustomFontButton mLogoutButton;
    private TextView mClearCache;

    private TextView mTvThirdLogin;
    /**
     * Replaced with a new SPUtils on every initView call, that is on every resume.
     */
    private SPUtils mSPUtils;

    private TextView mTvSecurityCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(((Object) this).getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityInfo.endTraceActivity(((Object) this).getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(((Object) this).getClass().getName(), ((Object) this).getClass().getName());
        super.onResume();
        // initView runs after super.onResume, so every resume finds views again, creates a new
        // SPUtils and registers the click listeners again.
        initView();
        ActivityInfo.endResumeTrace(((Object) this).getClass().getName());
    }

    /**
     * 初始化View和数据
     */
    private void initView() {
        setTitle("设置");

        mTvSecurityCenter = (TextView) $(com.na517.flight.R.id.tv_security_center);
        // Two package-name rules hide the security center entry and its first divider: any package
        // name containing "lvcheng", or exactly the name given; every other package shows both.
        if(PackageUtils.getPackageName(mContext).contains("lvcheng")|| "com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext))){
            findViewById(R.id.first_divider_line).setVisibility(View.GONE);
            mTvSecurityCenter.setVisibility(View.GONE);
        }

        mLayoutAbout = (LinearLayout) $(R.id.ll_about);
        mLogoutButton = (CustomFontButton) $(R.id.account_logout_button);
        mLayoutUnionLogin = (LinearLayout) $(R.id.layout_union_login);
        mTvThirdLogin = (TextView) $(com.na517.flight.R.id.tv);
        mClearCache = (TextView) $(R.id.tv_clear_cache);
        mClearCache.setOnClickListener(this);
        mSPUtils = new SPUtils(mContext);
        // Any non-empty stored value shows the dot; the union login click writes an empty string,
        // so the dot is gone on the next resume.
        String isShowRedDot = mSPUtils.getValue(Constants.IS_SHOW_RED_DOT, "");
        if (StringUtils.isNotEmpty(isShowRedDot)){
            // Arguments are left, top, right, bottom, and 0 means no drawable, so only a
            // right-hand dot is ever set.
            mTvThirdLogin.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.red_dot,0);

        }else {
            mTvThirdLogin.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // The default false means a missing key hides both the update tip and its dot.
        if(mSPUtils.getValue("show_update_red_dot",false)){
            findViewById(R.id.tv_update_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_red_dot).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.tv_update_tip).setVisibility(View.GONE);
            findViewById(R.id.iv_red_dot).setVisibility(View.GONE);
        }

        mTvSecurityCenter.setOnClickListener(this);
        mLayoutAbout.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);
        mLayoutUnionLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.ll_about:
                IntentUtils.startActivity(mContext, AboutMeActivity.class);
                break;
            case R.id.layout_union_login:
                // 第三方登录区域点击，进入第三方登录界面后，红点消失。
                mSPUtils.setValue(Constants.IS_SHOW_RED_DOT, "");
                IntentUtils.startActivity(mContext, UnionLoginListActivity.class);
                break;
            case R.id.account_logout_button:
                //关闭智齿客服系统
                SobotApi.exitSobotChat(this);
                // The presenter is started before the lines below blank the session ID and user
                // number that getRequestUserLogoutParam reads from this same account object.
                UserLogoutPresent userLogoutPresent = new UserLogoutPresent(this);
                userLogoutPresent.userLogoutBusiness(this);
                CacheCompont.closeCache();

                Toast.makeText(this, "退出登录", Toast.LENGTH_SHORT).show();
                // Credentials are blanked on the shared account object, which is then passed back
                // through setAccountInfo.
                Na517Application.getInstance().getAccountInfo().setPassWord("");
                Na517Application.getInstance().getAccountInfo().setSessionID("");
                Na517Application.getInstance().getAccountInfo().setmUserNo("");
                // The stored value becomes the literal string "sessionId", not an empty string.
                mSPUtils.setValue("sessionId", "sessionId"); // 重置sessionId
                mSPUtils.remove("hotel_location_info"); // 清除用户的位置信息
                Na517Application.getInstance().setAccountInfo(
                        Na517Application.getInstance().getAccountInfo());
                // The login screen is started with its task cleared, then this activity finishes
                // itself.
                IntentUtils.startActivityForClearTask(this, LoginDlgAct.class);
                finish();

                break;
            case R.id.tv_clear_cache:
                String filePaht = "";
                // The two literals differ, so this condition is false and the path is always
                // Cache517 under the app's internal files directory.
                if ("release".equals("debug")) {
                    filePaht = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                    filePaht += "/Cache517/";
                } else {
                    filePaht = getApplicationContext().getFilesDir()
                            .getAbsolutePath();
                    filePaht += "/Cache517/";
                }
                if (!"".equals(filePaht)) {
                    File mDirFile = new File(filePaht);
                    // The result of deleteAllFiles is not checked; the image loader caches are
                    // cleared and the success toast shows in every case.
                    FileUtils.deleteAllFiles(mDirFile);
                }
                Na517ImageLoader.clearCaches();
                ToastUtils.showMessage("清除成功");
                break;

            case com.na517.flight.R.id.tv_security_center:
                IntentUtils.startActivity(mContext, SecurityCenterActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public UserLogoutRequestBean getRequestUserLogoutParam() {
        // Reads the account's current session ID and user number, so the values are whatever the
        // account holds at the moment the presenter asks.
        UserLogoutRequestBean userLogoutRequestBean = new UserLogoutRequestBean();
        userLogoutRequestBean.sessionID = Na517Application.getInstance()
                .getAccountInfo().getSessionID();
        userLogoutRequestBean.userNO = Na517Application.getInstance().
                getAccountInfo().getmUserNo();
        return userLogoutRequestBean;
    }


    @Override
    public void notifyUserLogoutIsSucceed(String isSucceed) {
        // The result string is ignored; navigation already happened in onClick, so this only
        // closes the loading dialog.
        dismissLoadingDialog();

    }

    @Override
    public void notifyError(String errorMessage) {
        // The server message is shown before the dialog closes, even though the user has already
        // been sent to login.
        ToastUtils.showMessage(errorMessage);
        dismissLoadingDialog();
    }

    @Override
    public  void finish() {
        super.finish();
        ActivityInfo.finishActivity(((Object) this).getClass().getName());
    }

    @Override
    public  void onPause() {
        // Pause is reported before the parent's onPause runs.
        ActivityInfo.pauseActivity(((Object) this).getClass().getName());
        super.onPause();
    }


    @Override
    public  void onStart() {
        // onStart traces by simple class name while the other lifecycle calls use the fully
        // qualified name.
        ActivityInfo.onStartTrace(((Object) this).getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(((Object) this).getClass().getSimpleName());
    }
    @Override
    public  void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
