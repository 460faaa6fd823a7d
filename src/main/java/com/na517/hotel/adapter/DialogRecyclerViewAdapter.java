/*
 * Lists room info strings, one text row per entry, using the hotel_item_dialog_room_info layout.
 * The list is held by reference rather than copied, so whatever it holds at bind time is shown.
 * The row count comes straight from its size, so it must not be null.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

import java.util.List;

public class DialogRecyclerViewAdapter extends RecyclerView.Adapter<DialogRecyclerViewAdapter.ViewHolder> {

    private List<String> roomInfos;
    private LayoutInflater mLayoutInflater;

    public DialogRecyclerViewAdapter(Context mContext, List<String> roomInfos) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.roomInfos = roomInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotel_item_dialog_room_info, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows the string at its position as-is.
        final String roomInfo = roomInfos.get(position);

        holder.mInfo.setText(roomInfo);
    }

    @Override
    public int getItemCount() {
        return roomInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is found by id in the inflated row.
            mInfo = (TextView) itemView.findViewById(R.id.tv_item_hotel_service_text);
        }

    }

}
