/*
 * Shows the passengers that match a typed search string, each with an initial badge, ID type and
 * number, and a check mark. It starts with no rows, because getCount and getView read
 * mCommonPassangersResult and only the Filter from getFilter replaces it. performFiltering builds
 * a new list from mCommonPassangers, and publishResults swaps that list in and notifies the list
 * view. The choice list passed in is kept by reference and only read to set each row's check mark.
 */
package com.lanvedor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.epectravel.epec.trip.R;

import java.util.ArrayList;
import java.util.Locale;

public class SearchCommonPassengerByTextAdapter extends BaseAdapter implements Filterable {

	private ArrayList<FlightCommonPassanger> mCommonPassangers;
	/**
	 * Rows currently shown; it is empty until the first filter result is published, then replaced
	 * as a whole by publishResults.
	 */
	private ArrayList<FlightCommonPassanger> mCommonPassangersResult;
	private LayoutInflater mLayoutInflater;
	private ArrayList<FlightCommonPassanger> mCommonPassangersChoice;

	public SearchCommonPassengerByTextAdapter(Context context, ArrayList<FlightCommonPassanger> commonPassangers,ArrayList<FlightCommonPassanger> mCommonPassangersChoice) {
		mCommonPassangers = commonPassangers;
		mCommonPassangersResult = new ArrayList<FlightCommonPassanger>();
		this.mCommonPassangersChoice=mCommonPassangersChoice;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mCommonPassangersResult.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommonPassangersResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int[] mRoundShapeIdArray = { R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red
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
			viewHolder.mGroup = (TextView) convertView.findViewById(R.id.group_title);
			viewHolder.mCommonPassangerIdNum = (TextView) convertView.findViewById(R.id.tv_id_num_passenger);
			viewHolder.mCommonPassangerIdType = (TextView) convertView.findViewById(com.na517.R.id.tv_id_type);
			viewHolder.mChoiceTag = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The group title view in the shared row layout is always hidden, since this list has no
		// sections.
		viewHolder.mGroup.setVisibility(View.GONE);
		FlightCommonPassanger commonPassanger = mCommonPassangersResult.get(position);

		// Badge colour cycles with position % 5 over the first five drawables.
		int index = position % 5;
		viewHolder.mCommonPassangerName.setText(commonPassanger.PassengerName);
		// Every row passed containWith, which rejects empty names, so substring(0, 1) always has a
		// character to take.
		viewHolder.mCommonPassangerNameRound.setText(commonPassanger.PassengerName.substring(0, 1));
		viewHolder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[index]);
		viewHolder.mCommonPassangerIdType.setText(commonPassanger.PassengerIdType);

		boolean hascheck=false;
		for(FlightCommonPassanger passanger:mCommonPassangersChoice){
			// equals is called on the chosen entry's keyId, so entries in the choice list need a
			// non-null keyId. The image is set in both outcomes because rows are recycled.
			if(passanger.keyId.equals(commonPassanger.keyId)){
				viewHolder.mChoiceTag.setImageResource(R.drawable.check_on);
				hascheck=true;
				break;
			}
		}
		if(!hascheck){
			viewHolder.mChoiceTag.setImageResource(R.drawable.check_off);
		}

		// The ID number is shown unmasked here.
		viewHolder.mCommonPassangerIdNum.setText(commonPassanger.PassengerIdNumber);
		return convertView;
	}

	class ViewHolder {
		TextView mCommonPassangerName, mCommonPassangerNameRound, mGroup, mCommonPassangerIdNum, mCommonPassangerIdType;
		ImageView mChoiceTag;
	}

	@Override
	public Filter getFilter() {
		// A new Filter is created on each call.
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Replaces the row list with the filtered one; an empty result invalidates the
				// data set instead of only signalling a change.
				mCommonPassangersResult = (ArrayList<FlightCommonPassanger>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The query is upper-cased with the default locale but the names are not, so
				// matching is against the upper-case form: "li" becomes "LI" and matches a name
				// containing "LI" but not one containing only "li". An empty query matches
				// nothing, since containWith rejects empty text.
				String filterString = constraint.toString().toUpperCase(Locale.getDefault());
				FilterResults results = new FilterResults();

				ArrayList<FlightCommonPassanger> passengerList = new ArrayList<FlightCommonPassanger>();

				// A null or empty source list gives an empty result with count 0.
				if (mCommonPassangers != null && mCommonPassangers.size() != 0) {
					for (FlightCommonPassanger passenger : mCommonPassangers) {
						if (containWith(passenger.PassengerName, filterString) || containWith(passenger.PassengerName, filterString)) {
							passengerList.add(passenger);
						}

					}
				}
				results.values = passengerList;
				results.count = passengerList.size();
				return results;
			}
		};
		return filter;
	}

	private boolean containWith(String txt, String containTxt) {
		// Plain substring test; if either string is null or empty the result is false.
		if (!TextUtils.isEmpty(txt) && !TextUtils.isEmpty(containTxt) && txt.indexOf(containTxt) > -1) {
			return true;
		}
		return false;
	}
}
