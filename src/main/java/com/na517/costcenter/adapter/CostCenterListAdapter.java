/*
 * Shows one list that mixes heading strings with cost-center entries, picking each row's layout
 * from the item's runtime type. String items become non-selectable group titles, and every other
 * item is cast to CCCostCenterModel and shows its costCenterName. getItemViewType, isEnabled and
 * getViewTypeCount share one rule, so the two row kinds never share a recycled view.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCCostCenterModel;

import java.util.ArrayList;

public class CostCenterListAdapter extends BaseAdapter {

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, with headings and entries in display order. Any
     * non-String element that is not a CCCostCenterModel makes getView's cast throw.
     */
    private ArrayList<Object> mCostCenterLists;

    public CostCenterListAdapter(Context context, ArrayList<Object> costCenterLists) {
        mInflater = LayoutInflater.from(context);
        mCostCenterLists = costCenterLists;
    }

    public int getCount() {
        return this.mCostCenterLists.size();
    }

    public Object getItem(int position) {
        return mCostCenterLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView always comes from the same type's pool, so reading its tag as this
     * branch's holder is consistent. A new row is inflated and tagged only when convertView is
     * null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object entity = mCostCenterLists.get(position);

        if (type == TYPE_CATEGORY_ITEM) {
            GroupViewHolder groupHolder = null;
            if (convertView == null) {
                groupHolder = new GroupViewHolder();
                convertView = mInflater.inflate(R.layout.cc_item_group, null);
                groupHolder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_item_name_title);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupViewHolder) convertView.getTag();
            }
            groupHolder.mTitleTv.setText(entity.toString());
        } else if (type == TYPE_ITEM){
            ChildViewHolder childHolder = null;
            CCCostCenterModel child = (CCCostCenterModel) entity;
            if (convertView == null) {
                childHolder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.cc_item_cost_center_detail, null);
                childHolder.mContentTv = (TextView) convertView.findViewById(R.id.cc_cost_center_item_name);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }
            childHolder.mContentTv.setText(child.costCenterName);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Heading rows report disabled, so only cost-center entries react to taps.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        Object entity = mCostCenterLists.get(position);
        return entity instanceof String ? TYPE_CATEGORY_ITEM : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // This must stay in step with the two values getItemViewType returns (0 and 1), or views
        // of the wrong kind could be recycled into a row.
        return 2;
    }


    class GroupViewHolder {
        TextView mTitleTv;
    }

    class ChildViewHolder {
        TextView mContentTv;
    }
}
