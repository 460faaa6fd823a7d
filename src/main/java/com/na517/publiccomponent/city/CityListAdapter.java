/*
 * Shows a flat list of MiddleWareCity records in a RecyclerView, optionally preceded by one header
 * view. Each record is shown as either a letter index row or a city row, chosen by its isCharIndex
 * flag. When a header is set, every adapter position is shifted down by one before the data list
 * is read. Tapping a city row posts a CityClickEvent carrying that city on the default EventBus
 * instead of calling back directly.
 */
package com.na517.publiccomponent.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.city.event.CityClickEvent;
import com.na517.publiccomponent.model.MiddleWareCity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListAdapter extends RecyclerView.Adapter {

	private final static int HEADER = 0x00;
	private final static int INDEX = 0x01;
	private final static int CITY = 0x02;
	private List<MiddleWareCity> dataList = new ArrayList<>();
	private Context context;
	private View headerView;

	public CityListAdapter(Context context) {
		this.context = context;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		// Reports an insertion at position 0 so the data rows shift down by one without a full
		// rebind.
		notifyItemInserted(0);
	}

	/**
	 * The list is kept by reference and every row is rebound.
	 */
	public void setDataList(List<MiddleWareCity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (headerView != null && position == 0) {
			return HEADER;
		} else if (dataList.get(headerView == null ? position : position - 1).realmGet$isCharIndex() ) {
			return INDEX;
		} else {
			return CITY;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The header holder wraps the single supplied view itself instead of inflating a layout.
		if (headerView != null && viewType == HEADER) {
			return new HeaderHolder(headerView);
		} else if (viewType == INDEX) {
			return new IndexViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_char_index, parent, false));
		} else {
			return new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.public_item_city, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Position 0 is skipped when a header is set, because the header has nothing to bind.
		if (headerView == null || position > 0) {
			final MiddleWareCity item = dataList.get(headerView == null ? position : position  - 1);
			if (holder instanceof IndexViewHolder) {
				((IndexViewHolder) holder).tvIndex.setText(item.realmGet$charIndexContent());
			} else if (holder instanceof CityViewHolder) {
				((CityViewHolder) holder).tvCity.setText(item.realmGet$chineseName());
				// The listener is set again on each bind, replacing the one from the holder's
				// previous city, so the posted event carries the item bound last.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CrashTrail.getInstance().onClickEventEnter(view, CityListAdapter.class);
						EventBus.getDefault().post(new CityClickEvent(item));
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		// the header occupies position 0, data items follow it
		return headerView == null ? dataList.size() : dataList.size() + 1;
	}


	public class HeaderHolder extends RecyclerView.ViewHolder {
		public HeaderHolder(View itemView) {
			super(itemView);
		}
	}

	public class CityViewHolder extends RecyclerView.ViewHolder {
		TextView tvCity;

		public CityViewHolder(View itemView) {
			super(itemView);
			tvCity = (TextView) itemView.findViewById(R.id.tv_city_name);
		}
	}

	public class IndexViewHolder extends RecyclerView.ViewHolder {
		TextView tvIndex;

		public IndexViewHolder(View itemView) {
			super(itemView);
			if (itemView != headerView) {
				tvIndex = (TextView) itemView.findViewById(R.id.tv_item_city_title);
			}
		}
	}
}
