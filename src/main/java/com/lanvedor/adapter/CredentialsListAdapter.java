/*
 * Lists a person's identity documents, one row per card, showing the type name, the number and a
 * default-marker label. The edit icon opens ModifyCredentialsActivity and passes the row position.
 * Tapping the label clears isDefault on every card in Na517Application's shared
 * certificateInfoList, marks the tapped card, and redraws. Default status is therefore exclusive
 * across the cards in that shared list.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.ModifyCredentialsActivity;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter.IdentityCard;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.IntentUtils;

import java.util.List;

public class CredentialsListAdapter extends ArrayListAdapter<IdentityCard>{

	public CredentialsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_credentials_list, null);
			holder.tvIdType = (TextView) convertView.findViewById(com.na517.R.id.tv_id_type);
			holder.tvIdNumber = (TextView) convertView.findViewById(R.id.tv_id_number);
			holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
			holder.tvSelected = (TextView) convertView.findViewById(R.id.tv_selected);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();	
		}
		final IdentityCard identityCard = mList.get(position);

		holder.tvIdType.setText(identityCard.identityCardTypeName);
		holder.tvIdNumber.setText(identityCard.identityCardNO);
		// The label's icon and text follow isDefault: a blue mark with "默认证件" (default document),
		// or a grey mark with "设为默认证件" (set as default).
		if (identityCard.isDefault) {
			holder.tvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.flight.R.drawable.selected_blue, 0, 0, 0);
			holder.tvSelected.setText("默认证件");
		}else {
			holder.tvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.flight.R.drawable.selected_not_gray, 0, 0, 0);
			holder.tvSelected.setText("设为默认证件");
		}
		//修改证件信息
		holder.ivEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, CredentialsListAdapter.class);
				// The listener is set again on every getView call, so a recycled row opens the
				// screen with its current position as "index" and the title "修改证件" (modify
				// document).
				Bundle bundle= new Bundle();
				bundle.putString("title", "修改证件");
				bundle.putInt("index", position);
				IntentUtils.startActivity(mContext, ModifyCredentialsActivity.class, bundle);
			}
		});

		// Tapping the label makes this row's card the default.
		holder.tvSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, CredentialsListAdapter.class);
				List<IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;
				// Every card in the shared application list is reset first. With three cards,
				// tapping the second leaves only that card flagged.
				for(IdentityCard id : certificateInfoList) {
					id.isDefault = false;
				}
				identityCard.isDefault = true;
				// Redraws all rows so every label reflects the new single default.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvIdType;
		TextView tvIdNumber;
		TextView tvSelected;
		ImageView ivEdit;
	}
}
