/*
 * Bottom-sliding popup that lists frequent passengers so that exactly one can be picked. The
 * constructor stores the list and then builds the content view, and the adapter and the item-click
 * handler both read that same list. An item click records the passenger at that position. The
 * finish button passes the recorded passenger to the choice listener and closes the popup, or
 * shows a toast if nothing has been picked yet.
 */
package com.na517.selectpassenger.widget;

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
import com.na517.R;
import com.na517.selectpassenger.adapter.FlightFrequentFlyerSingleChoiceAdapter;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.List;

@Instrumented
public class SingleChoicePassengerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener
{
    private List<FrequentPassenger> mList;
    private FrequentPassenger mSelectItem;
    private IChoicePassengerListener mListener;

    public interface IChoicePassengerListener
    {
        void OnItemChoice(FrequentPassenger frequentPassenger);
    }

    public SingleChoicePassengerPopWindow(Context context, List<FrequentPassenger> list)
    {
        super(context);
        this.mList = list;
        // mList must be assigned before this call, because getContentViews hands it to the
        // adapter.
        setContentView(getContentViews(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        setBackgroundDrawable(dw);

    }

    private View getContentViews(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.sp_popwindow_single_choice_passenger_layout, null);
        final InScrollListView passengerListView = (InScrollListView) view.findViewById(R.id.lv_passenger_list);
        // Single choice mode makes the list keep only one checked row and report that state to
        // checkable row views.
        passengerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        FlightFrequentFlyerSingleChoiceAdapter adapter = new FlightFrequentFlyerSingleChoiceAdapter(context);
        adapter.setList(mList);
        passengerListView.setAdapter(adapter);
        passengerListView.setOnItemClickListener(this);
        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CrashTrail.getInstance().onClickEventEnter(v, SingleChoicePassengerPopWindow.class);
                if (mSelectItem == null)
                {
                    // The message asks the user to select at least one person, and the popup stays
                    // open so a choice can still be made.
                    ToastUtils.showMessage("至少选择一人");
                } else
                {
                    if (mListener != null)
                    {
                        // The listener is optional; without one, finish still closes the popup
                        // once a passenger is chosen.
                        mListener.OnItemChoice(mSelectItem);
                    }
                    dismiss();
                }

            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        CrashTrail.getInstance().onItemClickEnter(view, position, SingleChoicePassengerPopWindow.class);
        // The position indexes mList directly, which matches the rows because the adapter was
        // given the same list. A later click replaces the earlier choice, and the field is never
        // cleared, so the choice survives if the popup is shown again.
        mSelectItem = mList.get(position);
    }

    public void setChoiceListener(IChoicePassengerListener listener)
    {
        this.mListener = listener;
    }
}
