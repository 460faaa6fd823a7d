/*
 * Lays out frequent passengers as checkable grid cells and reports each tap through EventBus as
 * PassengerSelectEvent. A cell's checked state comes from the selected list handed in by the
 * caller, which this adapter only reads. A limit set by setMaxNumber, 9 by default, caps how many
 * may be checked. setBizyType decides whether a single allowed pick confirms at once via
 * ConfirmEvent.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

/**
 * gridviewAdapter
 */
public class FrequentGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {

    /**
     * Shared with the caller; a cell is checked when its passenger is found in this list by
     * indexOf, which compares with equals.
     */
    private List<FrequentPassenger> mSelectedPassenger;
    /**
     * Upper bound on selected passengers, read at tap time; a value of 1 also enables the
     * immediate confirm.
     */
    private int mMaxNumber = 9;
    private BizType bizType=BizType.FLIGHT;
    public FrequentGridViewAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.mSelectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder type declared in SimpleGridViewAdapter; the inflated layout must
        // contain cb_frequent_passenger_item.
        final SimpleGridViewAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item, null);
            viewHolder = new SimpleGridViewAdapter.ViewHolder();
            viewHolder.mCbItem = (SvgBgCheckBox) convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SimpleGridViewAdapter.ViewHolder) convertView.getTag();
        }
        final FrequentPassenger item = getItem(position);
        // Check state, background and text color are all set on every bind, because a recycled
        // cell may still show the previous passenger's state.
        if(mSelectedPassenger.indexOf(item)==-1){
            viewHolder.mCbItem.setChecked(false);
            changeButtonState(viewHolder.mCbItem,false,item.isOuterContact);
            viewHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            viewHolder.mCbItem.setChecked(true);
            changeButtonState(viewHolder.mCbItem,true,item.isOuterContact);
            viewHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
        }
        viewHolder.mCbItem.setText(item.PassengerNameCh);
        viewHolder.mCbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FrequentGridViewAdapter.class);
                // CheckBox toggles itself before the listener runs, so checked is the state the
                // tap has just produced.
                boolean checked=viewHolder.mCbItem.isChecked();
                if(checked){
                    // The limit is compared with the list size at tap time: with the default 9 and
                    // nine already selected, a tenth tap shows the toast and unchecks the box
                    // again.
                    if(mSelectedPassenger.size() < mMaxNumber) {
                        changeButtonState(viewHolder.mCbItem,true,item.isOuterContact);
                        viewHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
                        EventBus.getDefault().post(new PassengerSelectEvent(true, item));
                        // With a limit of 1, a pick is confirmed at once unless the business type
                        // is HOTEL.
                        if((mMaxNumber ==1 &&bizType!=BizType.HOTEL)||( mMaxNumber ==1&& bizType==BizType.HOTEL_CONTACT)){
                            EventBus.getDefault().post(new ConfirmEvent());
                        }

                    } else {
                        ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                        viewHolder.mCbItem.setChecked(checked?false:true);
                    }
                } else{
                    changeButtonState(viewHolder.mCbItem,false,item.isOuterContact);
                    viewHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));

                }
            }
        });
        return convertView;
    }

    /**
     * isOut 0 means an internal passenger and uses the plain border drawables; any other value
     * uses the outer-contact ones.
     */
    private void changeButtonState(SvgBgCheckBox button,boolean checked,int isOut) {
        if (isOut==0){
            if(checked){
                button.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
            }else {
                button.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
            }
        }
        else {
            if(checked){
                button.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);
            }else {
                button.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);
            }
        }
    }



    static class ViewHolder {
        SvgBgCheckBox mCbItem;
    }

    /**
     * Takes effect on the next tap, since the click handler reads the limit each time.
     */
    public void setMaxNumber(int maxNumber) {
        this.mMaxNumber = maxNumber;
    }

    public void setBizyType(BizType bizType){
        this.bizType=bizType;
    }
}
