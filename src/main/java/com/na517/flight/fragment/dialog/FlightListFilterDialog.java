/*
 * Shows a bottom-anchored dialog for filtering a flight list, with category titles on the left,
 * the options of the selected category on the right, and a direct-flights-only checkbox.
 * newInstance packs the rule lists, titles and direct flag into the fragment arguments.
 * onCreateDialog inflates and wires the views, and onViewCreated then loads the arguments,
 * snapshots every option's checked state and attaches both adapters. In each category the option
 * at index 0 is the default, and the right adapter keeps it mutually exclusive with the others.
 * Cancelling restores the snapshot and reports through the listener; confirming hands the edited
 * lists to the listener.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.model.FlightFilterItem;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表筛选弹框
 */

@Instrumented
public class FlightListFilterDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Argument keys used by newInstance to write and by initIntentData to read.
     */
    private static final String FILTER_RULES = "filter_rules";
    private static final String FILTER_RULES_TITLE = "filter_rules_title";
    private static final String FILTER_RULES_DIRECT_ARRIVE = "direct_arrive";

    private RecyclerView mLeftRcyView;
    private RecyclerView mRightRcyView;
    /**
     * Outer index is a category, matching mTitles by index; inner index 0 is that category's
     * default option. Options are edited in place through their isChecked flags.
     */
    private List<List<FlightFilterItem>> mCopiedRules = new ArrayList<>();
    /**
     * 备份 mCopiedRules 的每条规则，供取消时使用，取消时要恢复原来的状态
     */
    private List<List<Boolean>> mCheckedRules = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private CheckBox mCbFilterSwitchDirectOnly;
    /**
     * Inflated once in onCreateDialog and also returned by onCreateView, so the dialog and the
     * fragment share one view tree.
     */
    private View mView;
    /**
     * 是否只看直飞
     */
    private boolean isDirectArrive = false;


    /**
     * Both lists are cast to Serializable, so callers must pass implementations that are
     * serializable (such as ArrayList) or the cast throws.
     */
    public static FlightListFilterDialog newInstance(List<List<FlightFilterItem>> filterRules, List<String> filterRulesTitle, boolean isDirectArrive) {

        Bundle args = new Bundle();

        FlightListFilterDialog fragment = new FlightListFilterDialog();
        args.putSerializable(FILTER_RULES, (Serializable) filterRules);
        args.putSerializable(FILTER_RULES_TITLE, (Serializable) filterRulesTitle);
        args.putBoolean(FILTER_RULES_DIRECT_ARRIVE, isDirectArrive);
        fragment.setArguments(args);
        return fragment;
    }

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    /**
     * Index into mTitles and mCopiedRules of the highlighted category; it also picks which list
     * the right adapter shows.
     */
    private int mLeftChoosePosition = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated without a parent because the AlertDialog supplies the window that hosts it.
        mView = layoutInflater.inflate(R.layout.flight_dialog_list_filter_dialog, null);

        initView(mView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        // Window setup: zero decor padding and the DisplayUtil width let the content span the
        // screen, gravity pins it to the bottom, and the background is dimmed to 0.7.
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        wl.width = DisplayUtil.WIDTH_PI;
        wl.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(wl);
        return alertDialog;
    }

    private void initView(View view) {
        mCbFilterSwitchDirectOnly = (CheckBox) view.findViewById(R.id.cb_filter_switch_direct_only);
        mLeftRcyView = ((RecyclerView) view.findViewById(R.id.rv_filter_left));
        mRightRcyView = ((RecyclerView) view.findViewById(R.id.rv_filter_right));
        view.findViewById(R.id.tv_filter_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_filter_cancel).setOnClickListener(this);
        // All three buttons route to this fragment's onClick, which branches on the view id.
        view.findViewById(R.id.tv_filter_ok).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The trace calls only bracket handing back the view already built in onCreateDialog.
        ActivityInfo.startTraceFragment(getClass().getName());
        View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is loaded here rather than in onCreateDialog's initView, after the RecyclerViews
        // exist, because it attaches adapters to them.
        initIntentData();
    }

    private void initIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCopiedRules = (List<List<FlightFilterItem>>) arguments.getSerializable(FILTER_RULES);
            mTitles = (List<String>) arguments.getSerializable(FILTER_RULES_TITLE);
            isDirectArrive = (boolean) arguments.getSerializable(FILTER_RULES_DIRECT_ARRIVE);

            // With missing or empty rules or titles, no adapters are attached and both lists stay
            // empty.
            if (mCopiedRules == null || mTitles == null || mCopiedRules.size() == 0 || mTitles.size() == 0) {
                return;
            }
            mCheckedRules = new ArrayList<>();

            // Placeholders are added first so that set(i, ...) below has a slot; the result
            // mirrors the rule shape, e.g. category sizes [3, 2] give [[b, b, b], [b, b]].
            for (int j = 0; j < mCopiedRules.size(); j++) {
                mCheckedRules.add(new ArrayList<Boolean>());
            }

            for (int i = 0; i < mCopiedRules.size(); i++) {
                List<Boolean> booleans = new ArrayList<>(mCopiedRules.get(i).size());
                for (int k = 0; k < mCopiedRules.get(i).size(); k++) {
                    booleans.add(false);
                }

                for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                    booleans.set(j, mCopiedRules.get(i).get(j).isChecked);
                }
                mCheckedRules.set(i, booleans);
            }

            LinearLayoutManager managerL = new LinearLayoutManager(getActivity());
            managerL.setOrientation(LinearLayoutManager.VERTICAL);

            mLeftAdapter = new LeftAdapter();
            mLeftRcyView.setLayoutManager(managerL);
            mLeftRcyView.setAdapter(mLeftAdapter);

            LinearLayoutManager managerR = new LinearLayoutManager(getActivity());
            managerR.setOrientation(LinearLayoutManager.VERTICAL);
            mRightAdapter = new RightAdapter();
            mRightRcyView.setLayoutManager(managerR);
            mRightRcyView.setAdapter(mRightAdapter);

            // The checkbox starts from the caller's flag; the confirm branch reads it back
            // directly.
            mCbFilterSwitchDirectOnly.setChecked(isDirectArrive);

        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_filter_reset) {
            reSetRules();
        } else if (id == R.id.tv_filter_cancel) {
            // Copies the snapshot back onto the shared items, undoing every toggle and reset since
            // the dialog opened.
            for (int i = 0; i < mCopiedRules.size(); i++) {
                for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                    mCopiedRules.get(i).get(j).isChecked = mCheckedRules.get(i).get(j);
                }
            }

            if (mFilterClickListener != null) {
                // Reported after the restore, so the flag reflects the original state.
                mFilterClickListener.cancel(isAllRulesDefault());
            }
            dismiss();
        } else if (id == R.id.tv_filter_ok) {
            if (mFilterClickListener != null) {
                // Passes the edited lists themselves, not copies, together with the checkbox's
                // current state.
                mFilterClickListener.ok(mCopiedRules, mTitles, isAllRulesDefault(), mCbFilterSwitchDirectOnly.isChecked());
            }
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back key or a tap outside undoes the edits the same way as the cancel button.
        for (int i = 0; i < mCheckedRules.size(); i++) {
            for (int j = 0; j < mCheckedRules.get(i).size(); j++) {
                mCopiedRules.get(i).get(j).isChecked = mCheckedRules.get(i).get(j);
            }
        }
        // DialogFragment calls onCancel for a back press or outside tap, not for dismiss(), so the
        // button paths above do not report twice.
        if (mFilterClickListener != null && mCopiedRules != null) {
            mFilterClickListener.cancel(isAllRulesDefault());
        }
    }

    /**
     * 重置
     */
    public void reSetRules() {
        for (int i = 0; i < mCopiedRules.size(); i++) {
            for (int j = 0; j < mCopiedRules.get(i).size(); j++) {
                // Only index 0 stays checked, e.g. [All, A, B] becomes [true, false, false].
                // mCheckedRules is left alone, so a later cancel still returns to the state at
                // opening.
                mCopiedRules.get(i).get(j).isChecked = j == 0;
            }
        }
        mCbFilterSwitchDirectOnly.setChecked(false);
        // Jumps back to the first category and rebinds the right list to that category's own list
        // object.
        mLeftChoosePosition = 0;
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.replaceData(mCopiedRules.get(mLeftChoosePosition));
        mLeftRcyView.scrollToPosition(0);
        mRightRcyView.scrollToPosition(0);
    }

    /**
     * 当选项已经全部回到默认时候
     *
     * @return true 已经回到默认 false 还处于被筛选的状态
     */
    private boolean isAllRulesDefault() {
        boolean isAllRulesDefault = true;
        for (int i = 0; i < mCopiedRules.size(); i++) {
            if (!mCopiedRules.get(i).get(0).isChecked) {
                isAllRulesDefault = false;
                break;
            }
        }
        return isAllRulesDefault;
    }


    /**
     * 判断左侧的item 是否处于 默认筛选状态
     *
     * @param position 左侧item位置
     * @return true 处于非默认筛选状态 false 处于默认筛选状态
     */
    private boolean isRightItemNotDefaultBeChoose(int position) {
        boolean isChoose = false;
        for (int i = 1; i < mCopiedRules.get(position).size(); i++) {
            FlightFilterItem item = mCopiedRules.get(position).get(i);
            if (item.isChecked) {
                isChoose = true;
                break;
            }
        }
        return isChoose;
    }

    /**
     * Bound to mTitles itself; each row shows a title, a changed badge and a highlight for the
     * selected category.
     */
    private class LeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        LeftAdapter() {
            super(R.layout.flight_item_filter_left_list, mTitles);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            helper.setText(R.id.tv_title, item);
            // The category index is found by indexOf, so with duplicate titles every duplicate
            // maps to the first match's category.
            final int position = mTitles.indexOf(item);
            helper.setVisible(R.id.cb_is_rule_chg, isRightItemNotDefaultBeChoose(position));
            if (position == mLeftChoosePosition) {
                helper.setBackgroundColor(R.id.fl_filter_left_title, 0xffffffff);
                helper.setTextColor(R.id.tv_title, 0xff333333);
            } else {
                helper.setBackgroundColor(R.id.fl_filter_left_title, 0xfff5f5f5);
                helper.setTextColor(R.id.tv_title, 0xff999999);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterDialog.class);
                    // Every left row is rebound so that only the new category is highlighted.
                    mLeftChoosePosition = position;
                    mLeftAdapter.notifyDataSetChanged();
                    // The right adapter gets a fresh ArrayList, but it holds the same item
                    // objects, so toggles still write into mCopiedRules.
                    ArrayList<FlightFilterItem> tempList = new ArrayList<>();
                    tempList.addAll(mCopiedRules.get(mLeftChoosePosition));
                    mRightAdapter.setNewData(tempList);
                    mRightRcyView.scrollToPosition(0);
                }
            });
        }
    }

    private class RightAdapter extends BaseQuickAdapter<FlightFilterItem, BaseViewHolder> {

        RightAdapter() {
            // Starts on the category at mLeftChoosePosition, which is 0 when the adapter is built
            // in initIntentData.
            super(R.layout.flight_item_filter_right_list, mCopiedRules.get(mLeftChoosePosition));
        }

        @Override
        protected void convert(BaseViewHolder helper, final FlightFilterItem item) {
            // Captured at bind time and used by the click handler below to tell the default row
            // from the others.
            final int adapterPosition = helper.getAdapterPosition();

            helper.setText(R.id.tv_title, item.title);
            if (item.isChecked) {
                helper.setTextColor(R.id.tv_title, 0xff333333);
            } else {
                helper.setTextColor(R.id.tv_title, 0xff999999);
            }
            Na517ImageView mAirlinePicture = helper.getView(R.id.iv_pic);
            if (!TextUtils.isEmpty(item.iconUrl)) {
                mAirlinePicture.setVisibility(View.VISIBLE);
                Na517ImageLoader.load(mAirlinePicture, item.iconUrl);
            } else {
                mAirlinePicture.setVisibility(View.INVISIBLE);
            }
            helper.setChecked(R.id.iv_is_check, item.isChecked);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightListFilterDialog.class);
                    // Counts checked non-default options in the list currently shown.
                    int count = 0;
                    final int size = mData.size();
                    for (int i = 1; i < size; i++) {
                        if (mData.get(i).isChecked) {
                            count++;
                        }
                    }

                    // Tapping the default while no other option is checked does nothing, so the
                    // default stays checked.
                    if (count == 0 && adapterPosition == 0) {
                        return;
                    }


                    // Tapping the default clears all other options.
                    if (adapterPosition == 0) {
                        mData.get(0).isChecked = true;
                        for (int i = 1; i < size; i++) {
                            mData.get(i).isChecked = false;
                        }
                    } else if (count == 1 && item.isChecked) {
                        item.isChecked = false;
                        mData.get(0).isChecked = true;
                    } else {
                        // Otherwise the tapped option toggles and the default is cleared, e.g.
                        // with A checked, tapping B leaves A and B checked and All unchecked.
                        mData.get(adapterPosition).isChecked = !mData.get(adapterPosition).isChecked;
                        mData.get(0).isChecked = false;
                    }
                    mRightAdapter.notifyDataSetChanged();
                    // The left list is refreshed too, because its badge depends on the right-side
                    // choices.
                    mLeftAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * May stay null, in which case the buttons only restore or dismiss and nothing is reported.
     */
    private FilterClickListener mFilterClickListener;

    public void setOnFilterClickListener(FilterClickListener listener) {
        this.mFilterClickListener = listener;
    }

    public interface FilterClickListener {
        /**
         * 点击确定回调
         *
         * @param copiedRules       筛选选中的结果
         * @param quickFilterTitle  快速筛选的 title
         * @param isAllRulesDefault 是否全部处于默认状态
         * @param isDirectArrive    是否需要筛选直飞
         */
        void ok(List<List<FlightFilterItem>> copiedRules, List<String> quickFilterTitle, boolean isAllRulesDefault, boolean isDirectArrive);

        /**
         * 点击取消回调
         *
         * @param isAllRulesDefault 是否全部处于默认状态
         */
        void cancel(boolean isAllRulesDefault);
    }

    /**
     * The lifecycle overrides wrap the super calls with the instrumentation agent's start and end
     * trace calls; they do not change the dialog's behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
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
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Unlike the other hooks, the agent is notified here after super completes.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
