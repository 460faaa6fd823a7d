/*
 * Fills a vertical list of text rows over time. setDatas clears it and shows the trip heading at
 * once, then schedules each data row 80 ms after the one before and calls the listener one step
 * after the last row. Each delayed task first checks visibility, so once dissMissLayout hides the
 * view, pending rows and the callback do nothing.
 */
package com.na517.publiccomponent.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.publiccomponent.model.DynamicShowInfoModel;

import java.util.List;

/**
 * The order summary shown while an order is submitted or paid: the booking's trip kind, then its
 * rows one after another (headings, and detail rows marked with a slash). Once every row is in, the
 * listener is told (onDisMiss); dissMissLayout takes the summary away.
 */
public class FlowLinearLayout extends LinearLayout {

    /** Row after row appears this far apart. */
    private static final long ROW_DELAY_MS = 80;

    public interface IDismissDialog {
        void onDisMiss();
    }

    public FlowLinearLayout(Context context) {
        this(context, null);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden until setDatas supplies rows.
        setVisibility(GONE);
    }

    /**
     * datas must not be null. With 3 rows, the rows appear at 80, 160 and 240 ms and onDisMiss
     * runs at 320 ms. An empty list still shows the heading and calls the listener after 80 ms.
     */
    public void setDatas(List<DynamicShowInfoModel> datas, final IDismissDialog listener, boolean isPublic, boolean isRound) {
        removeAllViews();
        setVisibility(VISIBLE);
        addRow((isPublic ? "因公出行" : "因私出行") + (isRound ? " · 往返" : ""), false).setTypeface(null, Typeface.BOLD);
        for (int i = 0; i < datas.size(); i++) {
            final DynamicShowInfoModel data = datas.get(i);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getVisibility() == VISIBLE) {
                        addRow(data.mContent, data.isShowSlash);
                    }
                }
            }, ROW_DELAY_MS * (i + 1));
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null && getVisibility() == VISIBLE) {
                    listener.onDisMiss();
                }
            }
        }, ROW_DELAY_MS * (datas.size() + 1));
    }

    private TextView addRow(String text, boolean detail) {
        TextView row = new TextView(getContext());
        // Detail rows get a slash prefix and normal weight, and all other rows are bold.
        row.setText(detail ? "/ " + text : text);
        row.setTypeface(null, detail ? Typeface.NORMAL : Typeface.BOLD);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void dissMissLayout() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
