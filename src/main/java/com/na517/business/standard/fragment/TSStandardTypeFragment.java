/*
 * Shows a horizontal row of check buttons, one for each standard type in a statically held
 * TSBusStandardTypeInfo, and reports the chosen type through a static IStandardTypeChangeListener.
 * getInstance must run first, because it stores the info, the bus type, the listener and the first
 * type in static fields that the lifecycle methods read later. initData fills parallel name and
 * type lists, and binding in the adapter collects the buttons into checkButtonsList.
 * getCheckedType pairs a button's position in checkButtonsList with the same position in
 * standardTypeList. A tap either opens a confirm dialog, when the listener asks for one, or checks
 * the button at once, unchecks the others and reports the type.
 */
package com.na517.business.standard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.sobot.chat.utils.ScreenUtils;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.DisplayUtil;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

public class TSStandardTypeFragment extends BaseFragment {

    /**
     * Static and public, so every instance shares it: getInstance seeds it with the first entry's
     * type and getCheckedType updates it.
     */
    public static int defaultStandardType = 0;
    /**
     * Bus type 1 gets top padding and the flight item layout; type 4 hides nothing but leaves the
     * tip hidden and centers the list.
     */
    private static int defaultBusType = 1;
    private static TSBusStandardTypeInfo standardTypeInfo;
    private RecyclerView mRlStandardType;
    private TextView mTvStandardTip;
    private StandardTypeAdapter standardTypeAdapter;
    /**
     * standardTypeList and standardTypeNameList are filled together, so index i in each describes
     * the same entry.
     */
    private List<Integer> standardTypeList = new ArrayList<Integer>();
    private List<String> standardTypeNameList = new ArrayList<String>();
    /**
     * Holds buttons in the order they are first bound, with at most one button per text.
     */
    private List<SvgPerformCheckBox> checkButtonsList = new ArrayList<>();
    private static IStandardTypeChangeListener standardTypeListener;
    private Na517ConfirmDialog mStandardTypeTipDialog;
    /**
     * Holds the button that the dialog's right click will select; binding also sets it to the
     * button showing the first name.
     */
    private SvgPerformCheckBox mCheckButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tsstandard_type, container, false);
        if (defaultBusType == 1) {
            view.setPadding(0, DisplayUtil.dp2px(5), 0, 0);
        }
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless the listener reports a person reselection, every resume resets the selection to
        // the first button and reports that type.
        if (standardTypeListener != null && !standardTypeListener.isReSelectPerson()) {
            if (!checkButtonsList.isEmpty()) {
                clearChecked(-1);
                checkButtonsList.get(0).setChecked(true);
                mRlStandardType.smoothScrollToPosition(0);
                standardTypeListener.onStandardTypeChanged(getCheckedType());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is static, so it is cleared here to stop a destroyed fragment from being called
        // back.
        standardTypeListener = null;
    }

    private void initView(View view) {
        mRlStandardType = (RecyclerView) view.findViewById(R.id.rv_standard_type);
        mTvStandardTip = (TextView) view.findViewById(R.id.tv_standard_type);

        // 业务类型为4时不显示差标类型的tip，类型列表居中
        if (defaultBusType != 4) {
            mTvStandardTip.setVisibility(View.VISIBLE);
        } else {
            LinearLayout mLlStandardType = (LinearLayout) view.findViewById(R.id.ll_standard_type);
            mLlStandardType.setGravity(Gravity.CENTER);
        }

        mRlStandardType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        standardTypeAdapter = new StandardTypeAdapter(mContext, standardTypeNameList);
        mRlStandardType.setAdapter(standardTypeAdapter);

        // The left button only closes the dialog; the right button applies the pending selection
        // held in mCheckButton.
        mStandardTypeTipDialog = new Na517ConfirmDialog(mContext, "提示", getString(R.string.change_trave_goals), getString(R.string.hotel_dialog_navigation_quit),
                getString(R.string.ok), new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                mStandardTypeTipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                mStandardTypeTipDialog.dismiss();
                if (mCheckButton != null) {
                    mCheckButton.setChecked(true);
                    if (!mStandardTypeTipDialog.isShowing()) {
                        clearChecked(checkButtonsList.indexOf(mCheckButton));
                        if (standardTypeListener != null)
                            standardTypeListener.onStandardTypeChanged(getCheckedType());
                    }

                }
            }
        });
    }

    /**
     * The lists are cleared first, so a repeated call rebuilds them instead of appending
     * duplicates.
     */
    private void initData() {
        standardTypeNameList.clear();
        standardTypeList.clear();
        checkButtonsList.clear();
        if (standardTypeInfo != null && standardTypeInfo.standardTypeList != null && !standardTypeInfo.standardTypeList.isEmpty()) {
            for (int i = 0; i < standardTypeInfo.standardTypeList.size(); i++) {
                TSBusStandardTypeInfo.StandardTypeBean standardTypeBean = standardTypeInfo.standardTypeList.get(i);
                // The nickname is preferred over standardName; because of the string
                // concatenation, a null name shows as the text "null".
                if (!TextUtils.isEmpty(standardTypeBean.standardNickName)) {
                    standardTypeNameList.add(standardTypeBean.standardNickName + "");
                } else {
                    standardTypeNameList.add(standardTypeBean.standardName + "");
                }

                standardTypeList.add(standardTypeBean.standardType);
            }


            if (!standardTypeNameList.isEmpty()) {
                standardTypeAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Returns null when the info is null or isShow is false; when isShow is true the list must be
     * non-null and non-empty, since get(0) is read.
     */
    public static TSStandardTypeFragment getInstance(int busType, TSBusStandardTypeInfo busStandardTypeInfo, IStandardTypeChangeListener standardTypeChangeListener) {
        TSStandardTypeFragment fragment = null;
        standardTypeInfo = busStandardTypeInfo;

        if (standardTypeInfo != null && standardTypeInfo.isShow) {
            defaultStandardType = standardTypeInfo.standardTypeList.get(0).standardType;
            defaultBusType = busType;
            standardTypeListener = standardTypeChangeListener;
            fragment = new TSStandardTypeFragment();
        }
        return fragment;
    }

    public class StandardTypeAdapter extends RecyclerView.Adapter<StandardTypeAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<String> mDatas;


        public StandardTypeAdapter(Context context, List<String> datas) {
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = null;
            if (defaultBusType == 1) {
                view = mInflater.inflate(R.layout.flight_item_standard_type, viewGroup, false);
            } else {
                view = mInflater.inflate(R.layout.item_standard_type, viewGroup, false);
            }
            final ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.checkTextBtn = (SvgPerformCheckBox) view.findViewById(R.id.tv_standard_type);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // Once every name has a button, later binds (for example after scrolling) change
            // nothing.
            if (checkButtonsList.size() != mDatas.size()) { // 防止出现重复的类型
                LinearLayout.LayoutParams checkTextBtnLayoutParam = (LinearLayout.LayoutParams)
                        viewHolder.checkTextBtn.getLayoutParams();
                // A button whose text equals the first name is checked, gets zero margins and
                // becomes mCheckButton.
                if (standardTypeNameList.get(0).equals(mDatas.get(position))) {
                    viewHolder.checkTextBtn.setChecked(true);
                    mCheckButton = viewHolder.checkTextBtn;
                    checkTextBtnLayoutParam.setMargins(0, 0, 0, 0);
                } else {
                    viewHolder.checkTextBtn.setChecked(false);
                }
                viewHolder.checkTextBtn.setLayoutParams(checkTextBtnLayoutParam);
                viewHolder.checkTextBtn.setText(mDatas.get(position));

                // A button joins the list only if no listed button already shows the same text.
                if (!checkButtonsList.contains(viewHolder.checkTextBtn)) {
                    boolean isExsist = false;
                    for (SvgPerformCheckBox checkTextButton : checkButtonsList) {
                        if (checkTextButton.getText().toString().equals(mDatas.get(position))) {
                            isExsist = true;
                        }
                    }

                    if (!isExsist) {
                        viewHolder.checkTextBtn.setAutoChecked(false);
                        checkButtonsList.add(viewHolder.checkTextBtn);
                    }

                }

                viewHolder.checkTextBtn.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {
                    @Override
                    public void onCheckClick(View v) {
                        // A tap on a button that is already checked does nothing.
                        if (!viewHolder.checkTextBtn.isChecked()) {
                            // With tips enabled, the switch waits for the dialog's right click;
                            // otherwise it happens at once below.
                            if (standardTypeListener != null && standardTypeListener.onStandardTypeTipEnable()) {
                                mCheckButton = (SvgPerformCheckBox) v;
                                mStandardTypeTipDialog.show();
                            } else {
                                ((SvgPerformCheckBox) v).setChecked(true);
                                if (!mStandardTypeTipDialog.isShowing()) {
                                    clearChecked(checkButtonsList.indexOf(v));
                                    if (standardTypeListener != null)
                                        standardTypeListener.onStandardTypeChanged(getCheckedType());
                                }

                            }
                        }
                    }
                });

            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SvgPerformCheckBox checkTextBtn;


            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Unchecks every listed button except the one at index; passing -1, or an index not in the
     * list, unchecks them all.
     */
    private void clearChecked(int index) {
        for (int i = 0; i < checkButtonsList.size(); i++) {
            SvgPerformCheckBox radioButton = checkButtonsList.get(i);
            if (i != index) {
                radioButton.setChecked(false);
            }
        }
    }


    /**
     * When the button at index fits on screen (its x plus width is less than the screen width), it
     * is clicked directly. Example: on a 1080-pixel screen, a button at x 900 with width 200
     * reaches 1100, so the list scrolls first. Any exception is swallowed.
     */
    public void setChecked(final int index) {
        if (mRlStandardType != null && !checkButtonsList.isEmpty()) {
            try {
                if (index < checkButtonsList.size()) {
                    SvgPerformCheckBox checkBtn = checkButtonsList.get(index);
                    int location[] = new int[2];
                    checkBtn.getLocationInWindow(location);
                    if (ScreenUtils.getScreenWidth(mContext) > checkBtn.getMeasuredWidth() + location[0]) {
                        checkButtonsList.get(index).performClick();
                        return;
                    }
                }


                mRlStandardType.smoothScrollToPosition(index);
                RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The listener clicks once the index exists in the list and then removes
                        // itself; until then it stays attached for later scroll-state changes.
                        if (index < checkButtonsList.size()) {
                            checkButtonsList.get(index).performClick();
                            mRlStandardType.removeOnScrollListener(this);
                        }
                    }
                };
                mRlStandardType.addOnScrollListener(onScrollListener);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The first checked button's index selects the type; if no button is checked, the previous
     * defaultStandardType is returned.
     */
    private Integer getCheckedType() {
        for (int i = 0; i < checkButtonsList.size(); i++) {
            if (checkButtonsList.get(i).isChecked()) {
                defaultStandardType = standardTypeList.get(i);
                break;
            }
        }

        return defaultStandardType;
    }


    /**
     * Lets the host decide whether a change needs confirming, receive the chosen type, and turn
     * off the reset that onResume would otherwise do.
     */
    public interface IStandardTypeChangeListener {
        boolean onStandardTypeTipEnable();

        void onStandardTypeChanged(Integer standardType);

        boolean isReSelectPerson();
    }

}
