/*
 * Shows a two-pane filter panel: the left list names each rule group, and the right list shows the
 * items of the group picked on the left. Item 0 of every group acts as the default choice.
 * initRules must run first: it clones the caller's groups into a working copy that every tap
 * edits, keeps the caller's list for cancel, and builds both adapters. Each right-pane tap
 * refreshes both panes so the left change marks stay current. Reset returns every group to item 0,
 * cancel rebuilds the copy from the caller's list, and OK hands the copy to the listener.
 */
package com.lanvedor.widget.flight;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.model.FilterItem;
import com.epectravel.epec.trip.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

/**
 * 筛选弹出框
 */
@Instrumented
public class FlightListFilterPopView extends LinearLayout implements View.OnClickListener {
    /**
     * Called by the OK and cancel buttons without a null check, so it must be set before either
     * can be tapped.
     */
    private OnFilterClickListener mFilterClickListener;

    /**
     * The caller's list itself, kept so cancel can clone it again; taps and reset edit only the
     * clones in mCopyedRules.
     */
    private List<List<FilterItem>> mOrgRules = new ArrayList<>();//原始筛选数据
    /**
     * Working copy indexed by group, then item; taps, reset and OK all use it, and getView reads
     * it directly rather than the list handed to the adapter.
     */
    private List<List<FilterItem>> mCopyedRules = new ArrayList<>();//原始筛选数据的拷贝
    /**
     * Position i must match group i of the rules, because the left row at i reads group i for its
     * change mark.
     */
    private List<String> mTitles = new ArrayList<>();//左侧的字符串集合

    private Context mContext;

    private TextView mCancelTxv, mOkTxv, mResetTxv;

    RecyclerView mLeftRcyView, mRightRcyView;

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    /**
     * One flag per title; a true flag paints that left row white, and false paints it grey
     * (0xfff0f0f0).
     */
    private ArrayList<Boolean> mLeftItemCheckedFlags = new ArrayList<>();

    /**
     * Index of the group shown in the right pane; reset sets it back to 0.
     */
    private int mLeftChoosePosition = 0;//记录当前左侧哪一项是被选中的


    public FlightListFilterPopView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the panel, adds it at full width with wrap-content height, then wires the buttons;
     * both lists stay empty until initRules.
     */
    public FlightListFilterPopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_pop_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(view, params);

