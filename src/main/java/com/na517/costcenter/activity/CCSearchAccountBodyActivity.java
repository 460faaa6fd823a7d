/*
 * Search screen for account bodies. The user types a name and presses the keyboard's search
 * action, and the presenter queries by that name. Results come back through notifySearchAdapter
 * into the list. Tapping a row posts an AccountBodySelectEvent on the default EventBus and
 * finishes with CCEntrySearchCostCenterSelect; cancel or back finishes with CCEntrySearchNoSelect
 * instead. initPresenter builds the presenter from the costCenterReqModel extra.
 */
package com.na517.costcenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.presenter.CCAccountBodyDataPresenter;
import com.na517.costcenter.presenter.CCAccountBodyListContract;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public class CCSearchAccountBodyActivity extends BaseMvpActivity<CCAccountBodyListContract.Presenter> implements View.OnClickListener, CCAccountBodyListContract.View {
    /**
     * The adapter holds this same list object. It must be cleared and refilled in place, not
     * reassigned, or the adapter would keep showing the old rows.
     */
    private ArrayList<CCAccountBodyInfoVo> mAccountBodyLists;
    private EditText mEdtAccountBody;
    private ListView mLvAccountBody;
    private BaseListAdapter<CCAccountBodyInfoVo> mSearchAdapter;
    /**
     * Last submitted search text, reused by the footer. Before any search it is still null.
     */
    private String mAccountBodyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_search_account_body_layout);
        mAccountBodyLists = new ArrayList<>();
        initView();
    }

    @Override
    public void initPresenter() {
        // Expects the intent to carry extras; getExtras returns null otherwise, and this line
        // throws.
        CCAccountBodyModel costCenterReqModel = (CCAccountBodyModel) getIntent().getExtras().getSerializable("costCenterReqModel");
        presenter = new CCAccountBodyDataPresenter(costCenterReqModel);
    }

    private void initView() {
        mLvAccountBody = (ListView) findViewById(R.id.lv_cost_center_search);
        mEdtAccountBody = (EditText) findViewById(R.id.et_cost_center_name);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);
        mSearchAdapter = new BaseListAdapter<CCAccountBodyInfoVo>(mContext,
                mAccountBodyLists, R.layout.cc_search_cost_center_item) {

            @Override
            public void getView(BaseViewHolder holder, CCAccountBodyInfoVo CCAccountBodyInfoVo) {
                holder.setText(R.id.tv_cost_center_name, CCAccountBodyInfoVo.getAccuningName());
            }
        };
        // Tapping the footer reruns the last submitted search with the stored name.
        View footerView = LayoutInflater.from(this).inflate(R.layout.cc_search_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CCSearchAccountBodyActivity.class);
                presenter.getCompanyAccountBody(mAccountBodyName);
            }
        });
        mLvAccountBody.addFooterView(footerView);
        mLvAccountBody.setAdapter(mSearchAdapter);
        mLvAccountBody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, CCSearchAccountBodyActivity.class);
                CCAccountBodyInfoVo model = mSearchAdapter.getItem(i);
                // The selection travels by event, not through a result intent. The result code
                // only tells the caller that a choice was made.
                EventBus.getDefault().post(new AccountBodySelectEvent(model));
                setResult(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);
                finish();
                handleKeyboard();
            }
        });

        mEdtAccountBody.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; other actions return false so default
                // handling still runs. A blank or whitespace-only name is consumed without
                // starting a query.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mAccountBodyName = mEdtAccountBody.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(mAccountBodyName)) {
                        return true;
                    }
                    presenter.getCompanyAccountBody(mAccountBodyName);
                    handleKeyboard();
                    return true;
                }
                return false;
            }
        });

        // Requests the keyboard 500 ms after setup, from the Timer's background thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handleKeyboard();
            }
        }, 500);
    }

    /**
     * Only ever asks the input method to show the keyboard for the search field, with no extra
     * show flags; it never hides it.
     */
    private void handleKeyboard() {
        InputMethodManager manager = (InputMethodManager) mEdtAccountBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mEdtAccountBody, 0);
    }

    /**
     * Shared by the cancel and back views; both leave without a selection.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, CCSearchAccountBodyActivity.class);
        handleKeyboard();
        setResult(CCSelectCostCenterActivity.CCEntrySearchNoSelect);
        finish();
    }

    @Override
    public void showErrorMsg(String str) {

    }

    /**
     * Errors from the presenter surface as a toast.
     */
    @Override
    public void showErrorView(String message) {
       ToastUtils.showMessage(message);
    }

    @Override
    public void notifyAdapter(ArrayList<String> characterList, ArrayList<Object> ArrayList) {

    }

    @Override
    public void notifySearchAdapter(List<CCAccountBodyInfoVo> costCenterModels) {
        // Dismisses the loading dialog before the list is refreshed, whether or not any results
        // came back.
        dismissLoadingDialog();
        // An empty or null result empties the list, so no earlier search's rows stay on screen.
        mAccountBodyLists.clear();
        if (costCenterModels != null && costCenterModels.size() > 0) {
            mAccountBodyLists.addAll(costCenterModels);
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyCommonCostCenter(List<CCAccountBodyInfoVo> models) {

    }
}
