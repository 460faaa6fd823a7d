/*
 * Shows filter names from FilterModel entries as a vertical list of select buttons. The checked
 * entry is drawn in the link colour with an underline, and an entry gets a dot when
 * isChildrenSelect is true. A click moves the check to the clicked entry, reports its name and
 * position to OnItemClickListener, and redraws. getItemCount counts only entries with isShow,
 * while binding indexes datas directly by position, so shown entries must come first in the list.
 */
package com.na517.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.widget.HotelListFilterSelectButton;

import java.util.ArrayList;

import support.Na517SkinManager;

/**
 * 酒店二殿列表第一页筛选adapter
 */
public class FirstLevelFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so clicks change isCheck on the caller's own
     * FilterModel objects. A null list leaves this null and getItemCount returns 0.
     */
    private ArrayList<FilterModel> datas;
    private OnItemClickListener mItemClickListener;
    /**
     * Only decides whether setIsLocated redraws; nothing else reads it.
     */
    private boolean mIsLocated;//标示是否当前城市是不是定位出来的

    public FirstLevelFilterAdapter(ArrayList<FilterModel> data) {
        if (data != null) {
            this.datas = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_simple_filter_left_recycler_view, parent, false);
        return new NeedThridLevelNormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NeedThridLevelNormalViewHolder mHolder = (NeedThridLevelNormalViewHolder) holder;
        mHolder.mHotelListFilterSelectButton.setSelectorTV(datas.get(position).filterName);
        mHolder.mHotelListFilterSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FirstLevelFilterAdapter.class);
                // Clears isCheck on shown entries only, then checks the clicked one, so hidden
                // entries keep their flag. A listener must be set before the first click, or the
                // call below throws NullPointerException.
                for (FilterModel hotelFilterSimplePopMenuBean : datas) {
                    if (hotelFilterSimplePopMenuBean.isShow) {
                        hotelFilterSimplePopMenuBean.isCheck = false;
                    }
                }
                datas.get(position).isCheck = true;
                mItemClickListener.onTitleLevelItemClick(datas.get(position).filterName, position);
                notifyDataSetChanged();
            }
        });
        // isCheck and isChildrenSelect are applied on every bind, so a recycled holder never keeps
        // another entry's highlight or dot.
        if (datas.get(position).isCheck) {
            mHolder.mHotelListFilterSelectButton.setSelectorTvColor(Na517SkinManager.getColorArgbByContext(holder.itemView.getContext(), R.color.link_the_font));
            mHolder.mHotelListFilterSelectButton.setSelectorLineVisibility(true);
        } else {
            mHolder.mHotelListFilterSelectButton.setSelectorTvColor(holder.itemView.getContext().getResources().getColor(R.color.color_2b2c2e));
            mHolder.mHotelListFilterSelectButton.setSelectorLineVisibility(false);
        }
        mHolder.mHotelListFilterSelectButton.setYellowPointVisibility(datas.get(position).isChildrenSelect);
    }

    @Override
    public int getItemCount() {
        // For example, five entries with three marked isShow give three rows, bound from datas
        // indexes 0 to 2.
        int size = 0;
        if (datas != null) {
            for (FilterModel hotelFilterSimplePopMenuBean : datas) {
                if (hotelFilterSimplePopMenuBean.isShow) {
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Redraws from the current flags without changing any data; resetSelect does the same.
     */
    public void setSelectedDistance() {
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, and the previous data and rows stay.
     */
    public void replaceData(ArrayList<FilterModel> data) {
        if (data != null) {
            this.datas = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置当前城市是否为定位出来的城市，是则刷新列表
     */
    public void setIsLocated(boolean isLocated) {
        this.mIsLocated = isLocated;
        if (mIsLocated) {
            setSelectedDistance();
        }
    }

    public void resetSelect() {
        notifyDataSetChanged();
    }

    class NeedThridLevelNormalViewHolder extends RecyclerView.ViewHolder {
        HotelListFilterSelectButton mHotelListFilterSelectButton;

        NeedThridLevelNormalViewHolder(View itemView) {
            super(itemView);
            mHotelListFilterSelectButton = itemView.findViewById(R.id.simple_selectButton);
        }
    }

    public interface OnItemClickListener {
        void onTitleLevelItemClick(String filterName, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
