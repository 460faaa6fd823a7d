/*
 * Shows frequent passengers as check boxes in a grid and reports each check or uncheck to a choice
 * listener. The adapter reads the shared mChoiceFlyers list to decide each box's checked state and
 * to enforce the mMaxNumber cap, but it never adds to or removes from that list itself. The
 * background drawable depends on both the checked state and whether the passenger is an outer
 * contact, and the text color switches between the theme color and black.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lanvedor.fragment.flight.IFlightBussinessFlyersChoiceListener;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {

	private IFlightBussinessFlyersChoiceListener mIFlightBussinessFlyersChoiceListener;

	/**
	 * Supplied by the caller and read on every bind and click; membership is tested with indexOf,
	 * so matching relies on the passenger's equals.
	 */
	private List<FrequentPassenger> mChoiceFlyers;

	private int mMaxNumber = 9;//默认最多选择几个乘机人


	public SimpleGridViewAdapter(Context context,List<FrequentPassenger> choiceFlyers,IFlightBussinessFlyersChoiceListener l) {
		super(context);
		mIFlightBussinessFlyersChoiceListener = l;
		mChoiceFlyers = choiceFlyers;
	}

	@Override
	public View getView(final int pos, View contentView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(com.epectravel.epec.trip.R.layout.simple_gridview_item,null);
			viewHolder = new ViewHolder();
			viewHolder.mCbItem = (SvgBgCheckBox) contentView.findViewById(R.id.cb_frequent_flyer_item);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		FrequentPassenger flyer = getItem(pos);
		// Detaching the old listener first keeps the setChecked below from firing a recycled row's
		// listener, which would report a choose or remove for the wrong passenger.
		viewHolder.mCbItem.setOnCheckedChangeListener(null);
		viewHolder.mCbItem.setChecked(mChoiceFlyers.indexOf(flyer)!=-1);

		if(mChoiceFlyers.indexOf(flyer)==-1){//没有选中
			changeButtonState(viewHolder.mCbItem,false,flyer.isOuterContact);
			viewHolder.mCbItem.setTextColor(mContext.getResources().getColor(com.tools.R.color.black));
		}else{
			changeButtonState(viewHolder.mCbItem,true,flyer.isOuterContact);
			//选中
			viewHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(contentView.getContext(),R.color.main_theme_color));
		}

		viewHolder.mCbItem.setText(flyer.PassengerNameCh);

		final ViewHolder holder = viewHolder;
		// Registered after setText and the state setup, so setting the CheckBox's checked flag
		// while binding does not fire it.
		viewHolder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(mIFlightBussinessFlyersChoiceListener!=null){

					// A check is accepted only while fewer than mMaxNumber passengers are chosen.
					// With the default of 9 and 9 already chosen, a tenth check falls to the else
					// branch.
					if(isChecked&& mChoiceFlyers.size() < mMaxNumber){

						changeButtonState(holder.mCbItem,true,flyer.isOuterContact);

						mIFlightBussinessFlyersChoiceListener.onChooseItem(flyer);
						holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(buttonView.getContext(),R.color.main_theme_color));
					}else{

						// The else branch handles both an uncheck and a rejected check. In either
						// case it calls onRemoveItem and restores the unchecked look, and for a
						// rejected check it also shows the limit toast below.
						mIFlightBussinessFlyersChoiceListener.onRemoveItem(flyer);
						holder.mCbItem.setTextColor(mContext.getResources().getColor(com.tools.R.color.black));

						changeButtonState(holder.mCbItem,false,flyer.isOuterContact);

						if(mChoiceFlyers.size() >= mMaxNumber && isChecked){
							ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
						}
					}

				}
            }
        });

		return contentView;
	}

	/**
	 * 改变按钮的选中状态
	 * @isChecked 改选中.未选中
	 * @outer 是本行还是外部联系人
	 */
	private void changeButtonState(SvgBgCheckBox button,boolean isChecked,int outer){
		// Zero picks the first pair of drawables; any nonzero value picks the outer-contact pair.
		if(outer == 0){
			//本行
			if(isChecked){
				button.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
			}else{
				button.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
			}
		}else{
			//外部
			if(isChecked){
				button.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);
			}else{
				button.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);
			}
		}
	}

	/**
	 * 最多能选择的人数
     */
	public void setMaxNumber(int max){
		// Only later check events see the new cap; boxes that are already checked stay checked
		// even if the cap is lowered below their count.
		mMaxNumber = max;
	}
	static class ViewHolder {
		SvgBgCheckBox mCbItem;
	}

}
