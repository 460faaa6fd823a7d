/*
 * A fragment that shows the frequent passengers in a grid the user can pick from, under a header
 * text that shows or hides the grid when tapped. The host sets the data through setters: the
 * chosen list, listener, maximum count, title and tips flag are read only once, in onCreateView.
 * The full passenger list is the one value that can also be pushed to an existing adapter later.
 * After changing the contents of the shared lists, the host calls notifyDataChanged so the adapter
 * redraws.
 */
package com.lanvedor.fragment.flight;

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
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.fragment.BaseFragment;

import java.util.List;

@Instrumented
public class BusinessFlightPassengerChoiceFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvShowFrequentFlyers;
    private GridView mGvFrequentFlyer;
    /**
     * Tracks whether the grid is currently shown. It starts true, so the first tap on the header
     * hides the grid.
     */
    private boolean mIsShowFrequentFlyers = true;
    private RelativeLayout mRlNoApproval;

    private List<FrequentPassenger> mFrequentFlyers;
    private List<FrequentPassenger> mChoiceFlyers;
    private SimpleGridViewAdapter mFrequentFlyersAdapter;
    private IFlightBussinessFlyersChoiceListener mChoiceListener;
    private CharSequence mSquaredTitleSequence;
    // 最大人数
    private int mMaxNumber = 9;

    /**
     * Set only by showTips and read only in onCreateView. showTips must therefore be called before
     * the view is created for the banner to appear, and nothing here hides it again.
     */
    private boolean mIsShowTips;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_business_choice_passenger_layout, container, false);
        mGvFrequentFlyer = (GridView) viewContent.findViewById(R.id.gv_frequent_flyer);
        mTvShowFrequentFlyers = (TextView) viewContent.findViewById(R.id.tv_show_frequent_flyers);
        mRlNoApproval = (RelativeLayout) viewContent.findViewById(R.id.rl_no_approval);

        // The adapter gets whatever the list and listener fields hold at this moment; apart from
        // setFrequentFlyers, setting them later does not reach the adapter, and only the contents
        // of the passed lists can change afterwards.
        mFrequentFlyersAdapter = new SimpleGridViewAdapter(getActivity(), mChoiceFlyers, mChoiceListener);
        // The limit is copied into the adapter once, so a setMaxNumber call made after this point
        // does not reach it.
        mFrequentFlyersAdapter.setMaxNumber(mMaxNumber);
        mFrequentFlyersAdapter.setList(mFrequentFlyers);
        mGvFrequentFlyer.setAdapter(mFrequentFlyersAdapter);

        mTvShowFrequentFlyers.setOnClickListener(this);

        // The title is applied only if setSquaredTitle ran before the view was created; otherwise
        // the layout's own text stays.
        if (mSquaredTitleSequence != null) {
            mTvShowFrequentFlyers.setText(mSquaredTitleSequence);
        }
        if (mIsShowTips) {
            mRlNoApproval.setVisibility(View.VISIBLE);
        }

        return viewContent;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, BusinessFlightPassengerChoiceFragment.class);
        // The header text view is the only view registered with this listener.
        if (v.getId() == R.id.tv_show_frequent_flyers) {
            if (mIsShowFrequentFlyers) {
                mGvFrequentFlyer.setVisibility(View.GONE);
                mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
            } else {
                mGvFrequentFlyer.setVisibility(View.VISIBLE);
                mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
            }
            // The flag is flipped after the branch, so the branch acts on the old state: visible
            // becomes hidden with a right-pointing triangle, and hidden becomes visible with a
            // down-pointing one.
            mIsShowFrequentFlyers = !mIsShowFrequentFlyers;
        }
    }

    /**
     * Works before or after view creation. Before, the list is stored and handed over in
     * onCreateView; after, it goes straight to the live adapter.
     */
    public void setFrequentFlyers(List<FrequentPassenger> frequentFlyers) {
        this.mFrequentFlyers = frequentFlyers;
        if (mFrequentFlyersAdapter != null) {
            mFrequentFlyersAdapter.setList(mFrequentFlyers);
        }
    }

    /**
     * Takes effect only if called before onCreateView, because the adapter receives this list when
     * it is built.
     */
    public void setChoiceFlyers(List<FrequentPassenger> mChoiceFlyers) {
        this.mChoiceFlyers = mChoiceFlyers;
    }

    public void setChoiceListener(IFlightBussinessFlyersChoiceListener mChoiceListener) {
        this.mChoiceListener = mChoiceListener;
    }

    /**
     * Does nothing before the view, and therefore the adapter, exists.
     */
    public void notifyDataChanged() {
        if (null != mFrequentFlyersAdapter) {
            mFrequentFlyersAdapter.notifyDataSetChanged();
        }
    }

    public void setSquaredTitle(CharSequence sequence) {
        mSquaredTitleSequence = sequence;
    }

    public void setMaxNumber(int number) {
        mMaxNumber = number;
    }

    public void showTips() {
        mIsShowTips = true;
    }

}
