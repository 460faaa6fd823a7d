/*
 * A list adapter that shows one row per CheckBoxModel, with the model's text and a box whose
 * selected state follows the model's flag. Tapping a box flips that model's flag in place and
 * calls notifyDataSetChanged, so the list redraws from the models rather than from the views. The
 * list starts empty, and setMdata replaces it without refreshing, so callers must notify the
 * adapter themselves after setting data.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.approval.model.CheckBoxModel;
import com.epectravel.epec.trip.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxDialogAdapter extends BaseAdapter {
    private Context context;
    private List<CheckBoxModel> mdata = new ArrayList<>();

    public CheckBoxDialogAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list by reference, so the adapter sees the caller's later edits; passing
     * null makes getCount throw on the next layout.
     */
    public void setMdata(List<CheckBoxModel> mdata) {
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public CheckBoxModel getItem(final int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_check_box_dialog_select, null);
            holder.tv = (TextView) convertView.findViewById(com.na517.flight.R.id.content);
            holder.rlImgCheckBox = (RelativeLayout) convertView.findViewById(R.id.rl_img_check_box);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rlImgCheckBox.setSelected(mdata.get(position).ismFlag());
        // A new listener is attached on every bind, so a recycled row captures its current
        // position and not the one it was first inflated for.
        holder.rlImgCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CheckBoxDialogAdapter.class);
                // Flips the model rather than the view; the redraw that notifyDataSetChanged
                // triggers then applies setSelected from the new flag.
                mdata.get(position).setmFlag(!mdata.get(position).ismFlag());
                notifyDataSetChanged();
            }
        });
        holder.tv.setText(mdata.get(position).getmValue());
        return convertView;
    }

    class ViewHolder {

        TextView tv;
        RelativeLayout rlImgCheckBox;
    }
}
