/*
 * Lists five fixed order-state filter labels, one per row, with each label taken from mOrderStates
 * by position. Row 0 always gets the check drawable and every other row the select drawable,
 * whatever the user has chosen.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.epectravel.epec.trip.R;

@SuppressLint({"BaseViewHolder", "InflateParams"})
public class FliterFlightOrderListAdapter extends BaseAdapter {

	private String[] mOrderStates = { "待出票", "已出票", "订单取消", "退票订单",
			"改签订单" };
	private LayoutInflater mLayoutInflater;
	private TextView mTvOrderState;
	private ImageView mCheckImageView;
	public FliterFlightOrderListAdapter(Context mContext) {
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mOrderStates.length;
	}

	@Override
	public Object getItem(int position) {
		return mOrderStates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.fliter_flightorderlist_item, null);
		}
		// Views are looked up on every call and kept in fields. After binding they point at
		// whichever row was bound last, not at any particular position.
		mTvOrderState = (TextView) convertView.findViewById(R.id.orderstate);
		mCheckImageView = (ImageView) convertView.findViewById(R.id.imageView1);
		mTvOrderState.setText(mOrderStates[position]);
		if(position == 0){
			mCheckImageView.setImageResource(R.drawable.check);
		}else{
			mCheckImageView.setImageResource(R.drawable.select);
		}
		return convertView;
	}

}
