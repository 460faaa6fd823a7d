/*
 * Feeds a two-level list where each group is a position type and its children are that type's
 * positions, both read from mPositionLists. Each row shows a name with a left icon, blue when the
 * model's isSelected is true and gray otherwise. The adapter only reads the selection flags, so a
 * selection change becomes visible once the list redraws.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.na517.flight.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

public class PositionListAdapter extends BaseExpandableListAdapter{

    private Context mContext;
    private ArrayList<PositionTypeAndPositionInfoTo> mPositionLists;
    /**
     * Scratch fields: reassigned on every group or child bind, so the values set in the
     * constructor are replaced before any row shows them.
     */
    private Drawable mGroupDrawable;
    private Drawable mChildDrawable;
    public PositionListAdapter(Context context,ArrayList<PositionTypeAndPositionInfoTo> positionLists){
         this.mContext = context;
         this.mPositionLists = positionLists;

        mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
        mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);

    }
    @Override
    public int getGroupCount() {
        return mPositionLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's positionInfoList must be non-null, since its size is read directly.
        return mPositionLists.get(groupPosition).positionInfoList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPositionLists.get(groupPosition).positionType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPositionLists.get(groupPosition).positionInfoList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group's index, and child ids are the child's index within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The shared holder helper supplies the recycled or newly inflated group row; the icon is
        // refetched on every bind so a recycled row matches the current flag.
        BaseViewHolder viewHolder = BaseViewHolder.getInstance(mContext, convertView, parent, com.epectravel.epec.trip.R.layout.item_position_group_view, groupPosition);
        TextView positionNameTv = viewHolder.getView(com.epectravel.epec.trip.R.id.tv_position_type_name);

        positionNameTv.setText(mPositionLists.get(groupPosition).positionType.positionTypeName);
        if(mPositionLists.get(groupPosition).positionType.isSelected){
            mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
        }else{
            mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_not_gray);
        }
        // Passing the drawable first places it on the left, sized to its intrinsic bounds.
        positionNameTv.setCompoundDrawablesWithIntrinsicBounds(mGroupDrawable, null, null, null);
        return viewHolder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BaseViewHolder viewHolder = BaseViewHolder.getInstance(mContext, convertView, parent, com.epectravel.epec.trip.R.layout.item_position_child_view, groupPosition);
        TextView positionNameTv = viewHolder.getView(com.na517.R.id.tv_position_name);

        // Same lookup as getChild, typed to PositionInfoTo for its name and flag.
        PositionInfoTo positionInfoTo = mPositionLists.get(groupPosition).positionInfoList.get(childPosition);

        positionNameTv.setText(positionInfoTo.positionName);

        // Child icons follow the child's own isSelected, independent of its group's flag.
        if(positionInfoTo.isSelected){
            mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
        }else{
            mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_not_gray);
        }
        positionNameTv.setCompoundDrawablesWithIntrinsicBounds(mChildDrawable, null, null, null);
        return viewHolder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events in the expandable list.
        return true;
    }



}
