/*
 * Lists the railway accounts stored for the signed-in staff member and lets the user pick one or
 * add a new one. onCreate attaches the adapter, then queries the accounts using the staff identity
 * from AccountInfo. Tapping a row returns that account to the caller in a one-element
 * "accountList". The right button opens the login screen, and a successful login result is
 * forwarded to this screen's caller unchanged, so both paths deliver the same key.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.business.request.model.ClStaffInfoVo;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Instrumented
public class RailwayAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView mAccountListView;
    private BaseListAdapter<AccountModel> mAccountAdapter;
    private WeakReference<Context> mContextRailway;
    /**
     * Backing list for the adapter; filled only by the query callback.
     */
    private ArrayList<AccountModel> mAccountLists;
    /**
     * Label shown only when at least one account exists.
     */
    private TextView mAccountExist;
    /**
     * Request code that identifies the login screen's result in onActivityResult.
     */
    private static final int TRAIN_ACCOUNT_REQUESTCODE = 2017;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_account_list);
        initView();
        setAccountListView();
    }

    private void initView() {
        setTitle("登录12306账号");
        setRightTitle("新增账号");
        mAccountListView = (ListView) findViewById(R.id.lv_account_list);
        mAccountExist = (TextView)findViewById(R.id.tv_account_exist);
        mContextRailway = new WeakReference<Context>(mContext);
        mAccountListView.setOnItemClickListener(this);
    }

    private void setAccountListView() {
        mAccountLists = new ArrayList<>();
        mAccountAdapter = new BaseListAdapter<AccountModel>(mContext, mAccountLists, R.layout.train_item_manage_train_account_list) {

            @Override
            public void getView(BaseViewHolder holder, AccountModel accountModel) {
                holder.setText(R.id.item_manage_account_name_tv, accountModel.userName);
            }
        };
        mAccountListView.setAdapter(mAccountAdapter);
        // The query starts after the adapter is attached, so notifyDataSetChanged in the callback
        // has a list view to refresh.
        getAccountList();
    }

    private void getAccountList() {
        ClStaffInfoVo staffInfoVo = getClStaffInfoVo();
        NetWorkUtils.start(mContextRailway.get(), UrlRailwayPath.RAILWAY_ROOT_PATH, "query12306AccountForH5", staffInfoVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The response must be a JSON object with an "accountInfo" array. Each element is
                // read back as a string and parsed into an AccountModel.
                JSONArray array = JSON.parseObject(result.trim()).getJSONArray("accountInfo");
                if (array.size()>0) {
                    for (int i = 0; i < array.size(); i++) {
                        AccountModel accountModel = JSON.parseObject(array.getString(i), AccountModel.class);
                        // Accounts are appended without clearing the list, which is safe here
                        // because the query runs once from onCreate.
                        mAccountLists.add(accountModel);
                    }
                    mAccountAdapter.notifyDataSetChanged();
                    mAccountExist.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the label but keeps its space in the layout.
                    mAccountExist.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    @NonNull
    private ClStaffInfoVo getClStaffInfoVo() {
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

    @Override
    public void rightBtnClick() {
        Class<LoginTrainAccountActivity> loginActivityClass = LoginTrainAccountActivity.class;
        Bundle bundle = new Bundle();
        IntentUtils.startActivityForResult(this, loginActivityClass, bundle, TRAIN_ACCOUNT_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result is forwarded. If the login screen is cancelled, this
        // screen stays open.
        if (resultCode==RESULT_OK && requestCode == TRAIN_ACCOUNT_REQUESTCODE){
                Bundle bundle = data.getExtras();
            IntentUtils.setResult(this,bundle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, RailwayAccountListActivity.class);
        // Shows the check mark on the tapped row just before the screen closes with the result.
        ImageView ensureAccountIv = (ImageView) view.findViewById(R.id.item_clicked_iv);
        AccountModel accountModel = mAccountLists.get(position);
        ensureAccountIv.setVisibility(View.VISIBLE);
        //点击回退并传参
        Bundle bundle = new Bundle();
        ArrayList<AccountModel> accountModelList = new ArrayList<AccountModel>();
        accountModelList.add(accountModel);
        bundle.putSerializable("accountList",accountModelList);
        IntentUtils.setResult(this, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the account query, which is tagged by its method name.
        NetWorkUtils.cancelRequestByTag("query12306AccountForH5");
    }
}
