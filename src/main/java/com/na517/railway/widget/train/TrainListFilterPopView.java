/*
 * Shows train-list filter groups in a popup and lets the user tick items on working copies before
 * confirming. initRules clones the caller's rules into mCopyedRules, wraps each group with its
 * title into mFilterLists, and attaches FilterAdapter, whose checkboxes flip isChecked on those
 * clones. Cancel rebuilds the copies from mOrgRules, OK hands the copies and a default flag to
 * OnFilterClickListener, and reset unchecks every item. The listener must be set before the OK or
 * cancel button is clicked.
 */
package com.na517.railway.widget.train;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.adapter.BaseRecyclerViewAdapter;
import com.na517.railway.model.FilterItem;
import com.na517.railway.model.FilterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgBgCheckBox;

@Instrumented
public class TrainListFilterPopView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView mCancelTxv;
    private TextView mOkTxv;
    private TextView mResetTxv;
    private RecyclerView mFilterRcycleView;
    private FilterAdapter mFilterAdapter;
    /**
     * Called without a null check from onClick, so it must be assigned before OK or cancel is
     * pressed.
     */
    private OnFilterClickListener mFilterClickListener;

    //保存原始的过滤规则
    private List<List<FilterItem>> mOrgRules = new ArrayList<>();

    //复制的过滤规则 在这页面变化的一直都是副规则
    private List<List<FilterItem>> mCopyedRules = new ArrayList<>();
    /**
     * One title per rule group, matched by index; kept so cancel can rebuild the view from
     * mOrgRules.
     */
    private List<String> mTitles = new ArrayList<>();

    /**
     * One FilterModel per title; each holds a fresh list of the same cloned FilterItem objects as
     * mCopyedRules, so a tick in the grid shows in both.
     */
    private List<FilterModel> mFilterLists = new ArrayList<>();

    public TrainListFilterPopView(Context context) {
        this(context, null);
    }

    public TrainListFilterPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without a parent, so the layout root's own params are dropped; the MATCH_PARENT
        // width and WRAP_CONTENT height added next replace them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_filter_pop_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initView(view);
    }

    public void initView(View view) {

        mCancelTxv = (TextView) view.findViewById(R.id.tvclose);
        mOkTxv = (TextView) view.findViewById(R.id.tvsure);
        mResetTxv = (TextView) view.findViewById(R.id.tv_reset);
        mFilterRcycleView = (RecyclerView) view.findViewById(R.id.rv_filter);
        mOkTxv.setOnClickListener(this);
        mCancelTxv.setOnClickListener(this);
        mResetTxv.setOnClickListener(this);

    }

    private void reSetRules() {

        // The list is only filled inside initRules, which also creates mFilterAdapter, so this
        // early return keeps reset from touching a missing adapter.
        if (mFilterLists == null || mFilterLists.isEmpty()) return;

        for (int i = 0; i < mFilterLists.size(); i++) {
            List<FilterItem> filterItems = mFilterLists.get(i).filterItems;
            for (int j = 0; j < filterItems.size(); j++) {
                // Clears each group's first (default) item too, so isAllRulesDefault reports false
                // after a reset until defaults are ticked again.
                filterItems.get(j).isChecked = false;
            }
        }
        mFilterAdapter.notityAdapter(mFilterLists);
    }

    /**
     * 初始化过滤条目数据
     */
    public void initRules(@NonNull List<List<FilterItem>> filterRules, @NonNull List<String> titles) {

        // Null or empty input leaves the current copies and adapter as they were.
        if ((filterRules == null) || (titles == null) || (filterRules.size() == 0) || (titles.size() == 0))
            return;

        /**
         * 使用for循环来 深克隆    mOrgRules 的数值到mCopyedRules
         */
        mCopyedRules = new ArrayList<>();
        for (int j = 0; j < filterRules.size(); j++) {
            List<FilterItem> list = new ArrayList<>();
            for (FilterItem filterItem : filterRules.get(j)) {
                // Items are cloned so checkbox changes land on the copies while mOrgRules keeps
                // the caller's items for cancel to restore from.
                list.add(filterItem.clone());
            }
            mCopyedRules.add(list);
        }

        this.mOrgRules = filterRules;
        this.mTitles = titles;
        mFilterLists.clear();

        // Titles pair with rule groups by index, so there must be no more titles than groups or
        // mCopyedRules.get(i) fails.
        for (int i = 0; i < mTitles.size(); i++) {
            FilterModel filterModel = new FilterModel();
            filterModel.title = titles.get(i);
            filterModel.filterItems = new ArrayList<>();
            filterModel.filterItems.addAll(mCopyedRules.get(i));
            mFilterLists.add(filterModel);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new adapter is built on every call, so cancel's reinitialisation redraws the list from
        // the fresh copies.
        mFilterAdapter = new FilterAdapter();
        mFilterRcycleView.setLayoutManager(manager);
        mFilterRcycleView.setAdapter(mFilterAdapter);
    }


    /**
     * 断定是否是默认过滤规则  默认标题下的第一个值isChecked==true
     */
    private boolean isAllRulesDefault() {
        for (int i = 0; i < mCopyedRules.size(); i++) {
            // True only if every group's first item is ticked; groups [[A✓,B],[C✓]] give true,
            // [[A,B✓]] gives false. An empty group would make get(0) throw.
            if (mCopyedRules.get(i).get(0).isChecked) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public void setOnFilterClickListener(OnFilterClickListener filterClickListener) {
        this.mFilterClickListener = filterClickListener;
    }


    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, TrainListFilterPopView.class);
        int id = view.getId();
        if (id == R.id.tvclose) {
            //恢复原始过滤规则
            initRules(mOrgRules, mTitles);
            mFilterClickListener.cancel();
        } else if (id == R.id.tvsure) {
            //保存更改过滤规则
            for (int i = 0; i < mFilterLists.size(); i++) {
                // The filterItems lists hold the same clones as mCopyedRules, so OK passes the
                // edited copies; mOrgRules itself is not replaced here.
                mCopyedRules.set(i, mFilterLists.get(i).filterItems);
            }

            mFilterClickListener.ok(mCopyedRules, mTitles, isAllRulesDefault());
        } else if (id == R.id.tv_reset) {
            reSetRules();
        }
    }

    private class FilterAdapter extends BaseRecyclerViewAdapter<FilterModel> {

        public FilterAdapter() {
            super(TrainListFilterPopView.this.mContext, TrainListFilterPopView.this.mFilterLists,
                    R.layout.train_item_filter_pop_view_list);
        }

        @Override
        public void getView(BaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, FilterModel filterItem, int position) {
            holder.setText(R.id.tv_title, filterItem.title);
            InScrollGridView childGridView = (InScrollGridView) holder.getView(R.id.child_filter_grid_view);
            // A new child adapter is made on each bind, reading the group's items from
            // mFilterLists by position.
            childGridView.setAdapter(new BaseListAdapter<FilterItem>(mContext, mFilterLists.get(position).filterItems, R.layout.item_filter_child_view_list) {
                @Override
                public void getView(BaseViewHolder holder, final FilterItem filterItem) {
                    holder.setText(R.id.tv_child_title, filterItem.title);
                    final SvgBgCheckBox svgBgCheckBox = (SvgBgCheckBox) holder.getView(R.id.iv_svg_check);
                    if (filterItem.isChecked) {
                        svgBgCheckBox.setChecked(true);
                    } else {
                        svgBgCheckBox.setChecked(false);
                    }
                    View.OnClickListener checkOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, TrainListFilterPopView.class);
                            // Flips both the model flag and the box, keeping the shared clone in
                            // step with what is shown.
                            if (!filterItem.isChecked) {
                                svgBgCheckBox.setChecked(true);
                                filterItem.isChecked = true;
                            } else {
                                svgBgCheckBox.setChecked(false);
                                filterItem.isChecked = false;
                            }
                        }
                    };
                    // The box and the whole row share one listener, so a tap anywhere on the row
                    // toggles the item once.
                    svgBgCheckBox.setOnClickListener(checkOnClickListener);
                    holder.getConvertView().setOnClickListener(checkOnClickListener);
                }
            });
        }
    }


    public interface OnFilterClickListener {

        void cancel();

        /**
         * isAllRuleDefaule is the isAllRulesDefault result: true when every group still has its
         * first item ticked.
         */
        void ok(List<List<FilterItem>> rules, List<String> titles, boolean isAllRuleDefaule);
    }


}
