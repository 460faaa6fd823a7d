/*
 * Shows the user's frequent passengers in a grid under a header that can be tapped to collapse or
 * expand it. setFrequentPassenger, setSelectedPassengers, setMaxNumber, setBizType and setTitle
 * only store fields. Their values reach the FrequentGridViewAdapter and the header text in
 * onCreateView, so they take effect only if called before the view is created. After that,
 * notifyDataChanged refreshes the grid once the shared lists have been changed. toggleVisibility
 * flips the grid between shown and gone and swaps the header arrow to match.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.FrequentGridViewAdapter;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用乘车人
 */
@Instrumented
public class FrequentPassengerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 常用乘车人列表
     */
    private InScrollGridView vLvFrequentPassenger;

    /**
     * 已选常用乘车人
     */
    private List<FrequentPassenger> mSelectedPassenger;

    private FrequentGridViewAdapter mFrequentPassengerAdapter;

    private TextView mTvShowFrequentPassenger;
    /**
     * Tracks whether the grid is shown; it starts true, so the first tap hides the grid.
     */
    private boolean mIsShowFrequentPassenger = true;
    private List<FrequentPassenger> mFrequentPassenger = new ArrayList<FrequentPassenger>();
    /**
     *最大可选乘车人数
     */
    private int mMaxNumber = 9;


    private CharSequence mSquaredTitleSequence;
    private BizType bizType = BizType.FLIGHT;		//判断哪种出行
    private String title="乘车人";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.sp_fragment_frequent_passenger_layout, container, false);
        vLvFrequentPassenger = (InScrollGridView) viewContent.findViewById(R.id.gv_frequent_passenger);
        mTvShowFrequentPassenger = (TextView) viewContent.findViewById(R.id.tv_show_frequent_passenger);

        // The adapter gets whatever mSelectedPassenger holds now, which is null if
        // setSelectedPassengers has not been called yet.
        mFrequentPassengerAdapter = new FrequentGridViewAdapter(getActivity(), mSelectedPassenger);
        mFrequentPassengerAdapter.setList(mFrequentPassenger);
        mFrequentPassengerAdapter.setMaxNumber(mMaxNumber);
        mFrequentPassengerAdapter.setBizyType(bizType);
        vLvFrequentPassenger.setAdapter(mFrequentPassengerAdapter);

        mTvShowFrequentPassenger.setOnClickListener(this);

        // With the default title, the header reads "常用乘车人".
        mTvShowFrequentPassenger.setText("常用"+title);
        return viewContent;
    }

    public void setBizType(BizType bizType){
        this.bizType = bizType;
    }
    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FrequentPassengerFragment.class);
        switch (v.getId()) {
            case R.id.tv_show_frequent_passenger:
                toggleVisibility();
                break;
        }
    }

    /**
     * 切换常用乘车人和箭头变化
     */
    public void toggleVisibility() {
        // The flag is flipped only after the views change. A shown grid becomes GONE, which frees
        // its space, and gets a right-pointing arrow; a hidden grid comes back with a down arrow.
        if (mIsShowFrequentPassenger) {
            vLvFrequentPassenger.setVisibility(View.GONE);
            mTvShowFrequentPassenger.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
        } else {
            vLvFrequentPassenger.setVisibility(View.VISIBLE);
            mTvShowFrequentPassenger.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
        }
        mIsShowFrequentPassenger = !mIsShowFrequentPassenger;
    }

    /**
     * 设置常用乘车人
     *
     * @param list
     */
    public void setFrequentPassenger(List<FrequentPassenger> list) {
        // Only replaces the field; the grid receives this list in onCreateView, so a call made
        // after that does not hand the new list to the existing adapter.
        mFrequentPassenger = list;
    }

    public void setSelectedPassengers(List<FrequentPassenger> list) {
        mSelectedPassenger = list;
    }

    public void notifyDataChanged() {
        // Before onCreateView the adapter is null, and the call does nothing.
        if (null != mFrequentPassengerAdapter) {
            mFrequentPassengerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置标题文字
     *
     * @param squaredTitle
     */
    public void setSquaredTitle(CharSequence squaredTitle) {
        this.mSquaredTitleSequence = squaredTitle;
    }

    /**
     * 设置最大可选数
     *
     * @param max
     */
    public void setMaxNumber(int max) {
        // Like the other setters, this is read once in onCreateView and passed to the adapter
        // there.
        this.mMaxNumber = max;
    }
}
