/*
 * Binds the right-hand list of a two-level filter: the rows are the FilterModel list under
 * currentFirstLevelKey in a map shared with the caller. needThreeLevel picks one of two layouts
 * for the whole list. In the three-level layout, rows are buttons that act as a radio group: a tap
 * checks only that row, reports its name and position through onTwoLevelItemClick, and shows a
 * marker when the row's children have a selection. Otherwise rows are checkable items using the
 * same catch-all rules as the three-level list, with row 0 as the catch-all, and they report
 * through onTwoFinalLevelItemClick. Taps change isCheck in the shared map in place, and
 * replaceData switches the group and the layout.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.widget.HotelListFilterSelectButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * @Desc 两级列表的右侧列表，可多选,如果业务需要，可做单选
 * 支持设置三级列表数据
 */


public class TwoLevelFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LinkedHashMap<String, ArrayList<FilterModel>> datas;
    private Context context;
    private String currentFirstLevelKey;
    private boolean needThreeLevel;
    /**
     * View type codes from getItemViewType; they depend only on needThreeLevel, so every row in
     * the list has the same type.
     */
    private final int NEED_THIRD_LEVEL = 1;
    private final int NOT_NEED_THIRD_LEVEL = 2;
    public static final int ONLY_SELECT_SINGAL = 1;
    public static final int CAN_SELECT_MUITL = 2;
    private int mshowType = ONLY_SELECT_SINGAL;
    private OnItemClickListener mItemClickListener;
    /**
     * Only used by setIsLocated, where a true value triggers a redraw.
     */
    private boolean mIsLocated;


    /**
     * With null data, the field stays null and getItemCount returns 0, so no binding code
     * dereferences it.
     */
    public TwoLevelFilterAdapter(Context context, LinkedHashMap<String, ArrayList<FilterModel>> datas, boolean isNeedThreeLevel, String currentFirstLevelKey) {
        if (datas != null) {
            this.datas = datas;
        }
        this.currentFirstLevelKey = currentFirstLevelKey;
        this.needThreeLevel = isNeedThreeLevel;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The three-level layout wraps a HotelListFilterSelectButton; the other layout is the
        // checkable row also used by the three-level adapter.
        if (viewType == NEED_THIRD_LEVEL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_simple_filter_left_recycler_view, parent, false);
            NeedThridLevelNormalViewHolder viewHolder = new NeedThridLevelNormalViewHolder(view);
            holder = viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_simple_filter_right_recycler_view, parent, false);
            NormalViewHolder viewHolder = new NormalViewHolder(v);
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder h = (NormalViewHolder) holder;
            h.infoText.setText(datas.get(currentFirstLevelKey).get(position).filterName);

            if (mshowType == ONLY_SELECT_SINGAL) {
                h.itemCheckBox.setVisibility(View.GONE);
            } else {
                h.itemCheckBox.setVisibility(View.VISIBLE);
            }
            // A checked row shows its icon even in single mode, overriding the GONE above, so only
            // the selected row has a mark.
            if (datas.get(currentFirstLevelKey).get(position).isCheck) {
                h.itemCheckBox.setVisibility(View.VISIBLE);
                h.infoText.setTextColor(Na517SkinManager.getColorArgbByContext(holder.itemView.getContext(), R.color.link_the_font));
                h.itemCheckBox.setSvgResAndColor(R.drawable.svg_check_on, R.color.link_the_font);
            } else {
                h.infoText.setTextColor(context.getResources().getColor(R.color.color_2b2c2e));
                h.itemCheckBox.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
            }

            h.usableChoiceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TwoLevelFilterAdapter.class);
                    // Row 0, or any row in single mode, becomes the only checked row; tapping an
                    // already checked row 0 changes nothing, and the listener is still called with
                    // the tapped position.
                    if (position == 0 || mshowType == ONLY_SELECT_SINGAL) {
                        clearOtherMode(position);
                        notifyDataSetChanged();
                        mItemClickListener.onTwoFinalLevelItemClick(currentFirstLevelKey, position);
                        return;

                    } else {


                        // Multi mode on a non-zero row: row 0 is unchecked, the tapped row is
                        // toggled, and rows from index 1 are scanned for any remaining choice.
                        datas.get(currentFirstLevelKey).get(0).isCheck = false;
                        datas.get(currentFirstLevelKey).get(position).isCheck = !datas.get(currentFirstLevelKey).get(position).isCheck;
                        boolean noSelect = true;
                        for (int i = 1; i < datas.get(currentFirstLevelKey).size(); i++) {
                            if (datas.get(currentFirstLevelKey).get(i).isCheck) {
                                //有没有存在被选中的其他选项
                                noSelect = false;
                                break;
                            }
                        }

                        // Example: rows 2 and 4 are checked and row 4 is tapped; row 2 is still
                        // set, so the scan clears noSelect and the listener gets 4. If only row 4
                        // had been checked, row 0 would be checked again and the listener would
                        // get 0.
                        if (noSelect) {
                            //没其他的，把不限作为选择，然后回调
                            datas.get(currentFirstLevelKey).get(0).isCheck = true;
                            mItemClickListener.onTwoFinalLevelItemClick(currentFirstLevelKey, 0);
                            notifyDataSetChanged();
                            return;
                        }


                    }
                    notifyDataSetChanged();
                    mItemClickListener.onTwoFinalLevelItemClick(currentFirstLevelKey, position);
                }
            });


        } else if (holder instanceof NeedThridLevelNormalViewHolder) {
            final NeedThridLevelNormalViewHolder h = (NeedThridLevelNormalViewHolder) holder;
            h.mHotelListFilterSelectButton.setSelectorTV(datas.get(currentFirstLevelKey).get(position).filterName);
            h.mHotelListFilterSelectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TwoLevelFilterAdapter.class);
                    // Radio behaviour: every row is cleared and the tapped one is set to true,
                    // with no toggle, so tapping the selected button again keeps it selected and
                    // reports it again.
                    for (FilterModel model : datas.get(currentFirstLevelKey)) {
                        model.isCheck = false;
                    }
                    datas.get(currentFirstLevelKey).get(position).isCheck = true;
                    notifyDataSetChanged();
                    mItemClickListener.onTwoLevelItemClick(datas.get(currentFirstLevelKey).get(position).filterName,position);

                }
            });
            // The selected button gets the link colour and its triangle; the others get the
            // default text colour with the triangle hidden.
            if (datas.get(currentFirstLevelKey).get(position).isCheck) {
                h.mHotelListFilterSelectButton.setSelectorTvColor(Na517SkinManager.getColorArgbByContext(h.itemView.getContext(),R.color.link_the_font));
                h.mHotelListFilterSelectButton.setTriangleVisible(true);


            } else {

                h.mHotelListFilterSelectButton.setSelectorTvColor(h.itemView.getContext().getResources().getColor(R.color.color_2b2c2e));
                h.mHotelListFilterSelectButton.setTriangleVisible(false);


            }

            // isChildrenSelect is only read here; the adapter never sets it.
            h.mHotelListFilterSelectButton.setYellowPointVisibility(datas.get(currentFirstLevelKey).get(position).isChildrenSelect);

        }

    }

    /**
     * 数据清理
     *
     * @param position
     */
    public void clearOtherMode(int position) {
        // Same rule as the three-level list: the loop skips index 0 only when row 0 itself was
        // tapped, and a tap on row 0 while it is already checked is a no-op.
        if ((position == 0 && !datas.get(currentFirstLevelKey).get(position).isCheck) || position != 0) {
            for (int i = 0; i < datas.get(currentFirstLevelKey).size(); i++) {
                if (position != 0 || i != 0) {
                    datas.get(currentFirstLevelKey).get(i).isCheck = false;
                }
                //不限和不限不能同时变，原因是这方法是因为把选中false造成的
            }
            // Every other row was cleared just above, so this toggle always leaves the tapped row
            // checked.
            datas.get(currentFirstLevelKey).get(position).isCheck = !datas.get(currentFirstLevelKey).get(position).isCheck;
        }

    }


    @Override
    public int getItemCount() {
        // Returns 0 when the map is null or has no list under the current key, which keeps
        // onBindViewHolder from running on missing data.
        return datas != null && datas.get(currentFirstLevelKey) != null ? datas.get(currentFirstLevelKey).size() : 0;
    }


    /**
     * Only redraws from the current flags; it changes no data.
     */
    public void setSelectedDistance() {

        notifyDataSetChanged();

    }

    public void setShowType(int showType) {
        this.mshowType = showType;
    }


    /**
     * A null key is ignored. When the three-level layout is chosen, the new group's selection is
     * reset so that only row 0 is checked; without it, the existing flags are kept. Example: a
     * group with three rows becomes true, false, false.
     */
    public void replaceData(String first, boolean needThirdLevel) {
        if (first != null) {
            this.needThreeLevel = needThirdLevel;
            this.currentFirstLevelKey = first;
            if (needThirdLevel) {
                // The null checks sit in the loop condition, so a missing map or group just skips
                // the reset and the list still redraws, showing 0 rows.
                for (int i = 0; datas != null && datas.get(currentFirstLevelKey) != null && i < datas.get(currentFirstLevelKey).size(); i++) {
                    if (i == 0) {
                        datas.get(currentFirstLevelKey).get(i).isCheck = true;
                    } else
                        datas.get(currentFirstLevelKey).get(i).isCheck = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setIsLocated(boolean isLocated) {
        this.mIsLocated = isLocated;
        if (mIsLocated) {
            setSelectedDistance();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the same for every position, so switching needThreeLevel only takes effect
        // through the full refresh that replaceData triggers.
        if (needThreeLevel)
            return NEED_THIRD_LEVEL;
        else
            return NOT_NEED_THIRD_LEVEL;
    }

    /**
     * 选中状态重置
     */
    public void resetSelect() {

        // Only redraws; any reset of isCheck has to be done in the shared map by the caller first.
        notifyDataSetChanged();

    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout usableChoiceItem;
        TextView infoText;
        SVGImageView itemCheckBox;

        NormalViewHolder(View itemView) {
            super(itemView);
            usableChoiceItem = (RelativeLayout) itemView.findViewById(R.id.usable_choice_item);
            infoText = (TextView) itemView.findViewById(R.id.right_simple_item_text);
            itemCheckBox = (SVGImageView) itemView.findViewById(R.id.correct_img);

        }
    }

    class NeedThridLevelNormalViewHolder extends RecyclerView.ViewHolder {
        HotelListFilterSelectButton mHotelListFilterSelectButton;

        NeedThridLevelNormalViewHolder(View itemView) {
            super(itemView);
            mHotelListFilterSelectButton = (HotelListFilterSelectButton) itemView.findViewById(R.id.simple_selectButton);
        }
    }

    /**
     * 回调
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // Both click branches call this listener directly, so it must be set before the user can
        // tap a row.
        mItemClickListener = itemClickListener;
    }

    /**
     * onTwoFinalLevelItemClick can receive 0 instead of the tapped position when a multi-select
     * tap leaves no other row checked.
     */
    public interface OnItemClickListener {
        /**
         * 需要展开三级的时候 ，被点击的item
         *
         * @param firstCode   被点击item的名称
         * @param currentCode 被点击item的位置
         */
        void onTwoLevelItemClick(String firstCode, int currentCode);

        /**
         * 两层item 点击
         *
         * @param firstCode   一级key
         * @param currentCode 被点击item的位置
         */
        void onTwoFinalLevelItemClick(String firstCode, int currentCode);
    }
}
