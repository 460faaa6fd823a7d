/*
 * Screen that lists the third-party accounts the signed-in user can link, and links or unlinks
 * each one. onCreate asks UnionLoginSupportPresent for the list, using getUnionLoginSupportParams;
 * onSuccess filters the list, hands it to the adapter and keeps it so onItemClick can look up
 * entries by position. A tap on a bound entry asks for confirmation, then unbinds through
 * UnBindUnionLoginAccountNumberPresent, which reads mThirdType and reloads the list on success; a
 * tap on an unbound entry starts the matching login. onResume reloads when a shared-preference
 * flag is non-empty, and onActivityResult forwards results to QqLogin or WeiboLogin.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.UnionLoginListAdapter;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.lanvedor.business.unionlogin.IUnBindUnionLoginAccountNumber;
import com.lanvedor.business.unionlogin.IUnionLoginSupportListener;
import com.lanvedor.business.unionlogin.UnBindUnionLoginAccountNumberPresent;
import com.lanvedor.business.unionlogin.UnionLoginSupportParams;
import com.lanvedor.business.unionlogin.UnionLoginSupportPresent;
import com.lanvedor.business.unionlogin.impl.QqLogin;
import com.lanvedor.business.unionlogin.impl.WeiboLogin;
import com.lanvedor.business.unionlogin.impl.WeixinLogin;
import com.lanvedor.config.Constants;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 第三方账号绑定
 */
@Instrumented
public class UnionLoginListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IUnionLoginSupportListener, IUnBindUnionLoginAccountNumber {

    private ListView mListView;
    private TextView mMessage;
    private UnionLoginListAdapter mAdapter;

    /**
     * The same list instance goes to the adapter, so list positions match rows. It stays null
     * until the first onSuccess.
     */
    private ArrayList<UnionLoginBindInfo> mUnionLoginBindInfoResponse;
    /**
     * Written only when an unbind is confirmed, just before the request that reads it through
     * requestParamUnBindUnionAccountNumber.
     */
    private int mThirdType; // 要解绑的第三方类型
    /**
     * Kept as a field so onActivityResult can forward results to it; the Weibo and Weixin login
     * objects are only locals.
     */
    private QqLogin mQQLogin;
    private SPUtils mSPUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_login_list);
        initView();
        // Created in onCreate, before onResume first reads it.
        mSPUtils = new SPUtils(mContext);
        // 第三方登录
        UnionLoginSupportPresent unionLoginSupportPresent = new UnionLoginSupportPresent(this);
        // The request is sent first and the loading dialog is shown right after.
        unionLoginSupportPresent.request(mContext);
        showLoadingDialog();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        // onSuccess clears this flag to an empty string, so one non-empty value causes one extra
        // reload on resume.
        if (StringUtils.isNotEmpty(mSPUtils.getValue(Constants.WEIXIN_BIND_SUCCESS, ""))) {
            UnionLoginSupportPresent unionLoginSupportPresent = new UnionLoginSupportPresent(this);
            unionLoginSupportPresent.request(mContext);
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initView() {
        setTitle("第三方账号绑定");
        mMessage = (TextView) findViewById(R.id.third_bind_message);
        // Appends the app name to the message text already in the layout.
        mMessage.append(getResources().getString(com.sobot.chat.R.string.app_name));

        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
        mAdapter = new UnionLoginListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view,position,this);
        SPUtils spUtils = new SPUtils(mContext);
        // Every tap writes 2 under THIRD_LOGIN_TYPE before branching, whether the entry is bound
        // or not.
        spUtils.setValue(Constants.THIRD_LOGIN_TYPE, "2");
        if (mUnionLoginBindInfoResponse.get(position).isBind) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "确定解除绑定？", "取消", "确定");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                @Override
                public void onRightClick() {
                    MobclickAgent.onEvent(mContext, "WD_SZ_DSFZHBD_JB");// 第三方账号绑定(解绑)
                    // The position is captured as final, and mThirdType changes only on confirm,
                    // so cancelling leaves it unchanged.
                    mThirdType = mUnionLoginBindInfoResponse.get(position).thirdType;
                    UnBindUnionLoginAccountNumberPresent present = new UnBindUnionLoginAccountNumberPresent(mContext, UnionLoginListActivity.this);
                    present.unBindUnionLoginAccountNumber();
                }

                @Override
                public void onLeftClick() {
                }
            });
            dialog.show();
        } else {
            // Only types 1, 2 and 3 start a login; any other type does nothing.
            switch (mUnionLoginBindInfoResponse.get(position).thirdType) {
                case 1: //腾讯QQ
                    // 创建QQ实例
                    mQQLogin = new QqLogin(mContext);
                    mQQLogin.login();
                    break;
                case 2: //微博
                    WeiboLogin weiboLogin = new WeiboLogin(mContext);
                    weiboLogin.login();
                    break;
                case 3: //微信
                    WeixinLogin weixinLogin = new WeixinLogin(mContext);
                    weixinLogin.login();
                    break;
            }
        }
    }

    @Override
    public UnionLoginSupportParams getUnionLoginSupportParams() {
        UnionLoginSupportParams request = new UnionLoginSupportParams();
        // The list is requested for the user number held in the application's account info.
        request.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return request;
    }

    @Override
    public void onSuccess(ArrayList<UnionLoginBindInfo> mUnionLoginBindInfoResponse) {
        MobclickAgent.onEvent(mContext, "WD_SZ_DSFZHBD_BD");// 第三方账号绑定(绑定)
        // 判断手机是是否安装的有这个app
        this.mUnionLoginBindInfoResponse = mUnionLoginBindInfoResponse;
        // Entries are removed through the iterator so the list can shrink while it is walked; this
        // changes the list the presenter passed in. Type 2 entries are always removed, and type 1
        // entries are removed when checkQQApkExist is false. For example, types [1, 2, 3] become
        // [3] without that app and [1, 3] with it.
        Iterator<UnionLoginBindInfo> it = this.mUnionLoginBindInfoResponse.iterator();
        while (it.hasNext()) {
            UnionLoginBindInfo temp = it.next();
            if ((!PackageUtils.checkQQApkExist(mContext)) && temp.thirdType == 1) {
                it.remove();
            }
            if (temp.thirdType == 2) {
                it.remove();
            }
        }
        mAdapter.setList(this.mUnionLoginBindInfoResponse);
        // Clears the flag that onResume checks, so a later resume does not reload again.
        mSPUtils.setValue(Constants.WEIXIN_BIND_SUCCESS, "");
    }

    @Override
    public JSONObject requestParamUnBindUnionAccountNumber() {
        JSONObject request = new JSONObject();
        // The unbind body is a JSON object with the keys userNo and thirdType.
        request.put("userNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
        request.put("thirdType", mThirdType);
        return request;
    }

    @Override
    public void notifyUnBindUnionLoginAccountNumber(String data) {
        ToastUtils.showMessage("解绑成功！");
        // Reloads after unbinding so each row's bound state is refreshed; onSuccess then applies
        // the same filtering again.
        UnionLoginSupportPresent unionLoginSupportPresent = new UnionLoginSupportPresent(this);
        unionLoginSupportPresent.request(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ登录请求码
        if (requestCode == 11101 && mQQLogin != null) {
            mQQLogin.onActivityResult(requestCode, resultCode, data);
        } else { // 新浪微博回调
            WeiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // As in the other lifecycle overrides, the base call is paired with an ActivityInfo
        // tracing call.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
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
