/*
 * A horizontal radio group that builds one equally weighted radio button per string in a list.
 * Each button's view id is its list index, so checked ids, findViewById lookups and listener
 * callbacks all speak in positions. Selection changes are relayed to an OnCheckChangeListener as
 * that index. The one-argument setBarList goes through the overridable setBtn and getRadioBtn,
 * while the other setBarList overloads inflate a caller-given layout directly. A press is also
 * handled in onTouchEvent by checking whichever child lies under it.
 */
package com.tools.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tools.R;

import java.util.ArrayList;

import support.widget.SkinCompatRadioGroup;

public class HorizontalSelectorBar extends SkinCompatRadioGroup {

    protected ArrayList<String> mBarList;
    /**
     * Index of the button checked when the buttons are rebuilt; 0 selects the first one.
     */
    protected int mDefaultSelectedCount = 0;
    private Context mContext;
    protected LayoutInflater mInflater;
    private OnCheckChangeListener mListener;

    @SuppressLint("NewApi")
    public HorizontalSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        init();
    }

    public HorizontalSelectorBar(Context context) {
        this(context, null);
    }

    public int getSelectionBarButtonSize() {
        // Counts list entries, not child views, and gives 0 before any list has been set.
        return mBarList == null ? 0 : mBarList.size();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mListener != null) {
                    mListener.onCheckedChanged(checkedId);
                }
            }
        });
    }

    protected void setBtn() {
        // Weight 1 on every button makes them share the bar's width equally.
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.weight = 1;
        // With fewer than two entries the old buttons stay on screen, although mBarList already
        // holds the new list; for a one-item list, getSelectionBarButtonSize returns 1 while the
        // previous buttons are still shown.
        if (mBarList == null || mBarList.size() < 2) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < mBarList.size(); i++) {
            String str = mBarList.get(i);
            RadioButton rBtn = getRadioBtn();
            // The id equals the position; setDefaultSelectedCount finds buttons by that id.
            rBtn.setId(i);
            rBtn.setChecked(i == mDefaultSelectedCount);
            rBtn.setText(str);
            addView(rBtn, p);
        }
    }

    protected RadioButton getRadioBtn() {
        return (RadioButton) mInflater.inflate(R.layout.horizontal_bar_radio_button, null);
    }

    public void setBarList(ArrayList<String> mBarList) {
        this.mBarList = mBarList;
        setBtn();
    }

    /**
     * Unlike setBtn, this accepts lists of any length, including one entry or none; the layout's
     * root view must be a RadioButton.
     */
    public void setBarList(ArrayList<String> mBarList, @LayoutRes int layoutid) {
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.weight = 1;
        this.mBarList = mBarList;
        if (mBarList == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < mBarList.size(); i++) {
            String str = mBarList.get(i);
            RadioButton rBtn = (RadioButton) mInflater.inflate(layoutid, null);
            rBtn.setId(i);
            rBtn.setChecked(i == mDefaultSelectedCount);
            rBtn.setText(str);
            addView(rBtn, p);
        }
    }

    /**
     * The selection applies to this build only and does not change mDefaultSelectedCount.
     */
    public void setBarList(ArrayList<String> mBarList, int layoutid, int selection) {
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.weight = 1;
        this.mBarList = mBarList;
        if (mBarList == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < mBarList.size(); i++) {
            String str = mBarList.get(i);
            RadioButton rBtn = (RadioButton) mInflater.inflate(layoutid, null);
            rBtn.setId(i);
            rBtn.setChecked(i == selection);
            rBtn.setText(str);
            addView(rBtn, p);
        }
    }

    public void setOnCheckChangeListenerListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    public void setDefaultSelectedCount(int selectedCount) {
        mDefaultSelectedCount = selectedCount;
        if (mBarList != null) {
            // An out-of-range index is still stored but checks nothing now; for example, 5 on a
            // three-item list does nothing until the next rebuild, where no button matches it
            // either.
            if (mDefaultSelectedCount >= 0 && mDefaultSelectedCount < mBarList.size()) {
                // Works because each button's id is its list index.
                RadioButton rBtn = (RadioButton) findViewById(mDefaultSelectedCount);
                if (rBtn != null) {
                    rBtn.setChecked(true);
                }
            }
        }
    }

    public interface OnCheckChangeListener {
        void onCheckedChanged(int checkId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On a press, the first child whose screen rectangle contains the touch is
                // checked, and the event still goes on to RadioGroup.
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = getChildAt(i);
                    // Casts every child, so only RadioButtons may be added to this bar.
                    RadioButton radioButton = (RadioButton) view;
                    if (inRangeOfView(view, ev)) {
                        radioButton.setChecked(true);
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;

            default:
        }
        return super.onTouchEvent(ev);
    }


    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The comparisons are strict, so a touch on the edge counts as outside; a view at screen x
        // 100 with width 50 accepts raw x only between 100 and 150, exclusive.
        if (ev.getRawX() <= x || ev.getRawX() >= (x + view.getWidth()) || ev.getRawY() <= y
                || ev.getRawY() >= (y + view.getHeight())) {
            return false;
        } else {
            return true;
        }
    }

}
