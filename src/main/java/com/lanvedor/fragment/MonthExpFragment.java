/*
 * Shows one month page, built from a pager position, and redraws it when notifyData is called or a
 * com.lanvedor.calendar broadcast arrives. setData must run before onCreateView, because the
 * position is read only when the view is built.
 */
package com.lanvedor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.widget.MonthViewExpd;
import com.tools.common.fragment.BaseFragment;

public class MonthExpFragment extends BaseFragment {

    private int mPagePosition;
    private MonthViewExpd mMonthViewExpd;

    /**
     * The value is only stored here, so changing it after the view exists has no effect until the
     * view is created again.
     */
    public void setData(int pagePosition) {
        mPagePosition = pagePosition;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstanceState) {
        mMonthViewExpd = new MonthViewExpd(getActivity());
        mMonthViewExpd.initMonthAdapter(this.mPagePosition);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvedor.calendar");
        // The receiver is registered per view and unregistered in onDestroyView, so it only fires
        // while mMonthViewExpd exists.
        getActivity().registerReceiver(mReceiver, filter);
        return mMonthViewExpd;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    public void notifyData() {
        if (mMonthViewExpd != null) {
            mMonthViewExpd.notifyData();
        }
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

                mMonthViewExpd.notifyData();

        }
    };

}
