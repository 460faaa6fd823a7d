/*
 * Shows five rows centred on the current item of a text adapter, and moves that item by one for
 * each row height of vertical drag. Every change of item or adapter rebuilds all five rows from
 * the adapter. A move to a different index also notifies the registered listeners with the old and
 * new index.
 */
package com.lanvedor.widget.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvedor.widget.wheelView.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：显示当前项及上下各两项，上下拖动切换当前项
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter mAdapter;
    private int mCurrentItem;
    private final int mItemHeight;
    private float mScrollDistance;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final GestureDetector mGestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Row height in pixels; it sets both the row size and the drag distance per step.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScrollDistance = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollDistance += distanceY;
                // distanceY is positive when the finger moves up, which steps to the next item.
                // Example: with 80 px rows, a 200 px drag makes two steps and keeps 40 px. The
                // distance is spent even when setCurrentItem refuses an index past an end, so
                // dragging beyond the end doesn't build up.
                while (Math.abs(mScrollDistance) >= mItemHeight) {
                    int step = mScrollDistance > 0 ? 1 : -1;
                    mScrollDistance -= step * mItemHeight;
                    setCurrentItem(mCurrentItem + step);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // Clamps the current index into the new adapter: 10 becomes 4 with 5 items, and 0 with no
        // items. Listeners are not told.
        if (mAdapter != null && mCurrentItem >= mAdapter.getItemsCount()) {
            mCurrentItem = Math.max(0, mAdapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 超出范围的位置不做改变
     */
    public void setCurrentItem(int index, boolean animated) {
        if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount()) {
            return;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuild();
            // Iterates over a copy so a listener may add listeners while being notified.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        } else {
            // The same index still rebuilds, so the rows show fresh adapter data.
            rebuild();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        for (int k = -VISIBLE_ITEMS / 2; k <= VISIBLE_ITEMS / 2; k++) {
            int index = mCurrentItem + k;
            View item;
            if (mAdapter != null && index >= 0 && index < mAdapter.getItemsCount()) {
                // No cached view is passed, so every row is created anew on each rebuild.
                item = mAdapter.getItem(index, null, this);
                item.setAlpha(k == 0 ? 1f : 0.4f);
            } else {
                // A blank placeholder keeps the current item in the middle row near either end.
                item = new View(getContext());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onDown returns true, the detector claims the gesture and later move events reach
        // it.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
