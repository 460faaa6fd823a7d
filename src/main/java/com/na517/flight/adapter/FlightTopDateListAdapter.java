/*
 * Shows a list of date cells, each rendering a FlightTopDateModel's weekday text and month/day,
 * styled by its isChecked flag. Colors, the checked background and the fixed cell width are
 * resolved once in the constructor and reused on every bind, so onCreateViewHolder only sizes each
 * new cell and convert only swaps cached values.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.model.FlightTopDateModel;
import com.tools.common.util.DisplayUtil;

import java.util.List;

import support.Na517SkinManager;

public class FlightTopDateListAdapter extends BaseQuickAdapter<FlightTopDateModel, BaseViewHolder> {

    private int mNormalTextColor;
    private int mCheckedTextColor;
    private int mItemWidth;
    private static final int PAGE_ITEM_COUNT = 6;

    private final Drawable mCheckedBgDrawable;

    public FlightTopDateListAdapter(Context context,@Nullable List<FlightTopDateModel> data) {
        super(R.layout.flight_item_flight_list_top_date,data);

        mNormalTextColor= context.getResources().getColor(R.color.color_a0dbff);
        mCheckedTextColor = Na517SkinManager.getColorArgbByContext(context,R.color.main_theme_color);
        // Uses integer division, so a WIDTH_PI of 1080 gives 180 per cell and 1085 also gives 180,
        // dropping the remainder.
        mItemWidth = DisplayUtil.WIDTH_PI / PAGE_ITEM_COUNT;

        mCheckedBgDrawable = context.getResources().getDrawable(R.drawable.flight_shape_common_top_conner_white);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Overrides the inflated width on every new holder so that PAGE_ITEM_COUNT cells fill
        // WIDTH_PI; it assumes the inflated item already carries layout params.
        params.width = mItemWidth;
        holder.itemView.requestLayout();
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightTopDateModel item) {
        helper.setText(R.id.tv_top_date_week_text,   item.weekText);
        // Concatenates month and day around a slash, so month 3 and day 15 display as 3/15.
        helper.setText(R.id.tv_top_date_day_text,item.month+"/"+item.day);
        // Both branches set both text colors and the background, because a recycled holder
        // otherwise keeps the previous item's styling.
        if (item.isChecked){
            helper.setTextColor(R.id.tv_top_date_week_text, mCheckedTextColor);
            helper.setTextColor(R.id.tv_top_date_day_text, mCheckedTextColor);
            helper.itemView.setBackground(mCheckedBgDrawable);
        }else {
            helper.setTextColor(R.id.tv_top_date_week_text, mNormalTextColor);
            helper.setTextColor(R.id.tv_top_date_day_text, mNormalTextColor);
            // Unchecked cells take the theme color as a solid background, while checked cells get
            // the flight_shape_common_top_conner_white drawable.
            helper.itemView.setBackgroundColor(mCheckedTextColor);
        }
    }

}
