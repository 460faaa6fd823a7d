/*
 * List adapter for choosing frequent travellers. Each row shows the passenger name, a coloured
 * circle with the name's first character, the ID type, a partly masked ID number, and a check
 * mark. The check mark is on when the passenger's keyId appears in the chosen list. Rows are
 * recycled through a ViewHolder stored as the view's tag. Both lists are held by reference, so the
 * caller changes them and refreshes the adapter.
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
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 
 * 添加常旅客的adapter
 * 
 */
public class AddCommonPassangerAdapter extends BaseAdapter {
	
	private ArrayList<CommonPassenger> mCommonPassangers;
	/**
	 * Passengers already chosen; rows are matched against it only by keyId when a row is bound.
	 */
	private ArrayList<CommonPassenger> mCommonPassangersChoice;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Circle backgrounds indexed by position % 5, cycling through indexes 0 to 4; for example,
	 * position 7 uses index 2.
	 */
	private int[] mRoundShapeIdArray = {
			R.drawable.round_shape_dark_blue, 
			R.drawable.round_shape_green,
			R.drawable.round_shape_light_blue, 
			R.drawable.round_shape_orange,
			R.drawable.round_shape_red, 
			R.drawable.round_shape_red, 
			};

	public AddCommonPassangerAdapter(Context context,
			ArrayList<CommonPassenger> commonPassangers,ArrayList<CommonPassenger> commonPassangersChoice) {
		this.mContext = context;
		this.mCommonPassangers = commonPassangers;
		this.mCommonPassangersChoice=commonPassangersChoice;
		mLayoutInflater=LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return mCommonPassangers.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommonPassangers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// A null convertView means there is no recycled row, so a row is inflated and its child
		// views are cached in a new holder; otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.passenger_item, null);
			
			holder.mCommonPassangerName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_name);
			holder.mCommonPassangerNameRound = (TextView) convertView.findViewById(R.id.tv_round_name);
			holder.mCommonPassangerIdNum = (TextView) convertView.findViewById(R.id.tv_id_num_passenger); 
			holder.mChoiceTag=(ImageView) convertView.findViewById(R.id.iv_check);
			holder.mGroup=(TextView) convertView.findViewById(R.id.group_title);
			holder.mCommonPassengerIDType=(TextView) convertView.findViewById(com.na517.R.id.tv_id_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CommonPassenger passenger=mCommonPassangers.get(position);
		int index=0;
		index=position%5;
		holder.mCommonPassangerName.setText(passenger.PassengerName);
		holder.mCommonPassangerNameRound.setText(passenger.PassengerName.substring(0, 1));
		holder.mCommonPassangerNameRound.setBackgroundResource(mRoundShapeIdArray[index]);
		// The group title is always hidden in this list.
		holder.mGroup.setVisibility(View.GONE);
		boolean isCheck=false;
		// Both outcomes set the icon explicitly because a recycled row may still show the previous
		// passenger's check state.
		for (CommonPassenger mPassenger : mCommonPassangersChoice) {
			if(mPassenger.keyId.equals(passenger.keyId)){
				holder.mChoiceTag.setImageResource(R.drawable.check_on);
				isCheck=true;
				break;
			}
		}
		if(!isCheck){
			holder.mChoiceTag.setImageResource(R.drawable.check_off);
		}
		// Numbers longer than 7 characters keep the first 3 and last 4 characters, with one
		// asterisk for each middle character; an 18-character number becomes 3 characters, 11
		// asterisks and 4 characters. Shorter or empty values are shown unchanged.
		if(StringUtils.isNotEmpty(passenger.PassengerIdNumber)&&passenger.PassengerIdNumber.length()>7){//证件号码除头尾外屏蔽显示
			StringBuilder cardno=new StringBuilder();
			cardno.append(passenger.PassengerIdNumber.substring(0, 3));
			for(int i=0;i<passenger.PassengerIdNumber.length()-7;i++)
				cardno.append("*");
			cardno.append(passenger.PassengerIdNumber.substring(passenger.PassengerIdNumber.length()-4, passenger.PassengerIdNumber.length()));
			holder.mCommonPassangerIdNum.setText(cardno.toString());
		}else
			holder.mCommonPassangerIdNum.setText(passenger.PassengerIdNumber);
		holder.mCommonPassengerIDType.setText(passenger.PassengerIdType);
		
		return convertView;
	}
	
	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	class ViewHolder {
		TextView mCommonPassangerName;
		TextView mCommonPassangerNameRound;
		TextView mCommonPassangerIdNum;
		ImageView mChoiceTag;
		TextView mGroup;
		TextView mCommonPassengerIDType;
	}

}
