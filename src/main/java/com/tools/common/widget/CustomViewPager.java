/*
 * Lets swiping be switched off with one flag. While it is off, the pager neither intercepts nor
 * handles touches, so its children still get them and setCurrentItem still changes pages.
 */
package com.tools.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (pages then change only from code).
 */
public class CustomViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the && short-circuits and super is never called, so the pager's drag
        // state is not touched.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
