/*
 * Renders frequent passengers as checkbox cells and forwards check changes to an
 * IFlightBussinessFlyersChoiceListener, capping picks at mMaxNumber, which is 9 unless
 * setMaxNumber changes it. The selected list is the caller's own instance: its contents decide
 * each cell's checked state and style. The adapter only reads that list and passes additions and
 * removals to the listener. Both states are styled through changeButtonState according to
 * isOuterContact.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.na517.flight.R;
import com.na517.flight.fragment.listener.IFlightBussinessFlyersChoiceListener;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {

    private List<FrequentPassenger> mChoiceFlyers;
    private int mMaxNumber = 9;
    private IFlightBussinessFlyersChoiceListener mIFlightBussinessFlyersChoiceListener;

    public SimpleGridViewAdapter(Context mContext, List<FrequentPassenger> objectSelectedList, IFlightBussinessFlyersChoiceListener listener) {
        super(mContext);
        mIFlightBussinessFlyersChoiceListener = listener;
        // Kept by reference, so getView and the limit check always read the list's current size
        // and contents.
        mChoiceFlyers = objectSelectedList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.simple_gridview_item, null);
            holder = new ViewHolder();
            holder.mCbItem = (SvgBgCheckBox) view.findViewById(R.id.cb_frequent_flyer_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final FrequentPassenger item = getItem(i);
        // The listener is detached before setChecked so that binding a recycled cell does not fire
        // the previous item's callback and add or remove the wrong passenger.
        holder.mCbItem.setOnCheckedChangeListener(null);
        // Membership is found with indexOf, so it follows FrequentPassenger's equals.
        holder.mCbItem.setChecked(mChoiceFlyers.indexOf(item) != -1);
        if (mChoiceFlyers.indexOf(item) == -1) {
            changeButtonState(holder.mCbItem, false, item.isOuterContact);
            holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));

        } else {
            changeButtonState(holder.mCbItem, true, item.isOuterContact);
            holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(view.getContext(),R.color.main_theme_color));
        }
        holder.mCbItem.setText(item.PassengerNameCh);

        final ViewHolder holder1 = holder;
        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With no listener, a tap changes only the checkbox's own state.
                if (mIFlightBussinessFlyersChoiceListener != null) {
                    // A check is accepted only while fewer than mMaxNumber are chosen. With the
                    // default 9 and nine already chosen, checking a tenth falls to the else
                    // branch, which calls onRemoveItem for it, restores the unselected style and
                    // shows the limit toast.
                    if (b && mChoiceFlyers.size() < mMaxNumber) {
                        changeButtonState(holder1.mCbItem, true, item.isOuterContact);
                        mIFlightBussinessFlyersChoiceListener.onChooseItem(item);
                        holder1.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(compoundButton.getContext(), R.color.main_theme_color));
                    } else {
                        mIFlightBussinessFlyersChoiceListener.onRemoveItem(item);
                        holder1.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                        changeButtonState(holder1.mCbItem, false, item.isOuterContact);
                        if (mChoiceFlyers.size() >= mMaxNumber && b) {
                            ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Picks one of four backgrounds: contact 0 uses the plain border drawables and any other value
     * the outer-contact ones, each in a checked and an unchecked form.
     */
    private void changeButtonState(SvgBgCheckBox button, boolean choice, int contact) {
        if (contact == 0) {
            if (choice) {
                button.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);//选中
            } else {
                button.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);//未选中
            }
        } else {
            if (choice) {
                button.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);//选中
            } else {
                button.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);//未选中
            }
        }
    }


    /**
     * Read inside the check listener, so a new limit applies on the next tap without rebinding;
     * zero or less rejects every check.
     */
    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    static class ViewHolder {
        SvgBgCheckBox mCbItem;
    }
}
