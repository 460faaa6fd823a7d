/*
 * Supplies one single-choice row per frequent passenger in a flight list, titled with the
 * passenger's Chinese name.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.widget.SingleChoiceView;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

/**
 * description：航班单选常用旅客Adapter
 */
public class FlightFrequentFlyerSingleChoiceAdapter extends ArrayListAdapter<FrequentPassenger> {

    public FlightFrequentFlyerSingleChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SingleChoiceView singleChoiceView = new SingleChoiceView(mContext);
        FrequentPassenger frequentPassenger = getItem(position);
        // The department name goes on a second line only when StaffInfo exists and its
        // DepartmentName is neither null nor empty; otherwise the title is the name alone.
        if (frequentPassenger.StaffInfo != null && !StringUtils.isNullOrEmpty(frequentPassenger.StaffInfo.DepartmentName)) {
            singleChoiceView.setTitle(frequentPassenger.PassengerNameCh + "\n" + frequentPassenger.StaffInfo.DepartmentName);
        } else {
            singleChoiceView.setTitle(frequentPassenger.PassengerNameCh);
        }
        return singleChoiceView;
    }
}
