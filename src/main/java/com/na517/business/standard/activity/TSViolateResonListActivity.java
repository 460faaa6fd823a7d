/*
 * Lets the user pick one reason for breaking the travel standard and returns it to the caller
 * under the key "reason". The presenter loads the reasons and pushes them back through
 * notifyAdapter, which refills the shared list the adapter draws. Item clicks keep a single
 * selection. The confirm button checks the selection and, for "其它", requires free text from the
 * footer field. showErrorView doubles as the loading-dialog switch driven by the presenter.
 */
package com.na517.business.standard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.model.TSReasonModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.presenter.SelectViolateReasonContract;
import com.na517.business.standard.presenter.SelectViolateReasonPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;

/**
 * 功能：选择违规原因Activity
 */
public class TSViolateResonListActivity extends BaseMvpActivity<SelectViolateReasonContract.Presenter> implements SelectViolateReasonContract.View {

    private TextView mTvTitle;
    private LinearLayout mLeftLayout;
    private ListView mLvReason;
    private EditText mEtReason;
    private CustomFontButton mTvSure;
    private BaseListAdapter<TSReasonModel> mAdapter;
    private ArrayList<TSReasonModel> mReasonLists;
    /**
     * Overwritten in onCreate by the "biztype" extra, which may be null.
     */
    private BizType bizType = BizType.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_reson_list);

        mReasonLists = new ArrayList<>();
        // A non-null known bizType uses getFlightNewReasonList with "reasonReq" and "userRequest".
        // A null or UNKNOWN bizType uses getReasonList with "reasonReq" only.
        bizType = (BizType) getIntent().getSerializableExtra("biztype");
        if(bizType!= null && bizType != BizType.UNKNOWN)
            presenter.getFlightNewReasonList((TSReasonRequest) getIntent().getSerializableExtra("reasonReq"),
                    (String) getIntent().getSerializableExtra("userRequest"));
        else
            presenter.getReasonList((TSReasonRequest) getIntent().getSerializableExtra("reasonReq"));
        mLvReason = findViewById(R.id.lv_reason_list);
        mTvTitle = findViewById(R.id.tv_title_name);
        mTvTitle.setText("选择原因");
        mLeftLayout = findViewById(R.id.layout_back);
        // The free-text field lives in a list footer, not in the activity layout, so it is found
        // through footerView.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.standard_reason_footer_bar, null);
        mEtReason = footerView.findViewById(R.id.et_reason);
        mTvSure = findViewById(R.id.tv_sure);
        mAdapter = new BaseListAdapter<TSReasonModel>(this, mReasonLists, R.layout.standard_item_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, TSReasonModel reasonModel) {
                // The icon reflects the isSelect flag, which onItemClick maintains.
                if (reasonModel.isSelect)
                    holder.setImageResource(R.id.iv_select_status, R.drawable.violate_reason_selected);
                else
                    holder.setImageResource(R.id.iv_select_status, R.drawable.violate_reason_unselected);
                holder.setText(R.id.tv_reason, reasonModel.ReasonContent);
            }
        };
        mLvReason.addFooterView(footerView, null, false);
        mLvReason.setAdapter(mAdapter);

        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateResonListActivity.class);
                finish();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateResonListActivity.class);
                boolean isSelect = false;
                TSReasonModel reasonModel = null;
                // If several entries were selected the last one would win, but onItemClick keeps
                // at most one selected.
                for (TSReasonModel tempModel : mReasonLists){
                    if (tempModel.isSelect) {
                        isSelect = true;
                        reasonModel = tempModel;
                    }
                }

                if (!isSelect)  {
                    showErrorMsg("请选择理由");
                    return;
                }
                String reason;
                // "其它" needs non-blank trimmed text. That text is stored in ReasonContentEx and
                // returned prefixed, so typing " 会议 " returns "其它-会议".
                if ("其它".equals(reasonModel.ReasonContent)){
                    if ("".equals(mEtReason.getText().toString().trim())){
                        showErrorMsg("请输入理由");
                        return;
                    }
                    reasonModel.ReasonContentEx = mEtReason.getText().toString().trim();
                    reason = "其它-" + mEtReason.getText().toString().trim();
                }else {
                    reason = reasonModel.ReasonContent;
                }

                Bundle bundle = new Bundle();
                bundle.putString("reason", reason);
                IntentUtils.setResult(TSViolateResonListActivity.this, bundle);
            }
        });

        mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, TSViolateResonListActivity.class);
                // The footer comes after the items, so positions line up with mReasonLists.
                // Because the footer is not selectable, position never points at it.
                TSReasonModel reasonModel = (TSReasonModel) mLvReason.getAdapter().getItem(position);
                // Clearing every flag first keeps the selection single.
                for(TSReasonModel tempModel : mReasonLists)
                    tempModel.isSelect = false;
                reasonModel.isSelect = true;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new SelectViolateReasonPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // "1" shows the loading dialog and "2" dismisses it. Any other message is ignored.
        if ("1".equals(msg))
            showLoadingDialog();
        else if ("2".equals(msg))
            dismissLoadingDialog();
    }

    @Override
    public void notifyAdapter(ArrayList<TSReasonModel> reasonModelList) {
        // The list is refilled in place, so it stays the same object the adapter was built with.
        mReasonLists.clear();
        mReasonLists.addAll(reasonModelList);
        mAdapter.notifyDataSetChanged();
    }
}
