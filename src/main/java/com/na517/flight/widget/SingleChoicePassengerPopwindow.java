/*
 * A bottom-sliding popup that lists the given frequent passengers and lets the user pick exactly
 * one. Tapping a row records that passenger. The finish button then hands the recorded passenger
 * to the listener and closes the popup, or shows a toast if no passenger has been picked yet.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.selectpassenger.adapter.FlightFrequentFlyerSingleChoiceAdapter;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.List;

/**
 * 单选常用旅客 PopWindow
 */
@Instrumented
public class SingleChoicePassengerPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    /** 用于显示的游客列表 */
    private List<FrequentPassenger> mList;
    private FrequentPassenger mSelectItem;
    private IChoicePassengerListener mListener;

    /**
     * The passenger list must be assigned before getContentViews runs, because the adapter is
     * built from it there.
     */
    public SingleChoicePassengerPopwindow(Context context, List<FrequentPassenger> passengerList) {
        super(context);

        this.mList = passengerList;
        setContentView(getContentViews(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);

        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        setBackgroundDrawable(dw);
    }

    private View getContentViews(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_single_choice_passenger_layout, null);
        InScrollListView passengerListView = (InScrollListView) view.findViewById(R.id.lv_passenger_list);
        // Single-choice mode lets the list mark one row at a time. The selection used on finish is
        // the separate mSelectItem field, which onItemClick sets.
        passengerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        FlightFrequentFlyerSingleChoiceAdapter adapter = new FlightFrequentFlyerSingleChoiceAdapter(context);
        adapter.setList(mList);
        passengerListView.setAdapter(adapter);
        passengerListView.setOnItemClickListener(this);

        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SingleChoicePassengerPopwindow.class);
                // The listener is optional: if none is set, a valid pick still closes the popup
                // but is not reported.
                if(mSelectItem == null) {
                    ToastUtils.showMessage("至少选择一人");
                } else {
                    if(mListener != null) {
                        mListener.OnItemChoice(mSelectItem);
                    }
                    dismiss();
                }
            }
        });
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SingleChoicePassengerPopwindow.class);
        // The position indexes the same list that was given to the adapter, so that list must not
        // change while the popup is open. A later tap replaces the pick, and the pick is never
        // cleared, so reopening this instance keeps it.
        mSelectItem = mList.get(position);
    }

    /**
     * May be set after construction; it is read only when finish is tapped.
     */
    public void setChoiceListener(IChoicePassengerListener listener) {
        mListener = listener;
    }

    public interface IChoicePassengerListener {
        void OnItemChoice(FrequentPassenger item);
    }
}
