/*
 * Shows a grid of city checkboxes and tracks the checked city names in selectCityList. On bind, a
 * box is checked when its city is in that list. User changes update the list first and then notify
 * the ICitySelectFilter listener with the city string. A list passed to the constructor is updated
 * in place, so the caller shares the same checked set.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.hotel.activity.interfaces.ICitySelectFilter;

import java.util.ArrayList;
import java.util.List;

public class CityGridViewAdapter extends RecyclerView.Adapter<CityGridViewAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private ICitySelectFilter listen;
    private List<String> selectCityList;

    public CityGridViewAdapter(Context context, List<String> selectItem, List<String> mDataList, ICitySelectFilter listener) {
        this.listen = listener;
        this.mContext = context;
        // With no list passed in, the adapter keeps the checked cities in its own list.
        this.selectCityList = selectItem != null ? selectItem : new ArrayList<String>();
        this.mList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_simple_gridview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = mList.get(position);
        holder.mCbItem.setText(item);
        // The old listener is detached before setChecked. Restoring a recycled box's state then
        // does not add, remove or notify for the city it showed before.
        holder.mCbItem.setOnCheckedChangeListener(null);
        holder.mCbItem.setChecked(selectCityList.contains(item));
        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked cities are kept so a rebound box shows its own city's state.
                if (isChecked) selectCityList.add(item);
                else selectCityList.remove(item);
                // The listener is optional; the checked list is still kept when it is null.
                if (listen != null) {
                    if (isChecked) listen.onChooseItem(item);
                    else listen.onRemoveItem(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mDataList is read directly, so it must not be null.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // The checkbox is looked up by id inside the inflated item layout.
            mCbItem = (CheckBox) itemView.findViewById(R.id.hotel_city_select_item);
        }
    }
}
