/*
 * Bottom popup for picking exactly one frequent passenger from a list. The constructor builds the
 * content around an adapter over the given list, then sets full width, focus, the slide animation
 * and a white background. Tapping a row only records mSelectItem. The finish button hands that
 * pick to the listener set through setChoiceListener and closes the popup, or shows a toast if
 * nothing has been tapped yet.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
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
import com.lanvedor.adapter.FlightFrequentFlyerSingleChoiceAdapter;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.List;

/**
 * 描述：单选常旅，用于差旅申请单功能
 */

@Instrumented
public class SingleChoicePassengerPopwindow extends PopupWindow implements AdapterView.OnItemClickListener{
    /**
     * Serves both as the adapter data and as the lookup from a tapped position back to a
     * passenger.
     */
    private List<FrequentPassenger> mList;
    private FrequentPassenger mSelectItem;
    private IChoicePassengerListener mListener;
    public SingleChoicePassengerPopwindow(Context context, List<FrequentPassenger> list){
        super(context);
        // Must be assigned before getContentViews runs, because the adapter receives the list
        // there.
        mList = list;
        setContentView(getContentViews(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);
    }

    private View getContentViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_single_choice_passenger_layout,
                null);
        InScrollListView passengerListView = (InScrollListView) view.findViewById(R.id.lv_passenger_list);
        // Single choice mode lets the list mark the tapped row; the chosen passenger itself is
        // tracked in mSelectItem.
        passengerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        FlightFrequentFlyerSingleChoiceAdapter frequentFlyerAdapter = new FlightFrequentFlyerSingleChoiceAdapter(context);
        frequentFlyerAdapter.setList(mList);
        passengerListView.setAdapter(frequentFlyerAdapter);
        passengerListView.setOnItemClickListener(this);

        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, SingleChoicePassengerPopwindow.class);
                // Refuses to close while nothing is chosen. The listener is optional, and without
                // one the popup still closes.
                if (mSelectItem == null){
                    ToastUtils.showMessage("至少选择一人");
                    return;
                }
                if (mListener != null)
                    mListener.OnItemChoice(mSelectItem);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, SingleChoicePassengerPopwindow.class);
        // The position indexes mList directly, because the adapter holds that same list. A later
        // tap replaces the earlier pick, and nothing resets it.
        mSelectItem = mList.get(position);
    }

    /**
     * Receives the chosen passenger when the finish button is pressed with a selection made.
     */
    public interface IChoicePassengerListener{
        void OnItemChoice(FrequentPassenger selectItem);
    }

    /**
     * Can be set at any time before finish is tapped, since the handler reads mListener only at
     * that moment.
     */
    public void setChoiceListener(IChoicePassengerListener choiceListener){
        mListener = choiceListener;
    }
}
