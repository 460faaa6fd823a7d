/*
 * Shows a collapsible grid of frequent passengers for a business-flight booking. The host fills
 * the fragment through its setters, and onCreateView reads the stored chosen list, listener,
 * maximum, title and tips flag once to build the adapter and the view. Those setters therefore
 * have to be called before the view is created. Afterwards, only setFrequentFlyers and
 * notifyDataChanged reach the existing adapter. Tapping the title row collapses or expands the
 * grid.
 */
package com.na517.flight.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.SimpleGridViewAdapter;
import com.na517.flight.fragment.listener.IFlightBussinessFlyersChoiceListener;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.fragment.BaseFragment;

import java.util.List;

/**
 * 公务机旅客选项
 */
@Instrumented
public class BusinessFlightPassengerChoiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts true to match the grid, which is visible after inflation; onClick flips it on every
     * title tap.
     */
    private boolean mIsShowFrequentFlyers = true;       //是否显示常旅客

    //UI
    private GridView mGvFrequentFlyer;
    private TextView mTvShowFrequentFlyers;
    private RelativeLayout mRlNoApproval;

    //Data
    private SimpleGridViewAdapter                    mFrequentFlyersAdapter;
    private List<FrequentPassenger>                  mFrequentFlyers;
    private List<FrequentPassenger>                  mChoiceFlyers;
    private IFlightBussinessFlyersChoiceListener     mChoiceListener;
    private CharSequence                             mSquaredTitleSequence;
    /**
     * Default cap of 9, handed to the adapter in onCreateView; a later setMaxNumber call does not
     * reach an adapter that already exists.
     */
    private int                                      mMaxNumber = 9;

    private boolean mIsShowTips;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_business_choice_passenger_layout, container, false);

        mGvFrequentFlyer = (GridView) viewContent.findViewById(R.id.gv_frequent_flyer);
        mTvShowFrequentFlyers = (TextView) viewContent.findViewById(R.id.tv_show_frequent_flyers);
        mRlNoApproval = (RelativeLayout) viewContent.findViewById(R.id.rl_no_approval);

        // The adapter gets whatever chosen list and listener were set before this point, and
        // either may still be null here.
        mFrequentFlyersAdapter = new SimpleGridViewAdapter(getActivity(), mChoiceFlyers, mChoiceListener);
        mFrequentFlyersAdapter.setMaxNumber(mMaxNumber);
        // The passenger list is null if setFrequentFlyers has not run yet; a later
        // setFrequentFlyers call pushes its list into this adapter.
        mFrequentFlyersAdapter.setList(mFrequentFlyers);
        mGvFrequentFlyer.setAdapter(mFrequentFlyersAdapter);

        mTvShowFrequentFlyers.setOnClickListener(this);

        // Without a title set beforehand, the layout's own text stays.
        if (mSquaredTitleSequence != null) {
            mTvShowFrequentFlyers.setText(mSquaredTitleSequence);
        }

        //是否显示提示
        if (mIsShowTips) {
            // The tips row is only ever made visible here, never hidden again, and only when
            // showTips ran before the view was built.
            mRlNoApproval.setVisibility(View.VISIBLE);
        }

        return viewContent;
    }


    @Override
    public void onClick(View view) {

        CrashTrail.getInstance().onClickEventEnter(view, BusinessFlightPassengerChoiceFragment.class);
        if (view.getId() == R.id.tv_show_frequent_flyers) {
            // The arrow follows the grid: pointing right when collapsed, down when expanded. The
            // flag flips after the views change, so it records the new state.
            if (mIsShowFrequentFlyers) {
                mGvFrequentFlyer.setVisibility(View.GONE);
                mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
            } else {
                mGvFrequentFlyer.setVisibility(View.VISIBLE);
                mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
            }
            mIsShowFrequentFlyers = !mIsShowFrequentFlyers;
        }
    }

    /**
     * 设置常旅客
     */
    public void setFrequentFlyers(List<FrequentPassenger> frequentFlyers) {
        mFrequentFlyers = frequentFlyers;
        // Before onCreateView the list is only stored, and the adapter picks it up when it is
        // built.
        if (mFrequentFlyersAdapter != null) {
            mFrequentFlyersAdapter.setList(mFrequentFlyers);
        }
    }

    /**
     * 设置已选择的常旅客
     */
    public void setChoiceFlyers(List<FrequentPassenger> mChoiceFlyers) {
        // Stored only; a new list set after onCreateView is not passed to the adapter.
        this.mChoiceFlyers = mChoiceFlyers;
    }

    /**
     * 设置常旅客选择监听
     */
    public void setChoiceListener(IFlightBussinessFlyersChoiceListener choiceListener) {
        mChoiceListener = choiceListener;
    }

    /**
     * 常旅客数据更新
     */
    public void notifyDataChanged() {
        // Meant for lists changed in place; does nothing before the view exists.
        if (mFrequentFlyersAdapter != null) {
            mFrequentFlyersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置方框标题
     */
    public void setSquaredTitle(CharSequence title) {
        mSquaredTitleSequence = title;
    }

    /**
     * 设置最大选择旅客个数
     */
    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }


    /**
     * 显示提示
     */
    public void showTips() {
        // Has an effect only if called before onCreateView, which is the one place the flag is
        // read.
        mIsShowTips = true;
    }
}
