/*
 * Horizontal list of the selected items, shown through SelectDepartmentBottomAdapter. When an
 * item's delete is clicked, this view clears that model's selected flag and notifies its own
 * listener, so the owner can refresh its screens.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lanvedor.adapter.SelectDepartmentBottomAdapter;
import com.lanvedor.model.SelectDepartmentModel;

import java.util.ArrayList;

/**
 * 横向列表，显示已选中的部门；点删除取消该部门的选中
 */
public class HRecyclerView extends RecyclerView implements SelectDepartmentBottomAdapter.OnDeleteClickListener {

    private SelectDepartmentBottomAdapter mAdapter;
    private OnDeleteListener mOnDeleteListener;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no data until setList is called.
        mAdapter = new SelectDepartmentBottomAdapter(context, null);
        mAdapter.setOnDeleteClickListener(this);
        setAdapter(mAdapter);
    }

    public void setList(ArrayList<SelectDepartmentModel> list) {
        mAdapter.setData(list);
        // Does a full refresh, since any part of the list may have changed.
        mAdapter.notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    @Override
    public void onDeleteClick(SelectDepartmentModel model) {
        // Changes the model itself, so the owner's list sees it unselected; this view neither
        // removes the item nor refreshes.
        model.setSelected(false);
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDelete();
        }
    }

    /**
     * Callback telling the owner that a delete happened, so it can reload the list and any related
     * views.
     */
    public interface OnDeleteListener {
        void onDelete();
    }
}