        initView(view);
    }

    /**
     * Only looks up views and makes this class the listener of the three buttons; the adapters
     * need rule data, so they are built in initRules.
     */
    public void initView(View view) {

        mCancelTxv = (TextView) view.findViewById(com.na517.flight.R.id.tvclose);
        mOkTxv = (TextView) view.findViewById(com.na517.flight.R.id.tvsure);
        mResetTxv = (TextView) view.findViewById(com.na517.flight.R.id.tv_reset);

        mLeftRcyView = (RecyclerView) view.findViewById(R.id.rv_filter_left);
        mRightRcyView = (RecyclerView) view.findViewById(com.na517.R.id.rv_filter_right);

        mOkTxv.setOnClickListener(this);
        mCancelTxv.setOnClickListener(this);
        mResetTxv.setOnClickListener(this);
    }

    /**
     * 分栏恢复默认全不选状况
     */
    private void reSetRules() {
        // Each group gets item 0 checked and the rest cleared, e.g. [All, A, B] with A checked
        // becomes only All checked; every group must have at least one item.
        for (int i = 0; i < mCopyedRules.size(); i++) {
            for (int j = 0; j < mCopyedRules.get(i).size(); j++) {
                if (j == 0) {
                    mCopyedRules.get(i).get(j).isChecked = true;
                } else {
                    mCopyedRules.get(i).get(j).isChecked = false;
                }
            }

            // Needs at least as many flags as groups, so titles must be no shorter than rules.
            mLeftItemCheckedFlags.set(i, false);
        }

        // Highlights the first left row again so it matches the group shown on the right.
        mLeftItemCheckedFlags.set(0, true);
        mLeftChoosePosition = 0;

        // Both panes must redraw: the left to clear change marks and move the highlight, the right
        // to show group 0.
        mLeftAdapter.notityAdapter(mTitles);
        mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));
    }

    /**
     * 初始化筛选数据
     *
     * @param rules 筛选数据的规则集合
     * @param titles 标题
     */
    public void initRules(@NonNull List<List<FilterItem>> rules, @NonNull List<String> titles) {
        // Returns without building the copy, the flags or the adapters when either list is null or
        // empty.
        if (rules == null || titles == null || rules.size() == 0 || titles.size() == 0) {
            return;
        }

        // Each item is cloned, so taps change only the copies.
        for (int i = 0; i < rules.size(); i++) {
            List<FilterItem> items = new ArrayList<>();
            for (FilterItem item : rules.get(i)) {
                items.add(item.clone());
            }
            mCopyedRules.add(items);
        }

        // The originals are kept by reference for cancel, which clones them again.
        mOrgRules = rules;
        mTitles = titles;

        // The first left row starts highlighted to match mLeftChoosePosition 0; then one false
        // flag is added per remaining title.
        mLeftItemCheckedFlags.add(true);

        for (int i = 1; i < titles.size(); i++) {
            mLeftItemCheckedFlags.add(false);
        }

        LinearLayoutManager managerL = new LinearLayoutManager(mContext);
        managerL.setOrientation(LinearLayoutManager.VERTICAL);

        // The left adapter takes mTitles, set above, and the right adapter reads group
        // mLeftChoosePosition from the copy, so both must be created after the copy and titles
        // exist.
        mLeftAdapter = new LeftAdapter();
        mLeftRcyView.setLayoutManager(managerL);
        mLeftRcyView.setAdapter(mLeftAdapter);

        LinearLayoutManager managerR = new LinearLayoutManager(mContext);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);

        mRightAdapter = new RightAdapter();
        mRightRcyView.setLayoutManager(managerR);
        mRightRcyView.setAdapter(mRightAdapter);
    }

    /**
     * True when any item after index 0 in the group is checked; the left pane shows a change mark
     * on that row. Example: [All, A, B] with B checked gives true, while only All checked gives
     * false.
     */
    private boolean isRightItemNotDefaultBeChoose(int groupPostion) {
        boolean isChoose = false;
        for (int i = 1; i < mCopyedRules.get(groupPostion).size(); i++) {
            FilterItem item = mCopyedRules.get(groupPostion).get(i);
            if (item.isChecked) {
                isChoose = true;
                break;
            }
        }

        return isChoose;
    }

    /**
     * 这里的所有规则都是默认选项
     */
    private boolean isAllRulesDefault() {
        // True only when item 0 of every group is checked; each group must have at least one item.
        boolean isAllDefault = true;

        for (int i = 0; i < mCopyedRules.size(); i++) {
            if (mCopyedRules.get(i).get(0).isChecked == false) {
                isAllDefault = false;
                break;
            }
        }
        return isAllDefault;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mFilterClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reports the click before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterPopView.class);
        switch (v.getId()) {
            //重置
            case com.na517.flight.R.id.tv_reset:
                // Reset edits only the working copy and leaves the panel open; the listener is not
                // called.
                reSetRules();
                break;

            case com.na517.flight.R.id.tvclose:
                // Cancel rebuilds the working rules from clones of the caller's list, so later
                // toggles stay out of the caller's items.
                mCopyedRules = new ArrayList<>();
                // Each group and item is cloned again, which discards every tap and reset made
                // since the last clone.
                for (List<FilterItem> group : mOrgRules) {
                    List<FilterItem> items = new ArrayList<>();
                    for (FilterItem item : group) {
                        items.add(item.clone());
                    }
                    mCopyedRules.add(items);
                }
                mFilterClickListener.cancel();
                break;

            case com.na517.flight.R.id.tvsure:
                // Hands over the working copy itself, together with the titles and whether every
                // group is on item 0.
                mFilterClickListener.ok(mCopyedRules, mTitles,isAllRulesDefault());
                break;
        }

    }

    /**
     * Draws and toggles the items of the group chosen on the left, reading each row by position
     * from mCopyedRules.
     */
    private class RightAdapter extends BaseRecyclerViewAdapter<FilterItem> {

        public RightAdapter() {
            super(mContext, mCopyedRules.get(mLeftChoosePosition),
                    R.layout.item_filter_pop_view_right_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, FilterItem filterItem, final int position) {

            // Item 0, the default, is drawn in the theme color, and other titles are plain.
            if (position == 0) {
                holder.setText(R.id.tv_title,
                        SpannableStringUtils.setTextColor(mCopyedRules.get(mLeftChoosePosition).get(0).title,
                                Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
            } else {
                holder.setText(R.id.tv_title, mCopyedRules.get(mLeftChoosePosition).get(position).title);
            }

            Na517ImageView mAirlinePicture = (Na517ImageView) holder.getContentView().findViewById(com.na517.R.id.iv_pic);
            // With no icon URL the picture is set INVISIBLE, not GONE, so it keeps its layout
            // space.
            if (!TextUtils.isEmpty(mCopyedRules.get(mLeftChoosePosition).get(position).iconUrl)) {
                mAirlinePicture.setVisibility(View.VISIBLE);
                Na517ImageLoader.load(mAirlinePicture,
                        mCopyedRules.get(mLeftChoosePosition).get(position).iconUrl);
            } else {
                mAirlinePicture.setVisibility(View.INVISIBLE);
            }

            SvgBgCheckBox mIvIsCheck = (SvgBgCheckBox) holder.getView(R.id.iv_is_check);
            if (mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                mIvIsCheck.setChecked(true);
            } else {
                mIvIsCheck.setChecked(false);
            }

            holder.getContentView().setOnClickListener(new OnClickListener() {
                @Override

                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterPopView.class);
                    // Counts checked items past index 0 in the current group; the branches below
                    // depend on it.
                    int count = 0;
                    for (int i = 1; i < mCopyedRules.get(mLeftChoosePosition).size(); i++) {
                        if (mCopyedRules.get(mLeftChoosePosition).get(i).isChecked) {
                            count++;
                        }
                    }

                    //未选择其他选项时点击全部，不处理
                    if (count == 0 && position == 0) {

                    } else {
                        // Tapping item 0 while another item is checked resets the group to item 0
                        // alone. With nothing else checked the tap is ignored above, so item 0
                        // cannot be cleared directly.
                        if (position == 0) {//全部选项
                            mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = true;

                            for (int i = 1; i < mCopyedRules.get(mLeftChoosePosition).size(); i++) {
                                mCopyedRules.get(mLeftChoosePosition).get(i).isChecked = false;
                            }
                        } else {//其他选项
                            // Unchecking the only checked item falls back to item 0, e.g. [All, A,
                            // B] with just A checked: tapping A leaves only All checked.
                            if (count == 1 && mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                                mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = false;
                                mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = true;
                            } else {
                                // Otherwise the item flips and item 0 is cleared, e.g. tapping B
                                // while A is checked leaves A and B checked and All unchecked.
                                if (mCopyedRules.get(mLeftChoosePosition).get(position).isChecked) {
                                    mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = false;
                                } else {
                                    mCopyedRules.get(mLeftChoosePosition).get(position).isChecked = true;
                                }

                                mCopyedRules.get(mLeftChoosePosition).get(0).isChecked = false;
                            }

                        }
                        // The right pane redraws the new checks, and the left pane redraws so its
                        // change mark follows the group's state.
                        mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));

                        mLeftAdapter.notityAdapter(mTitles);
                    }

                }
            });
        }
    }

    /**
     * Lists the group titles, marking groups with a non-default choice and painting the chosen row
     * white.
     */
    private class LeftAdapter extends BaseRecyclerViewAdapter<String> {

        public LeftAdapter() {
            super(mContext, mTitles,
                    R.layout.item_filter_pop_view_left_list);
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, String s, final int position) {
            holder.setText(R.id.tv_title, mTitles.get(position));

            if (isRightItemNotDefaultBeChoose(position)) {
                holder.getContentView().findViewById(com.na517.R.id.cb_is_rule_chg).setVisibility(VISIBLE);
            } else {
                holder.getContentView().findViewById(com.na517.R.id.cb_is_rule_chg).setVisibility(INVISIBLE);
            }

            if (mLeftItemCheckedFlags.get(position) == true) {
                holder.getContentView().findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(Color.WHITE);
            } else {
                holder.getContentView().findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
            }

            holder.getContentView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterPopView.class);
                    // Greys each row now attached to the list and clears the flags at the same
                    // indices before the chosen flag is set.
                    for (int i = 0; i < mLeftRcyView.getChildCount(); i++) {

                        if (mLeftRcyView.getChildAt(i) != null) {
                            mLeftRcyView.getChildAt(i).findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
                        }

                        mLeftItemCheckedFlags.set(i, false);
                    }

                    // The refresh below repaints the chosen row white from this flag.
                    mLeftItemCheckedFlags.set(position, true);
                    if (mLeftRcyView.getChildAt(position) != null) {
                        mLeftRcyView.getChildAt(position).findViewById(com.na517.R.id.ll_left_layout).setBackgroundColor(0xfff0f0f0);
                    }

                    mLeftChoosePosition = position;

                    //刷新左侧
                    mLeftAdapter.notityAdapter(mTitles);

                    //刷新右侧
                    mRightAdapter.notityAdapter(mCopyedRules.get(mLeftChoosePosition));

                    // The newly chosen group is shown from its top.
                    mRightRcyView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * ok receives the working groups, the titles and true when every group is on item 0; cancel is
     * called after the working copy has been rebuilt.
     */
    public interface OnFilterClickListener {
        void ok(List<List<FilterItem>> items, List<String> titles,boolean isDefault);

        void cancel();
    }
}
