/*
 * Lays out its first child at the layout's full width with the other children in a row past its
 * right edge, and reveals them by scrolling horizontally between 0 and their summed width.
 * onMeasure computes that width into mMenuWidth, and both touch methods use it as the scroll
 * limit. onInterceptTouchEvent saves the down position and scroll, and onTouchEvent continues from
 * them when it takes a drag over from a child.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单布局：第一个子视图为内容，其后的子视图为菜单，排在内容右侧；左滑露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean mSwipeEnable = true;
    private int mMenuWidth;
    private float mDownX;
    private int mDownScrollX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu children get an UNSPECIFIED width so each reports its natural width, and those
            // widths are summed into the scroll limit.
            measureChild(child, i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            if (i == 0) {
                width = child.getMeasuredWidth();
            } else {
                mMenuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Stretching the content to this layout's width puts the first menu exactly at the
            // right edge, so it is off screen while scrollX is 0.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + w, child.getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mMenuWidth == 0) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownScrollX = getScrollX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 10) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mMenuWidth == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With a 200 px menu, a scroll of 0 at down and the finger 150 px further left, x
                // is 150. The clamp keeps it within 0..200.
                int x = (int) (mDownScrollX + mDownX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: 150 is past half of 200, so the menu opens fully, while
                // 80 would close it.
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
