/*
 * Searches cost centers by name and lists the matches; tapping one posts a SelectCostCenterEvent
 * on the default EventBus and finishes with the select result code. The presenter is built from
 * the "costCenterReqModel" extra and reports back through notifySearchAdapter, which appends to
 * mCostCenterLists, the same list the adapter displays. A search action clears that list and calls
 * getCompanyCostCenter with 1. Tapping the footer repeats the last query with 2, so its results
 * are appended below the existing ones. Cancel or back finishes with the no-select code instead.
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
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.presenter.CCCostCenterListContract;
import com.na517.costcenter.presenter.CCFragmentDataPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择成本中心搜索界面
 */
@Instrumented
public class CCSearchCostCenterActivity extends BaseMvpActivity<CCCostCenterListContract.Presenter> implements View.OnClickListener, CCCostCenterListContract.View {

    private ListView mLvCostCenter;
    private EditText mEdtCostCenter;
    private BaseListAdapter<CCCostCenterModel> mSearchAdapter;
    /**
     * Last trimmed query submitted from the keyboard, reused by the footer; it stays null until
     * the first non-blank search.
     */
    private String CostCenterName;
    /**
     * Backing list shared by reference with mSearchAdapter, so presenter results added here show
     * up after notifyDataSetChanged.
     */
    private ArrayList<CCCostCenterModel> mCostCenterLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_search_cost_center_layout);
        // Must exist before initView, because the adapter built there keeps this exact list
        // reference.
        mCostCenterLists = new ArrayList<>();
        initView();
    }

    @Override
    public void initPresenter() {

        // The extras must hold this key. CCSelectCostCenterActivity sends it with costCenterType
        // set to its visible tab index plus one.
        CCCostCenterReqModel costCenterReqModel = (CCCostCenterReqModel) getIntent().getExtras().getSerializable("costCenterReqModel");
        presenter = new CCFragmentDataPresenter(costCenterReqModel);

    }

    private void initView() {

        mLvCostCenter = (ListView) findViewById(R.id.lv_cost_center_search);
        mEdtCostCenter = (EditText) findViewById(R.id.et_cost_center_name);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);

        mSearchAdapter = new BaseListAdapter<CCCostCenterModel>(mContext, mCostCenterLists, R.layout.cc_search_cost_center_item) {
            @Override
            public void getView(BaseViewHolder holder, final CCCostCenterModel ccCostCenterModel) {
                holder.setText(R.id.tv_cost_center_name,ccCostCenterModel.costCenterName);
            }
        };

        View view = LayoutInflater.from(this).inflate(R.layout.cc_search_footer,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSearchCostCenterActivity.class);
                // Same query as the last search but with 2 instead of 1; nothing is cleared here,
                // so notifySearchAdapter appends these results after the current ones.
                presenter.getCompanyCostCenter(CostCenterName,2);
            }
        });

        // The footer is added before setAdapter, so it sits after the last result row.
        mLvCostCenter.addFooterView(view);
        mLvCostCenter.setAdapter(mSearchAdapter);

        mLvCostCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CCSearchCostCenterActivity.class);

                // No header view is added, so the click position indexes mCostCenterLists
                // directly.
                CCCostCenterModel model = mSearchAdapter.getItem(position);
                EventBus.getDefault().post(new SelectCostCenterEvent(model));
                // 1000 is also the caller's request code, and the caller finishes itself only when
                // both match, closing the whole selection flow.
                setResult(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);
                finish();
                handleKeyboard();

            }
        });

        mEdtCostCenter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean returnFlag = false;
                // Only the search action is consumed; any other action returns false and keeps the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    CostCenterName = mEdtCostCenter.getText().toString().trim();
                    // A blank or whitespace-only query consumes the action but sends no request,
                    // and earlier results stay listed.
                    if(StringUtils.isNullOrEmpty(CostCenterName)){
                        return true;
                    }
                    // Clearing before the request makes new results replace the old ones instead
                    // of appending; the notify empties the list on screen at once.
                    mCostCenterLists.clear();
                    mSearchAdapter.notifyDataSetChanged();
                    presenter.getCompanyCostCenter(CostCenterName,1);
                    handleKeyboard();
                    returnFlag = true;

                }
                return returnFlag;
            }
        });

        // After 500 ms the keyboard is raised for the name field, giving the layout time to attach
        // first.
        new java.util.Timer().schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        handleKeyboard();
                    }
                },
                500
        );

    }

    /*
   * 弹出键盘
   * */
    private void handleKeyboard() {

        // Requests the soft keyboard for the search field with no flags; the result of
        // showSoftInput is ignored.
        InputMethodManager imm = (InputMethodManager) mEdtCostCenter
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtCostCenter, 0);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CCSearchCostCenterActivity.class);
        handleKeyboard();
        // 2000 does not match the caller's finish check, so the selection screen stays open.
        setResult(CCSelectCostCenterActivity.CCEntrySearchNoSelect);
        finish();
    }

    /**
     * No-op; presenter errors reach the user through showErrorView instead.
     */
    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String error) {
        // Shows the error as a toast; the current list is left unchanged.
        ToastUtils.showMessage(error);
    }

    /**
     * Index-style and cached lists are not shown on this search screen, so this callback does
     * nothing.
     */
    @Override
    public void notifyAdapter(ArrayList<String> characterList, ArrayList<Object> costCenterLists) {

    }

    @Override
    public void notifySearchAdapter( List<CCCostCenterModel> costCenterModels) {
        // The loading dialog is dismissed first. A null result skips the append but still
        // refreshes the list.
        dismissLoadingDialog();
        if (costCenterModels != null) {
            mCostCenterLists.addAll(costCenterModels);
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Frequently used cost centers are not listed here, so this callback is a no-op.
     */
    @Override
    public void notifyCommonCostCenter(List<CCCostCenterModel> commonModels) {

    }

    @Override
    public void notifyCacheAdapter(ArrayList<String> characterList, ArrayList<Object> costCenterLists) {

    }


}
