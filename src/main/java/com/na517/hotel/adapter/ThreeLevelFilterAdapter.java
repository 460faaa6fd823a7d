/*
 * Binds the rightmost list of a three-level filter: the rows are the FilterModel list stored under
 * currentKey in a map shared with the caller, and taps change the isCheck flags in that map in
 * place. Each handled tap then reports firstLevelKey, currentKey and a position to the
 * IThreedStateChange listener, which must be set before the first tap. Row 0 acts as the catch-all
 * entry. Tapping it, or any row in single mode, leaves only that row checked. In multi mode,
 * checking another row unchecks row 0, and unchecking the last other row checks row 0 again.
 * replaceData switches which list is shown without touching its flags.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * @Desc 三级列表的最右一级
 */


public class ThreeLevelFilterAdapter extends RecyclerView.Adapter<ThreeLevelFilterAdapter.NormalViewHolder> {
    private Context mContext;
    private LinkedHashMap<String, ArrayList<FilterModel>> datas;
    private String firstLevelKey = "";//一级list的key
    private String currentKey = "";//三级list的key
    private IThreedStateChange iThreedStateChange;
    public static final int ONLY_SELECT_SINGAL = 1;
    public static final int CAN_SELECT_MUITL = 2;
    /**
     * Index of the catch-all row that every list is expected to start with.
     */
    private static final int NO_COUNT = 0;
    private int mshowType = ONLY_SELECT_SINGAL;


    public interface IThreedStateChange {
        void OnThreeLevelItemStateChange(String firstLevelKey, String currentKey, int position);

    }

    /**
     * currentKey starts as the first key in the LinkedHashMap's insertion order; with null data,
     * datas stays null and getItemCount reports 0 rows.
     */
    public ThreeLevelFilterAdapter(Context context, LinkedHashMap<String, ArrayList<FilterModel>> data, String firstLevelKey) {
        this.mContext = context;
        if (data != null) {
            this.datas = data;
        }
        this.firstLevelKey = firstLevelKey;
        if (datas != null && datas.keySet() != null) {
            if (datas.keySet() != null) {
                if (datas.keySet().iterator().hasNext()) {
                    currentKey = datas.keySet().iterator().next();
                }

            }

        }

    }

    public void setShowType(int showType) {
        this.mshowType = showType;
    }


    public void setiThreedStateChange(IThreedStateChange iThreedStateChange) {
        this.iThreedStateChange = iThreedStateChange;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_simple_filter_right_recycler_view, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, final int position) {

        final NormalViewHolder h = holder;
        // getItemCount returns 0 when the list for currentKey is missing, so binding only runs
        // when this lookup succeeds.
        h.infoText.setText(datas.get(currentKey).get(position).filterName);

        if (mshowType == ONLY_SELECT_SINGAL) {
            h.itemCheckBox.setVisibility(View.GONE);
        } else {

            h.itemCheckBox.setVisibility(View.VISIBLE);
        }

        // A checked row shows its icon even in single mode, overriding the GONE above, so in
        // single mode only the selected row has a check mark.
        if (datas.get(currentKey).get(position).isCheck) {
            h.itemCheckBox.setVisibility(View.VISIBLE);
            h.infoText.setTextColor(Na517SkinManager.getColorArgbByContext(h.itemView.getContext(),R.color.link_the_font));
            h.itemCheckBox.setSvgResAndColor(R.drawable.svg_check_on, R.color.link_the_font);
        } else {
            h.infoText.setTextColor(mContext.getResources().getColor(R.color.color_2b2c2e));
            h.itemCheckBox.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
        }
        h.usableChoiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ThreeLevelFilterAdapter.class);

                // Example in single mode with rows 0..3 and row 2 checked: tapping row 2 clears
                // every row and then toggles row 2 from false to true, so a repeated tap never
                // unchecks it.
                if (position == NO_COUNT || mshowType == ONLY_SELECT_SINGAL) {
                    clearOtherMode(position);
                    notifyDataSetChanged();
                    mCallBackTwoLevel(position);
                    return;

                } else {
                    // Multi mode on a non-zero row: row 0 is unchecked first, the tapped row is
                    // toggled, and the scan from index 1 decides whether any real choice is left.
                    datas.get(currentKey).get(NO_COUNT).isCheck = false;
                    datas.get(currentKey).get(position).isCheck = !datas.get(currentKey).get(position).isCheck;
                    boolean noSelect = true;
                    for (int i = 1; i < datas.get(currentKey).size(); i++) {
                        if (datas.get(currentKey).get(i).isCheck) {
                            //有没有存在被选中的其他选项
                            noSelect = false;
                            break;
                        }
                    }

                    // Example: only row 3 is checked and row 3 is tapped; it turns off, the scan
                    // finds nothing, row 0 is checked again and the listener gets 0, not 3.
                    if (noSelect) {
                        //没其他的，把不限作为选择，然后回调
                        datas.get(currentKey).get(NO_COUNT).isCheck = true;
                        mCallBackTwoLevel(NO_COUNT);
                        notifyDataSetChanged();
                        return;
                    }


                }
                notifyDataSetChanged();
                mCallBackTwoLevel(position);
            }
        });

    }

    /**
     * 数据清理
     *
     * @param position
     */
    public void clearOtherMode(int position) {
        // If row 0 is tapped while already checked, nothing changes, so the catch-all cannot be
        // unchecked by tapping it.
        if ((position == NO_COUNT && !datas.get(currentKey).get(position).isCheck) || position != NO_COUNT) {
            for (int i = 0; i < datas.get(currentKey).size(); i++) {
                if (position != NO_COUNT || i != NO_COUNT) {
                    datas.get(currentKey).get(i).isCheck = false;
                }
                //不限和不限不能同时变，原因是这方法是把选中false造成的
            }
            // Every row was cleared just above (except row 0 when row 0 was tapped, and it was
            // unchecked), so this toggle always leaves the tapped row checked.
            datas.get(currentKey).get(position).isCheck = !datas.get(currentKey).get(position).isCheck;
        }

    }

    /**
     * 回调通知 两层数据
     *
     * @param position
     */
    public void mCallBackTwoLevel(int position) {
        iThreedStateChange.OnThreeLevelItemStateChange(firstLevelKey, currentKey, position);
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.get(currentKey) != null ? datas.get(currentKey).size() : 0;
    }


    /**
     * 设置数据
     *
     * @param key
     */
    public void replaceData(String key, String firstLevel) {
        // A null key is ignored entirely, and a null or empty firstLevel keeps the previous
        // firstLevelKey; the check flags of the new list are shown as they are.
        if (key != null) {
            this.currentKey = key;
            if (firstLevel != null && !firstLevel.isEmpty()) {
                this.firstLevelKey = firstLevel;
            }
            notifyDataSetChanged();
        }


    }

    /**
     * 选中状态重置
     */
    public void resetSelect() {
        // Only redraws from the current flags, so the caller must reset isCheck in the shared map
        // beforehand.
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


}
