package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.epectravel.epec.trip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司名称列表（布局adapter_choice_company，行视图由ViewHolder持有）
 */
public class ChoiceCompanyAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mList = new ArrayList<>();

    public ChoiceCompanyAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<String> list) {
        mList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvName;
    }
}
