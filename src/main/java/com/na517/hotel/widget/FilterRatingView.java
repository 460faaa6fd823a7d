/*
 * Builds, in code, a row of star-level options and a reset and confirm row. One checked flag per
 * option is kept in an array aligned with STAR_DATA and the option views. Index 0 is checked
 * exactly when no other option is, and setChecked and toggle both restore this rule before refresh
 * repaints every option. Only the confirm button reports a selection. Toggling options alone
 * notifies nobody.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 星级筛选：一排可选的星级（第 0 项“不限”与其它项互斥），下方“重置”“确定”两个按钮。
 * “确定”把选中的星级交给 {@link OnScoreDataChangeListener#onScoreChange(List)}，“重置”调用 clear()。
 */
public class FilterRatingView extends LinearLayout {

    /**
     * The text before the first slash is the shown label. The full entry is what getCheckedKeys
     * reports.
     */
    public static final String[] STAR_DATA = {"不限", "二星及以下/经济", "三星/舒适", "四星/高档", "五星/豪华"};

    private final List<TextView> mStarViews = new ArrayList<>();
    private final boolean[] mChecked = new boolean[STAR_DATA.length];
    private boolean mSingle;
    private OnScoreDataChangeListener mListener;

    public interface OnScoreDataChangeListener {
        void onScoreChange(List<String> keyList);

        void clear();
    }

    public FilterRatingView(Context context) {
        this(context, null);
    }

    public FilterRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout starRow = new LinearLayout(context);
        addView(starRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < STAR_DATA.length; i++) {
            final int index = i;
            TextView tv = new TextView(context);
            tv.setText(STAR_DATA[i].split("/")[0]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 20, 8, 20);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            mStarViews.add(tv);
            starRow.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout buttonRow = new LinearLayout(context);
        addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView reset = button(context, "重置", Color.WHITE, Color.DKGRAY);
        TextView ensure = button(context, "确定", Color.rgb(0x11, 0x9d, 0xee), Color.WHITE);
        buttonRow.addView(reset, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttonRow.addView(ensure, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the local state and tells the listener, but does not call
                // onScoreChange.
                setChecked(null);
                if (mListener != null) {
                    mListener.clear();
                }
            }
        });
        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onScoreChange(getCheckedKeys());
                }
            }
        });
        // Starts with only index 0 checked.
        setChecked(null);
    }

    private static TextView button(Context context, String text, int bg, int fg) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 30, 0, 30);
        tv.setBackgroundColor(bg);
        tv.setTextColor(fg);
        return tv;
    }

    /**
     * @param idBase   星级选项视图的 id 起始值
     * @param selected 已选中的星级
     * @param single   是否单选
     */
    public void initData(int idBase, List<String> selected, boolean single) {
        mSingle = single;
        for (int i = 0; i < mStarViews.size(); i++) {
            // Ids run upward from idBase, one per option. For example, idBase 100 gives ids 100 to
            // 104.
            mStarViews.get(i).setId(idBase + i);
        }
        setChecked(selected);
    }

    public void setOnScoreChangeListener(OnScoreDataChangeListener listener) {
        mListener = listener;
    }

    private void setChecked(List<String> selected) {
        boolean any = false;
        for (int i = 1; i < STAR_DATA.length; i++) {
            // Accepts either the full entry or its short label, so a selection saved in either
            // form is restored. Index 0 is never read from the list, and a null or empty list
            // leaves only index 0 checked.
            mChecked[i] = selected != null && (selected.contains(STAR_DATA[i]) || selected.contains(STAR_DATA[i].split("/")[0]));
            any |= mChecked[i];
        }
        mChecked[0] = !any;
        refresh();
    }

    private void toggle(int index) {
        // Tapping index 0, or any option in single mode, leaves exactly that one checked. Tapping
        // an already checked option in single mode keeps it checked.
        if (index == 0 || mSingle) {
            for (int i = 0; i < mChecked.length; i++) {
                mChecked[i] = false;
            }
            mChecked[index] = true;
        } else {
            // In multi mode, unchecking the last option rechecks index 0, and checking any option
            // clears index 0.
            mChecked[index] = !mChecked[index];
            boolean any = false;
            for (int i = 1; i < mChecked.length; i++) {
                any |= mChecked[i];
            }
            mChecked[0] = !any;
        }
        refresh();
    }

    private List<String> getCheckedKeys() {
        List<String> keys = new ArrayList<>();
        // Starts at 1, so index 0 is never reported. With only index 0 checked, the list is empty.
        for (int i = 1; i < STAR_DATA.length; i++) {
            if (mChecked[i]) {
                keys.add(STAR_DATA[i]);
            }
        }
        return keys;
    }

    private void refresh() {
        for (int i = 0; i < mStarViews.size(); i++) {
            TextView tv = mStarViews.get(i);
            tv.setSelected(mChecked[i]);
            tv.setTextColor(mChecked[i] ? Color.WHITE : Color.DKGRAY);
            tv.setBackgroundColor(mChecked[i] ? Color.rgb(0x11, 0x9d, 0xee) : Color.rgb(0xf0, 0xf0, 0xf0));
        }
    }
}
