/*
 * Binds each OutCompanyInfo in the inherited mList to a row that shows only its outcompanyname.
 * Rows use the holder type from ChoiceCompanyAdapter and the adapter_choice_company layout, so the
 * tv_name ID must exist in that layout.
 */
package com.na517.flight.adapter;

import com.lanvedor.adapter.ChoiceCompanyAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.adapter.ArrayListAdapter;

public class OuterFlyerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {

    public OuterFlyerCompanyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChoiceCompanyAdapter.ViewHolder viewHolder;
        // A recycled row carries its holder in the tag, so findViewById runs only when a row is
        // first inflated; inflating with a null root leaves the layout root's own layout params
        // unapplied.
        if (view == null) {
            viewHolder = new ChoiceCompanyAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceCompanyAdapter.ViewHolder) view.getTag();
        }
        OutCompanyInfo item = mList.get(position);
        viewHolder.tvName.setText(item.outcompanyname);
        return view;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
