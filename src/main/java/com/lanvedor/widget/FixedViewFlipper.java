/*
 * ViewFlipper for paging the calendar. It can ask its parent to stop intercepting touches, and it
 * guards detachment from an IllegalArgumentException.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 日历翻页用的ViewFlipper
 */
public class FixedViewFlipper extends ViewFlipper {

    public FixedViewFlipper(Context context) {
        super(context);
    }

    public FixedViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 让父容器不拦截触摸事件，手势完整交给日历网格
     */
    public void disallowInterceptTouchEvent() {
        if (getParent() != null) {
            // Only lasts for the current gesture; the parent resets it when the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // If the framework throws while detaching, the exception is caught and auto-flipping is
        // stopped, so detaching does not crash.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }
}
