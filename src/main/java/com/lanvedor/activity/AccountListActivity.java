/*
 * An Android screen that lists the staff member's hosted accounts, fetched from the railway
 * service, and lets the user open, add or delete them. onCreate wires a list adapter over the
 * shared mAccountLists, then getAccountList fills that list from the "query12306Account" endpoint.
 * Tapping a row or the add area opens AddAccountActivity with request code 2009. A successful
 * result clears the list and fetches it again. A long press confirms through a dialog, then
 * deleteAccount calls "del12306Account" and drops the row locally. The lifecycle overrides bracket
 * their super calls with ActivityInfo trace calls.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.ClStaffInfoVo;
import com.lanvedor.business.request.model.DeleteAccountReq;
import com.lanvedor.dialog.Na517DeleteDialog;
import com.lanvedor.model.AccountModel;
import com.epectravel.epec.trip.R;
import com.na517.railway.config.url.UrlRailwayPath;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.io.Serializable;
import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.model.SkinFont;

@Instrumented
public class AccountListActivity extends BaseActivity {

    private ListView mAccountListView;
    /**
     * Backing list shared by the adapter, the click handlers, getAccountList (which only appends)
     * and deleteAccount (which removes); every change is followed by notifyDataSetChanged.
     */
    private ArrayList<AccountModel> mAccountLists;
    private BaseListAdapter<AccountModel> mAccountAdapter;
    private RelativeLayout mAddAccountLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);

        setTitle("\u8d26\u53f7\u6258\u7ba1\u7ba1\u7406");

        mAccountLists = new ArrayList<>();
        mAddAccountLayout = (RelativeLayout) findViewById(R.id.ll_add_account);
        mAccountListView = (ListView) findViewById(com.na517.flight.R.id.lv_account_list);
        CustomFontButton addBtn = (CustomFontButton) findViewById(R.id.sfb_add);


        // Font config 1004 styles the add button only when present with a non-zero size: the size
        // is halved into dp (30 gives 15), and thickness 0 selects bold, any other value normal
        // weight.
        SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(this, 1004);
        if (fontConfigByType != null && fontConfigByType.fontSize != 0) {
            addBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontConfigByType.fontSize/2);
            addBtn.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        // Binds each row: the icon loads from iconUrl, and the name line is userName plus
        // accountLevelName in parentheses when that is non-empty, so "alice" with level "Gold"
        // shows "alice(Gold)".
        mAccountAdapter = new BaseListAdapter<AccountModel>(mContext, mAccountLists, R.layout.item_manage_account_list) {
            @Override
            public void getView(BaseViewHolder holder, AccountModel accountModel) {
                Na517ImageView imageView = holder.getView(R.id.item_manage_type_img);
                Na517ImageLoader.loadNoDefaultImage(imageView, accountModel.iconUrl);
                holder.setText(R.id.item_manage_type_name_tv, accountModel.channelTypeName);
                TextView emailTv = holder.getView(com.na517.flight.R.id.item_manage_account_name_tv);
                emailTv.setText(accountModel.userName);
                if ((accountModel.accountLevelName != null) && (!"".equalsIgnoreCase(accountModel.accountLevelName))) {
                    emailTv.append("(" + accountModel.accountLevelName + ")");
                }
            }
        };
        mAccountListView.setAdapter(mAccountAdapter);


        // Returning true consumes the long press so the ordinary item click does not also fire;
        // the account is looked up by position only when the dialog is confirmed.
        mAccountListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Na517DeleteDialog deleteDialog = new Na517DeleteDialog(mContext);
                deleteDialog.setClickDialogListener(new Na517DeleteDialog.ClickDialogListener() {

                    @Override
                    public void onClickDialog() {
                        deleteAccount(mAccountLists.get(position));
                    }
                });

                deleteDialog.show();
                return true;
            }
        });

        // Opens an existing account for editing: the model goes in the bundle under "accountInfo"
        // with type 1, while the add button sends type 2 and no account, both under request code
        // 2009.
        mAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, AccountListActivity.class);


                Bundle bundle = new Bundle();
                bundle.putSerializable("accountInfo", (Serializable) mAccountLists.get(position));
                bundle.putInt("type", 1);
                IntentUtils.startActivityForResult(AccountListActivity.this, AddAccountActivity.class, bundle, 2009);
            }
        });


        mAddAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AccountListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtils.startActivityForResult(AccountListActivity.this, AddAccountActivity.class, bundle, 2009);
            }
        });


        // The first load runs once here; later reloads come only from onActivityResult.
        getAccountList();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is cleared before refetching because getAccountList appends to mAccountLists;
        // without the clear, every returning edit would duplicate all rows. Cancelled results and
        // other request codes leave the list untouched.
        if (resultCode == RESULT_OK && requestCode == 2009) {
            mAccountLists.clear();
            getAccountList();
        }
    }


    /**
     * Sends the current staff identity to the query endpoint and appends the returned accounts to
     * mAccountLists, showing a loading dialog while the request runs and a toast with the error
     * message on failure.
     */
    private void getAccountList() {
        ClStaffInfoVo clStaffInfoVo = getClStaffInfoVo();

        NetWorkUtils.start(mContext, UrlRailwayPath.RAILWAY_ROOT_PATH, "query12306Account", clStaffInfoVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();


                // Each array element is read back as a JSON string and parsed into an
                // AccountModel, keeping the server's order; a response with three elements adds
                // three rows after any already present.
                JSONObject jsonObject = JSON.parseObject(result);
                JSONArray accountArray = jsonObject.getJSONArray("accountInfo");

                // When "accountInfo" is missing or empty the adapter is notified and the method
                // returns, so the list view matches whatever the list currently holds.
                if (accountArray == null || accountArray.size() == 0) {
                    mAccountAdapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < accountArray.size(); i++) {
                    AccountModel accountModel = JSON.parseObject(accountArray.getString(i), AccountModel.class);
                    mAccountLists .add(accountModel);

                }

                mAccountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    @NonNull
    private ClStaffInfoVo getClStaffInfoVo() {
        ClStaffInfoVo clStaffInfoVo = new ClStaffInfoVo();
        clStaffInfoVo.staffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        clStaffInfoVo.userTMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        clStaffInfoVo.userCorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        clStaffInfoVo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        clStaffInfoVo.userDeptNo = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        clStaffInfoVo.userCorpName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        clStaffInfoVo.userDeptName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        clStaffInfoVo.userName = Na517Application.getInstance().getAccountInfo().getStaffName();
        clStaffInfoVo.userTMCName = Na517Application.getInstance().getAccountInfo().getTMCName();
        return clStaffInfoVo;
    }


    /**
     * Deletes on the server by keyID and, only after success, removes the same model object from
     * the local list instead of refetching; on error the row stays and the message is toasted.
     */
    private void deleteAccount(final AccountModel accountModel) {

        DeleteAccountReq reqModel = new DeleteAccountReq();
        reqModel.keyID = accountModel.keyID;
        reqModel.staffInfo = getClStaffInfoVo();
        NetWorkUtils.start(mContext, UrlRailwayPath.RAILWAY_ROOT_PATH, "del12306Account", reqModel, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();

                ToastUtils.showMessage("\u5220\u9664\u6210\u529f");
                // Removal goes through the list's equality check on the captured model, so the row
                // that was confirmed is the one removed even if positions shifted during the
                // request.
                mAccountLists.remove(accountModel);
                mAccountAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is recorded before the framework's pause, mirroring onResume, which records first
        // and ends its trace after super returns.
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
        // Start tracing uses the simple class name while the other hooks use the full name; start
        // and end surround super.onStart so its duration is measured.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {

        super.onStop();
        // Stop is reported after the framework's stop has completed, and carries no class name.
        ActivityInfo.stopActivity();
    }

}
