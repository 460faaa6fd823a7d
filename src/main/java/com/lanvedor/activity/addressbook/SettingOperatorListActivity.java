/*
 * Shows the company's sub-managers or operators, depending on the int "type" extra (1 for
 * sub-managers; any other value takes the operator branch). initView reads the company, name and
 * tmc extras and builds the title bar, search bar and list. initData then sends a
 * querySubManagerList request and fills the adapter from the reply, keeping the same list in
 * mSubManagerInfos. A row tap or the add icon opens ModifyOperatorActivity for a result, and an OK
 * result reloads the list. The search bar hands the whole loaded list to SearchOpratorsActivity.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SettingOperatorListAdapter;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 设置经办人列表
 */

@Instrumented
public class SettingOperatorListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNo;
    /**
     * Mode flag read from the intent, defaulting to 1. Every ternary in this class tests only for
     * 1, so any other value behaves as operator mode.
     */
    private int mType = 1;//  默认为设置子管理员 1、 2、设置经办人
    private ListView mListView;
    private SettingOperatorListAdapter mAdapter;
    private LinearLayout mLayoutSearch;
    private TextView mTvSearchHint;
    /**
     * Last list parsed from the server, replaced on each successful load. Row positions index into
     * it, and the search screen receives it whole. It stays null until the first response arrives.
     */
    private List<SubManagerInfo> mSubManagerInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_operator);
        // initView must run first because the request built in initData reads the intent fields it
        // sets, and the reply is written into the adapter it creates.
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mType = getIntent().getIntExtra("type", 1);//  默认为设置子管理员 1、 2、设置经办人

        setTitle(mType == 1 ? "设置子管理员" : "设置经办人");
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);

        // The help button is set up only when the package name lacks "ypk". Even then it is shown
        // only in mode 2.
        if (!getPackageName().contains("ypk")) {
            mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
            setRightButtonVivible(mType == 2);
        }
        mLayoutSearch = (LinearLayout) findViewById(R.id.ly_search_container);
        mTvSearchHint = (TextView) findViewById(com.na517.R.id.tv_search_hint);
        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);

        mTvSearchHint.setText(mType == 1 ? "搜索子管理员" : "搜索经办人");
        mAdapter = new SettingOperatorListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The add icon and the search container share onClick, which tells them apart by comparing
        // the clicked view with mLayoutSearch.
        mTitleBar.getHomeImageView().setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Bundle bd = new Bundle();
        bd.putInt("type", mType);
        bd.putString("companyNo", mCompanyNo);
        bd.putString("tmcNo", mTmcNo);
        bd.putString("companyName", mCompanyName);
        // The adapter shows this same list, so row n opens record n for editing. The request code
        // is 0, and the result is handled in onActivityResult.
        bd.putSerializable("data", mSubManagerInfos.get(position));
        IntentUtils.startActivityForResult(mContext, ModifyOperatorActivity.class, bd, 0);
    }

    /**
     * 标题栏右按钮
     */
    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", "http://travel.example//addressListIllustration/operator");
        bundle.putString("title", "经办人说明");
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bd = new Bundle();
        if (v == mLayoutSearch) {
            bd.putInt("type", mType);
            bd.putString("companyNo", mCompanyNo);
            bd.putString("tmcNo", mTmcNo);
            bd.putString("companyName", mCompanyName);
            // The loaded list is cast to Serializable and passed whole, so the search screen works
            // on the records already fetched.
            bd.putSerializable("data", (Serializable) mSubManagerInfos);
            IntentUtils.startActivity(mContext, SearchOpratorsActivity.class, bd);
        } else {
            // Adding maps mode 1 to 3 and any other mode to 4. Unlike a row tap, it sends no
            // "data" record.
            bd.putInt("type", mType == 1 ? 3 : 4);
            bd.putString("companyNo", mCompanyNo);
            bd.putString("tmcNo", mTmcNo);
            bd.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(mContext, ModifyOperatorActivity.class, bd, 0);

        }

    }


    private void initData() {
        SettingOpRequest param = new SettingOpRequest();
        param.tmcNo = mTmcNo;
        param.companyNO = mCompanyNo;
        // The role name sent to the server follows the same mode test as the title, so the list
        // matches the screen.
        param.roleName = mType == 1 ? "子管理员" : "经办人";
        // Runs on create and again after each OK result. onLoading shows the dialog, and both
        // onSuccess (in its finally block) and onError dismiss it.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "querySubManagerList", param, new ResponseCallback() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // If the reply is not a JSON object, the JSONException is only printed.
                    // mSubManagerInfos and the adapter then keep their previous contents, and the
                    // finally still closes the dialog.
                    mSubManagerInfos = JSON.parseArray(result.optString("subManagerList"), SubManagerInfo.class);
                    mAdapter.setList(mSubManagerInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(error.getMessage());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so an OK result from any screen started for a result
        // reloads the whole list.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Each lifecycle override below wraps or follows the super call with ActivityInfo trace calls
     * keyed by the class name.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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

    /**
     * Request body filled by initData from the intent extras and the current mode.
     */
    static class SettingOpRequest implements Serializable {
        public String tmcNo;
        public String companyNO;
        public String roleName;
    }
}
