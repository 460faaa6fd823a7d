/*
 * Lists MySchedule entries, each able to carry a plan item, a flight trip, or both, under a date
 * header that appears only on the first entry with that date. The row body is rebuilt on every
 * bind by inflating one sub-layout per item into the holder's container. The data list is held by
 * reference, so replacing or changing it needs a list refresh before it shows.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.business.response.model.MySchedule;
import com.lanvedor.business.response.model.UserTripInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;

/**
 * 日程安排适配器
 * 
 */
public class ScheduleAdapter extends BaseAdapter {

	/* 日程安排数据源 */
	private ArrayList<MySchedule> mDatas;
	/* 上下文 */
	private Context mContext;

	public ScheduleAdapter(Context context, ArrayList<MySchedule> datas) {
		this.mDatas = datas;
		this.mContext = context;
	}

	/**
	 * Swaps the data reference without notifying observers; the caller must refresh the list
	 * afterwards.
	 */
	public void setMdatas(ArrayList<MySchedule> datas) {
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (converView == null) {
			mViewHolder = new ViewHolder();
			converView = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_list, null);
			mViewHolder.mTvDate = (TextView) converView.findViewById(R.id.schedule_list_tv_date);
			mViewHolder.mLayout = (LinearLayout) converView.findViewById(R.id.schedule_list_ll);
			mViewHolder.mLLDate = (LinearLayout) converView.findViewById(R.id.ll_date);
			converView.setTag(mViewHolder);
		} else
			mViewHolder = (ViewHolder) converView.getTag();
		
		// 如果有同一天的日程，只显示第一个日程的时间
		int p = getTimeFirstPosition(mDatas.get(position).Date);
		// For Dates [D1, D1, D2] headers show at positions 0 and 2; if entries of one date are not
		// adjacent, the later ones get no header.
		if (p == position) {
			mViewHolder.mLLDate.setVisibility(View.VISIBLE);
			mViewHolder.mTvDate.setText(mDatas.get(position).Date);
		} else
			mViewHolder.mLLDate.setVisibility(View.GONE);
		// Recycled rows still hold the last bind's sub-views, so they are cleared before this
		// entry's items are added.
		mViewHolder.mLayout.removeAllViews();

		if (mDatas.get(position).schedule != null) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_shedule_type1, null);
			TextView mTvTime = (TextView) ll.findViewById(R.id.item_shedule_time);
			TextView mTvPlan = (TextView) ll.findViewById(R.id.item_shedule_plan);
			TextView mTvTip = (TextView) ll.findViewById(R.id.item_shedule_tip);
			// Keeps the text after the first space, e.g. X 09:30 becomes 09:30; a start time
			// without a space throws.
			mTvTime.setText(mDatas.get(position).schedule.getKeyStarttime().split(" ")[1]);
			mTvPlan.setText(mDatas.get(position).schedule.getScheduleStr());
			mTvTip.setText(mDatas.get(position).schedule.getmWarning());
			mViewHolder.mLayout.addView(ll);
		}

		if (mDatas.get(position).userTripInfo != null) {
			UserTripInfo voyage = mDatas.get(position).userTripInfo;
			LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_schedule_type2, null);
			TextView mTvTime = (TextView) ll.findViewById(R.id.item_shedule_time);
			TextView mTvFlightData = (TextView) ll.findViewById(R.id.item_schedule_flight_data);
			TextView mTvStartCity = (TextView) ll.findViewById(R.id.item_schedule_startcity);
			TextView mTvEndCity = (TextView) ll.findViewById(R.id.item_schedule_endcity);
			TextView mTvStartAirport = (TextView) ll.findViewById(R.id.item_schedule_start_airport);
			TextView mTvEndAirport = (TextView) ll.findViewById(R.id.item_schedule_end_airport);
			TextView mTvStartTime = (TextView) ll.findViewById(R.id.item_schedule_starttime);
			TextView mTvEndTime = (TextView) ll.findViewById(R.id.item_schedule_endtime);
			// The row's time label uses the arrival time, the same value as the end-time field.
			mTvTime.setText(DateUtil.dateFormat(voyage.arrTime));
			// Carrier and flight number are joined by three spaces.
			mTvFlightData.setText(voyage.carrier + "   " + voyage.flightNo);
			mTvStartCity.setText(voyage.deptCity);
			mTvEndCity.setText(voyage.arrCity);
			mTvStartAirport.setText(voyage.deptPort);
			mTvEndAirport.setText(voyage.arrPort);
			mTvStartTime.setText(DateUtil.dateFormat(voyage.deptTime));
			mTvEndTime.setText(DateUtil.dateFormat(voyage.arrTime));
			mViewHolder.mLayout.addView(ll);
		}

		return converView;
	}

	/**
	 * 获取相同日期日程中第一个日程数据下标
	 */
	private int getTimeFirstPosition(String date) {
		// Linear scan returning the first index whose Date equals date, or -1 if none; it runs for
		// every bound row.
		int position = -1;
		for (int i = 0; i < mDatas.size(); i++) {
			if (date.equals(mDatas.get(i).Date)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Caches the date header text, its container, and the container that receives the per-item
	 * sub-layouts.
	 */
	final class ViewHolder {
		TextView mTvDate;
		LinearLayout mLayout;
		LinearLayout mLLDate;
	}

}
