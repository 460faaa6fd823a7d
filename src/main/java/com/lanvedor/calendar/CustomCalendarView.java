package com.lanvedor.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.model.CalendarItemProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 按月排列的日历（每月一个标题，7列，星期日在第一列）；点击可选的日期把它设为选中并回调
 */
public class CustomCalendarView extends RecyclerView {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * 列表中的一项：月份标题、日期或占位
     */
    private static class CalendarItem {
        int type;
        String title;
        CalendarItemProperty data;
    }

    private final List<CalendarItem> mItems = new ArrayList<>();
    private List<CalendarItemProperty> mData = new ArrayList<>();
    private OnDayClickListener mOnDayClickListener;
    private final int mCellHeight;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mItems.get(position).type == TYPE_TITLE ? 7 : 1;
            }
        });
        setLayoutManager(layoutManager);
        setAdapter(new CalendarAdapter());
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    public void setData(List<CalendarItemProperty> data) {
        mData = data == null ? new ArrayList<CalendarItemProperty>() : data;
        mItems.clear();
        Calendar calendar = Calendar.getInstance();
        int month = -1;
        for (CalendarItemProperty property : mData) {
            calendar.setTime(property.date);
            int thisMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            if (thisMonth != month) {
                month = thisMonth;
                CalendarItem title = new CalendarItem();
                title.type = TYPE_TITLE;
                title.title = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
                mItems.add(title);
                Calendar first = (Calendar) calendar.clone();
                first.set(Calendar.DAY_OF_MONTH, 1);
                int blanks = first.get(Calendar.DAY_OF_WEEK) - 1 + calendar.get(Calendar.DAY_OF_MONTH) - 1;
                for (int i = 0; i < blanks; i++) {
                    CalendarItem empty = new CalendarItem();
                    empty.type = TYPE_EMPTY;
                    mItems.add(empty);
                }
            }
            CalendarItem day = new CalendarItem();
            day.type = TYPE_DAY;
            day.data = property;
            mItems.add(day);
        }
        getAdapter().notifyDataSetChanged();
    }

    private class CalendarAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).type;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight));
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            final CalendarItem item = mItems.get(position);
            view.setOnClickListener(null);
            view.setBackgroundColor(Color.TRANSPARENT);
            if (item.type == TYPE_TITLE) {
                view.setText(item.title);
                view.setTextColor(Color.DKGRAY);
                return;
            }
            if (item.type == TYPE_EMPTY) {
                view.setText("");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(item.data.date);
            String text = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String extra = !TextUtils.isEmpty(item.data.holidayText) ? item.data.holidayText : item.data.priceText;
            view.setText(TextUtils.isEmpty(extra) ? text : text + "\n" + extra);
            if (item.data.isChecked) {
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x11, 0x9d, 0xee));
            } else {
                view.setTextColor(item.data.isCanBeChoose ? Color.BLACK : Color.LTGRAY);
            }
            if (item.data.isCanBeChoose) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (CalendarItemProperty property : mData) {
                            property.isChecked = property == item.data;
                        }
                        notifyDataSetChanged();
                        if (mOnDayClickListener != null) {
                            mOnDayClickListener.onClick(item.data.date);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    public interface OnDayClickListener {
        void onClick(Date date);
    }
}
