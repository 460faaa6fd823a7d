/*
 * Turns a flat list of calendar items into RecyclerView rows of month titles, day cells and empty
 * placeholder cells, picking the row kind from each item's type field. Each day cell is styled at
 * bind time from its item's flags (selectable, checked, holiday and info text) and from the
 * adapter-held check-in and check-out dates, which mark the start day and tint the days between.
 * Colors are resolved once in the constructor and reused on every bind. setDatas rebinds at once,
 * but the two date setters do not, so callers must trigger a refresh after changing dates. Clicks
 * on day cells go, with their adapter position, to an optional listener.
 */
package com.na517.flight.common.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CustomCalendarView.CalendarItem> mDatas;

    /**
     * Six colors resolved once per adapter so binding does no resource lookups; three come from
     * the skin manager so they follow the current theme, the rest from plain resources.
     */
    private int mUnEnableColor;
    private int mSelectEnableColor;
    private int mMainThemeColor;
    private int mTodayColor;
    private int mWhiteColor;
    private int mPrimaryColor;

    private OnRecyclerViewItemClickListener mItemOnClickListener;


    /**
     * Stores the check-in date used to mark the start day and the shaded range; this calls no
     * notify method, so visible cells keep their old look until the next rebind.
     */
    public void setCheckPosition(Date startPosition) {
        checkInPosition = startPosition;

    }

    public void setEndPosition(Date endPosition) {
        checkOutPosition = endPosition;
    }

    /**
     * The start and end of the highlighted range; the range styling only runs while
     * checkOutPosition is non-null.
     */
    private Date checkInPosition;
    private Date checkOutPosition;


    public CalendarAdapter(Context context, List<CustomCalendarView.CalendarItem> data) {
        mContext = context;
        mDatas = data;

        mUnEnableColor = context.getResources().getColor(R.color.color_949494);
        mSelectEnableColor = context.getResources().getColor(R.color.color_333333);

        mMainThemeColor = Na517SkinManager.getColorArgbByContext(context ,R.color.main_theme_color);
        mTodayColor = Na517SkinManager.getColorArgbByContext(context, R.color.black);
        mWhiteColor = context.getResources().getColor(R.color.color_ffffff);
        mPrimaryColor = Na517SkinManager.getColorArgbByContext(context, R.color.primary_auxiliary_color);

    }


    public void setItemOnClickListener(OnRecyclerViewItemClickListener itemOnClickListener){
        mItemOnClickListener = itemOnClickListener;
    }

    /**
     * Replaces the whole list and redraws every row; the list reference is kept, not copied.
     */
    public void setDatas(List<CustomCalendarView.CalendarItem> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // -1: placeholder cell, 0: month title, 1: day cell
        switch (viewType) {
            case 0:
                holder =  new MonthTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.flight_item_calendar_month_title, parent, false));
                break;
            case 1:
                holder =  new DayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.flight_item_calendar_day_view, parent, false));
                break;
            case -1:
                holder =  new PlaceViewHolder( LayoutInflater.from(mContext).inflate(R.layout.flight_item_calendar_day_view, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof DayViewHolder) {

            // Each date check below overrides the previous one, so the last matching rule sets the
            // day text color: default, then weekend, then today/tomorrow/day-after, then
            // unselectable, then white when checked.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDatas.get(position).data.date);
            DayViewHolder holder = (DayViewHolder) holder1;
            holder.dayTxv.setText(mDatas.get(position).dateText);
            if (TextUtils.isEmpty(mDatas.get(position).data.holidayText)) {
                holder.holidayNameTv.setVisibility(View.INVISIBLE);
            } else {
                holder.holidayNameTv.setVisibility(View.VISIBLE);
                holder.holidayNameTv.setText(mDatas.get(position).data.holidayText);
            }

            holder.dayTxv.setTextColor(mSelectEnableColor);

            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                holder.dayTxv.setTextColor(mPrimaryColor);
            }

            // Relative labels compare year and day-of-year with the current date. Because the year
            // must match, on 31 December the next day (1 January, day 1) gets no "明天" label, since
            // it is not day 366 of the same year.
            if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                holder.dayTxv.setTextColor(mTodayColor);
                holder.dayTxv.setText("今天");
            }
            if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1) {
                holder.dayTxv.setTextColor(mTodayColor);
                holder.dayTxv.setText("明天");

            }
            if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 2) {
                holder.dayTxv.setTextColor(mTodayColor);
                holder.dayTxv.setText("后天");

            }
            if (!mDatas.get(position).data.isCanBeChoose) {
                holder.dayTxv.setTextColor(mUnEnableColor);
            }

            // Checked days are drawn as a filled blue cell with white text and show the item's
            // infoText under the date only when it is non-null.
            if (mDatas.get(position).data.isChecked) {
                holder.tvInfo.setVisibility(View.GONE);
                holder.dayTxv.setTextColor(mWhiteColor);
                holder.holidayNameTv.setTextColor(mWhiteColor);
                holder.itemView.setBackgroundResource(R.drawable.shape_blue);
                String info = mDatas.get(position).data.infoText;
                if (info != null) {
                    holder.tvInfo.setVisibility(View.VISIBLE);
                    holder.tvInfo.setText(info);
                }

                // Tints the day text's background when it is a GradientDrawable so the selected
                // mark follows the theme color; other background kinds are left unchanged.
                Drawable background = holder.dayTxv.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable myGrad = (GradientDrawable) background ;
                    myGrad.setColor(mMainThemeColor);
                }
            } else {
                // Every branch below sets the background, info visibility and holiday color again,
                // which is needed because recycled views keep styling from the previous day bound
                // to them.
                holder.holidayNameTv.setTextColor(mPrimaryColor);
                holder.tvInfo.setVisibility(View.GONE);

                if (checkOutPosition != null) {
                    // Date.equals compares exact milliseconds, so the check-in mark appears only
                    // when the stored date and the item date share the same time of day.
                    if (mDatas.get(position).data.date.equals(checkInPosition)) {
                        holder.tvInfo.setVisibility(View.VISIBLE);
                        holder.tvInfo.setText("去程");
                        holder.itemView.setBackgroundResource(R.drawable.shape_blue);
                        holder.dayTxv.setTextColor(mWhiteColor);
                        Drawable background = holder.itemView.getBackground();
                        if (background instanceof GradientDrawable) {
                            GradientDrawable myGrad = (GradientDrawable) background ;
                            myGrad.setColor(mMainThemeColor);
                        }
                    } else {
                        // Both bounds are exclusive. With check-in on the 10th and check-out on
                        // the 13th, only the 11th and 12th get the light blue tint; the 13th stays
                        // white unless its item is checked.
                        if (mDatas.get(position).data.date.after(checkInPosition) && mDatas.get(position).data.date.before(checkOutPosition)) {
                            holder.itemView.setBackgroundColor(0xffe1f4ff);
                        } else {
                            holder.itemView.setBackgroundColor(mWhiteColor);
                        }
                    }
                } else {
                    holder.itemView.setBackgroundColor(mWhiteColor);
                }
            }
        } else if (holder1 instanceof MonthTitleViewHolder) {
            MonthTitleViewHolder holder = (MonthTitleViewHolder) holder1;
            holder.monthTitleTxv.setText(mDatas.get(position).dateText);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Items are expected to carry -1, 0 or 1 here, matching the cases handled in
        // onCreateViewHolder.
        return mDatas.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MonthTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView monthTitleTxv;

        public MonthTitleViewHolder(View itemView) {
            super(itemView);
            monthTitleTxv = (TextView) itemView.findViewById(R.id.tv_month_title);

        }
    }

    @Instrumented
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayTxv;
        private TextView holidayNameTv;
        public TextView tvInfo;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayTxv = (TextView) itemView.findViewById(R.id.tv_day);
            holidayNameTv = (TextView) itemView.findViewById(R.id.tv_holiday_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reports the click to the crash-trail hook before the listener runs.
            CrashTrail.getInstance().onClickEventEnter(v, CalendarAdapter.class);
            if(mItemOnClickListener!=null){
                // getAdapterPosition reflects pending adapter changes and can be
                // RecyclerView.NO_POSITION while an item is being removed, so listeners should
                // check it before indexing the data.
                mItemOnClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    }


    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        public PlaceViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the clicked day cell's view and its adapter position; only DayViewHolder fires it.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
