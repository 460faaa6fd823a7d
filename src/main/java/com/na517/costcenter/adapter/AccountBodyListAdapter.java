/*
 * Shows one list that mixes group headings with account-body entries, choosing each row's look
 * from the runtime type of its item. A String becomes a heading row that shows its text, and any
 * other item is cast to CCAccountBodyInfoVo and shows its accounting name. getItemViewType is the
 * single rule behind getView, isEnabled and the view-type count, so headings use their own layout
 * and cannot be picked.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCAccountBodyInfoVo;

import java.util.ArrayList;

public class AccountBodyListAdapter extends BaseAdapter {

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference, with headings and entries in display order. Every
     * non-String element must be a CCAccountBodyInfoVo, or the cast in getView throws.
     */
    private ArrayList<Object> mCostCenterLists;

    public AccountBodyListAdapter(Context context, ArrayList<Object> costCenterLists) {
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
     * The list hands back a convertView only from the pool of the same view type, so its tag is
     * always the holder kind this branch expects. A new row is inflated and tagged only when
     * convertView is null.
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
            CCAccountBodyInfoVo child = (CCAccountBodyInfoVo) entity;
            if (convertView == null) {
                childHolder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.cc_item_cost_center_detail, null);
                childHolder.mContentTv = (TextView) convertView.findViewById(R.id.cc_cost_center_item_name);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildViewHolder) convertView.getTag();
            }
            childHolder.mContentTv.setText(child.getAccuningName());
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Heading rows return false, so taps on them are ignored and only account-body entries can
        // be selected.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getItemViewType(int position) {
        Object entity = mCostCenterLists.get(position);
        return entity instanceof String ? TYPE_CATEGORY_ITEM : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover the two values getItemViewType returns (0 and 1), or a heading view
        // could be handed to an entry row and its holder cast would fail.
        return 2;
    }

    class GroupViewHolder {
        TextView mTitleTv;
    }

    class ChildViewHolder {
        TextView mContentTv;
    }
}
