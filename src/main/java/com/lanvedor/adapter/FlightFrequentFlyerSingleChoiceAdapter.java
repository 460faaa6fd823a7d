/*
 * Shows frequent passengers as single-choice rows. Each row is titled with the passenger's Chinese
 * name, and the department name is added on a second line when staff info carries a non-empty
 * department.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.widget.SingleChoiceView;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class FlightFrequentFlyerSingleChoiceAdapter extends ArrayListAdapter<FrequentPassenger>{
    public FlightFrequentFlyerSingleChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new SingleChoiceView is built on every call and convertView is ignored, so rows are
        // never recycled.
        SingleChoiceView singleChoiceView = new SingleChoiceView(mContext);
        FrequentPassenger flyer = getItem(position);
        if(flyer.StaffInfo!=null&&!StringUtils.isNullOrEmpty(flyer.StaffInfo.DepartmentName)){
            singleChoiceView.setTitle(flyer.PassengerNameCh+"\n"+flyer.StaffInfo.DepartmentName);
        }else{
            singleChoiceView.setTitle(flyer.PassengerNameCh);
        }
        return singleChoiceView;
    }
}
