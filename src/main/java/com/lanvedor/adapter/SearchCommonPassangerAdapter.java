/*
 * Feeds a sectioned, selectable passenger list to a pinned-header list view. Rows are grouped into
 * sections: mSections holds the section titles, mPositions holds the adapter position where each
 * section starts, and mMap holds the passengers under each title. Every row lookup maps a flat
 * position to a section and to an offset inside that section's list. getView draws a group title
 * on each section's first row, a coloured initial badge, a masked ID number and a check mark for
 * passengers found in the choice list. onScroll passes the first visible row to the list view,
 * which uses getPinnedHeaderState and configurePinnedHeader for its floating header.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.widget.PinnedHeaderListView;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 常旅类
 * 
 */
public class SearchCommonPassangerAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

	private List<String> mSections;
	/**
	 * Start position of each section, parallel to mSections; it must be sorted ascending because
	 * getSectionForPosition binary-searches it.
	 */
	private List<Integer> mPositions;
	/**
	 * Only its size is read, as the row count, so it must equal the total length of all lists in
	 * mMap.
	 */
	private ArrayList<FlightCommonPassanger> mCommonPassangers;
	/**
	 * Passengers already chosen; the constructor keeps the caller's list reference, so changes to
	 * that list show on the next getView.
	 */
	private ArrayList<FlightCommonPassanger> mCommonPassangersChoice;
	private Map<String, List<FlightCommonPassanger>> mMap;
	private LayoutInflater mLayoutInflater;

	public SearchCommonPassangerAdapter(Context context, ArrayList<FlightCommonPassanger> commonPassangers, ArrayList<FlightCommonPassanger> mCommonPassangersChoice, Map<String, List<FlightCommonPassanger>> map, List<String> sections, List<Integer> positions) {
		super();
		this.mCommonPassangers = commonPassangers;
		this.mMap = map;
		this.mSections = sections;
		this.mPositions = positions;
		this.mCommonPassangersChoice=mCommonPassangersChoice;
		mLayoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mCommonPassangers.size();
	}

	@Override
	public Object getItem(int position) {
		int section = getSectionForPosition(position);
		// Offset inside the section: with section starts [0, 3, 7], position 5 falls in section 1
		// and reads index 5 - 3 = 2 of that section's list.
		return mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Badge backgrounds; getView indexes this with position % 5, so consecutive rows cycle through
	 * entries 0 to 4.
	 */
	private int[] mRoundShapeIdArray = { R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange,  R.drawable.round_shape_red, R.drawable.round_shape_red
	};
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.passenger_item, null);
			viewHolder.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_name);
			viewHolder.mCommonPassangerNameRound = (TextView) convertView.findViewById(R.id.tv_round_name);
			viewHolder.mCommonPassangerIdNum = (TextView) convertView.findViewById(R.id.tv_id_num_passenger);
			viewHolder.mGroup = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.mChoiceTag=(ImageView)convertView.findViewById(R.id.iv_check);
			viewHolder.mCommonPassengerIDType=(TextView)convertView.findViewById(com.na517.R.id.tv_id_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		// Visibility is set in both branches because convertView may be a recycled row that showed
		// a title before.
		if (getPositionForSection(section) == position) {
			viewHolder.mGroup.setVisibility(View.VISIBLE);
			viewHolder.mGroup.setText(mSections.get(section));
		} else {
			viewHolder.mGroup.setVisibility(View.GONE);
		}
		final FlightCommonPassanger commonPassanger = mMap.get(mSections.get(section)).get(position - getPositionForSection(section));
		int index = position % 5;
		viewHolder.mCommonPassangerName.setText(commonPassanger.PassengerName);
		
		// The badge shows the name's first character, or "#" when the name is null or empty.
		if(com.tools.common.util.StringUtils.isEmpty(commonPassanger.PassengerName)){
			viewHolder.mCommonPassangerNameRound.setText("#");
		}else{
			viewHolder.mCommonPassangerNameRound.setText(commonPassanger.PassengerName.substring(0, 1));
		}
		
		viewHolder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[index]);

		// Linear scan of the chosen passengers by keyId; a chosen entry with an empty keyId never
		// matches. The image is set in both outcomes because recycled rows keep their old check
		// state.
		boolean hascheck=false;
		for(FlightCommonPassanger passanger:mCommonPassangersChoice){
			if(!com.tools.common.util.StringUtils.isEmpty(passanger.keyId)&&passanger.keyId.equals(commonPassanger.keyId)){
				viewHolder.mChoiceTag.setImageResource(R.drawable.check_on);
				hascheck=true;
				break;
			}
		}
		if(!hascheck){
			viewHolder.mChoiceTag.setImageResource(R.drawable.check_off);
		}

		// IDs longer than 7 characters keep their first 3 and last 4 characters and star out the
		// rest: an 18-character ID becomes 3 characters, 11 stars and 4 characters. Empty or
		// shorter values are shown as they are.
		if (com.tools.common.util.StringUtils.isNotEmpty(commonPassanger.PassengerIdNumber) && commonPassanger.PassengerIdNumber.length() > 7) {
			StringBuilder cardno = new StringBuilder();
			cardno.append(commonPassanger.PassengerIdNumber.substring(0, 3));
			for (int i = 0; i < commonPassanger.PassengerIdNumber.length() - 7; i++) {
				cardno.append("*");
			}
			cardno.append(commonPassanger.PassengerIdNumber.substring(commonPassanger.PassengerIdNumber.length() - 4, commonPassanger.PassengerIdNumber.length()));
			viewHolder.mCommonPassangerIdNum.setText(cardno.toString());
			//拼接手机号
			if(commonPassanger.PassengerIdTypeNum==0&&commonPassanger.IsSeniorExecutive==1&&commonPassanger.PassengerIdNumber.length()==11){
				viewHolder.mCommonPassangerIdNum.setText(StringUtils.hidePhone(commonPassanger.PassengerIdNumber));	
			}
			if(commonPassanger.PassengerIdTypeNum==0&&commonPassanger.IsSeniorExecutive==0&&commonPassanger.PassengerIdNumber.length()==11){
				viewHolder.mCommonPassangerIdNum.setText(commonPassanger.PassengerIdNumber);	
			}
		} else {
			viewHolder.mCommonPassangerIdNum.setText(commonPassanger.PassengerIdNumber);
		}
		viewHolder.mCommonPassengerIDType.setText(commonPassanger.PassengerIdType);
		return convertView;
	}

	class ViewHolder {
		TextView mCommonPassangerName, mCommonPassangerNameRound, mGroup, mCommonPassangerIdNum,mCommonPassengerIDType;
		ImageView mChoiceTag;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told to reposition its floating header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// 0: header hidden, 1: header visible, 2: header pushed up by the next section
		if (position < 0 || position>=getCount()) {
			return 0;
		}
		// State 2 is returned only on the last row of a section: with starts [0, 3, 7], position 6
		// finds the next section at 7 and gets 2. In the last section getPositionForSection
		// returns -1, so the state stays 1.
		int section = getSectionForPosition(position);
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		// Looks up the title of the section that holds position and writes it into the header's
		// group_title view.
		String title = (String) getSections()[section];
		((TextView) header.findViewById(R.id.group_title)).setText(title);
	}

	@Override
	public Object[] getSections() {
		// Builds a new array from mSections on every call.
		return mSections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Sections out of range, such as the one after the last, return -1; getPinnedHeaderState
		// relies on that.
		if (section < 0 || section >= mPositions.size()) {
			return -1;
		}
		return mPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// binarySearch returns the section index when position starts a section. Otherwise it
		// returns -(insertion point) - 1, and -index - 2 turns that into insertion point - 1, the
		// section that began before position. With starts [0, 3, 7], position 5 gives -3, then 1.
		int index = Arrays.binarySearch(mPositions.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}
}
