/*
 * Shows a row of checkbox cells, one per string, where the last cell is a "more" toggle and the
 * others are city filters. Each check change goes to the ICitySelectFilter set through
 * setiCityFilter. Ordinary cells report onChooseItem or onRemoveItem with their string. The last
 * cell reports selectMore2Filter and swaps its arrow drawable. Calling setFromOutChange(true)
 * before the last cell is checked from outside suppresses one selectMore2Filter call, and the flag
 * is cleared after that cell's next change.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.hotel.activity.interfaces.ICitySelectFilter;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CityFilterRecylerViewAdapter extends RecyclerView.Adapter<CityFilterRecylerViewAdapter.CityFilterViewHolder> {

    /**
     * View type for ordinary cells; the last cell uses type 2 instead.
     */
    private static int NORMTYPE = 1;
    private List<String> mDefaultData;
    private Context mContext;
    ICitySelectFilter iCityFilter;
    /**
     * While true, a change on the last cell skips selectMore2Filter. It is reset to false only in
     * the last-cell branch of the listener.
     */
    private boolean isFromOutChange = false;

    /**
     * Leaves mDefaultData null, so getItemCount returns 0 until setmDefaultData is called.
     */
    public CityFilterRecylerViewAdapter(Context context) {
        this.mContext = context;
    }

    public CityFilterRecylerViewAdapter(Context context, List<String> defaultInfo) {
        mContext = context;
        if (mDefaultData == null) {
            mDefaultData = new ArrayList<>();
        }
        // Copies the strings into this adapter's own list, so later changes to the caller's list
        // are not seen.
        mDefaultData.clear();
        mDefaultData.addAll(defaultInfo);
    }

    /**
     * Replaces the contents with a copy; no notify call is made here.
     */
    public void setmDefaultData(List<String> mDefaultData) {
        if (this.mDefaultData == null)
            this.mDefaultData = new ArrayList<>();
        this.mDefaultData.clear();
        this.mDefaultData.addAll(mDefaultData);
    }

    public void setFromOutChange(boolean fromOutChange) {
        isFromOutChange = fromOutChange;
    }

    // The last item is the "more" toggle
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 2 : NORMTYPE;
    }

    @Override
    public CityFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox filterTv = new CheckBox(mContext);
        // Splits the screen width evenly, after taking 6dp per cell. For example, with a width of
        // 1080, dp2px(6) = 18 and 4 items, each cell is (1080 - 72) / 4 = 252px.
        int width = (DisplayUtil.WIDTH_PI - (DisplayUtil.dp2px(6) * getItemCount())) / (getItemCount());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DisplayUtil.dp2px(33), 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        filterTv.setLayoutParams(layoutParams);
        // Drops the check mark, so a cell shows only its text and background or drawable.
        filterTv.setButtonDrawable(null);
        filterTv.setGravity(Gravity.CENTER);
        filterTv.setTextColor(mContext.getResources().getColor(R.color.color_119dee));
        filterTv.setPadding(0, 0, 0, 0);
        if (viewType == NORMTYPE)
            filterTv.setBackgroundResource(R.drawable.public_blue_stroke_two_checkbox_selector);
        else
            changeCheckDrawable(R.drawable.favor_more, filterTv);
        return new CityFilterViewHolder(filterTv);
    }

    @Override
    public void onBindViewHolder(final CityFilterViewHolder holder, int position) {
        holder.cityTx.setText(mDefaultData.get(position));
        // The position is read from the holder when the event fires, not from the bound position.
        // A moved cell therefore reports its current string.
        holder.cityTx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (iCityFilter != null && holder.getAdapterPosition() == getItemCount() - 1) {
                    if (!isFromOutChange)
                        iCityFilter.selectMore2Filter(isChecked);
                    // Unchecked shows favor_more, matching the drawable set at creation; checked
                    // shows favor_more_push.
                    if (isChecked) changeCheckDrawable(R.drawable.favor_more_push, buttonView);
                    else changeCheckDrawable(R.drawable.favor_more, buttonView);
                    isFromOutChange = false;
                } else if (iCityFilter != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (isChecked)
                        iCityFilter.onChooseItem(mDefaultData.get(holder.getAdapterPosition()));
                    else
                        iCityFilter.onRemoveItem(mDefaultData.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Puts the drawable to the right of the text. setCompoundDrawables uses the drawable's bounds,
     * so they are set first.
     */
    public void changeCheckDrawable(@DrawableRes int drawable, CompoundButton buttonView) {
        Drawable cbDrawable = mContext.getResources().getDrawable(drawable);
        cbDrawable.setBounds(0, 0, cbDrawable.getMinimumWidth(), cbDrawable.getMinimumHeight());
        buttonView.setCompoundDrawables(null, null, cbDrawable, null);
        buttonView.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
    }

    @Override
    public int getItemCount() {
        // mDefaultData is null when the adapter was built with the context-only constructor.
        return mDefaultData == null ? 0 : mDefaultData.size();
    }


    /**
     * Without a listener, no events are forwarded and isFromOutChange is never cleared.
     */
    public void setiCityFilter(ICitySelectFilter iCityFilter) {
        this.iCityFilter = iCityFilter;
    }

    /**
     * The whole itemView is the CheckBox built in onCreateViewHolder, so the cast always matches.
     */
    public class CityFilterViewHolder extends RecyclerView.ViewHolder {
        CheckBox cityTx;

        public CityFilterViewHolder(View itemView) {
            super(itemView);
            cityTx = (CheckBox) itemView;
        }
    }

}
