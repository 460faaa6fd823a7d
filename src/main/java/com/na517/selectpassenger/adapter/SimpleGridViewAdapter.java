/*
 * Shows frequent passengers as a grid of check boxes. A box is checked when mSelectedPassenger
 * contains the item by indexOf, which relies on the item's equals. Toggling restyles the box and
 * posts PassengerSelectEvent with true or false. The adapter never edits the list, so the event
 * handler must add or remove entries for later binds and for the limit check to see them. The
 * background drawables depend on both the checked state and isOuterContact.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {
    /**
     * Read in the listener at the moment a box is checked, so setMaxNumber also applies to boxes
     * already shown.
     */
    private int mMaxNumber = 9;//限定常用联系人的个数
    private List<FrequentPassenger> mSelectedPassenger;

    public SimpleGridViewAdapter(Context context,List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.mSelectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item,null);
            holder = new ViewHolder();
            holder.mCbItem = (SvgBgCheckBox)convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final FrequentPassenger item = getItem(position);

        holder.mCbItem.setOnCheckedChangeListener(null);
        // Each branch sets the check state, background and text colour, because a recycled view
        // carries the previous item's styling.
        if (mSelectedPassenger.indexOf(item)==-1){
            holder.mCbItem.setChecked(false);
            changeButtonState(holder.mCbItem,false,item.isOuterContact);
            holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            holder.mCbItem.setChecked(true);
            changeButtonState(holder.mCbItem,true,item.isOuterContact);
            holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
        }
        holder.mCbItem.setText(item.PassengerNameCh);
        final ViewHolder finalHolder = holder;
        // The listener is set after setChecked above, so binding does not fire it for the new
        // item. The old listener from a reused view is detached before that setChecked, so it
        // does not post for the previous item.
        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //若超过最大值，则设置为未被选中
                if(isChecked && mSelectedPassenger.size()<mMaxNumber){
                    changeButtonState(finalHolder.mCbItem,true,item.isOuterContact);
                    finalHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.main_theme_color));
                    EventBus.getDefault().post(new PassengerSelectEvent(true, item));
                }else{
                    changeButtonState(finalHolder.mCbItem,false,item.isOuterContact);
                    finalHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                }
            }
        });

        return convertView;
    }

    /**
     * An isOuterContact of 0 picks the internal-contact drawables; any other value picks the
     * outer-contact checked and unchecked drawables.
     */
    private void changeButtonState(final SvgBgCheckBox button, final boolean isChecked, int isOuterContact) {
        if (isOuterContact==0){
            if (isChecked){
                button.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
            }else{
                button.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
            }
        }else{
            if (isChecked){
                button.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);
            }else{
                button.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);
            }
        }
    }

    public void setMaxNumber(int maxNumber){
        this.mMaxNumber = maxNumber;
    }

    static class ViewHolder{
        SvgBgCheckBox mCbItem;
    }

}
