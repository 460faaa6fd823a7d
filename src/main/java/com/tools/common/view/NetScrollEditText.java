/*
 * Makes its parent stop intercepting touches while its own text can scroll, so a drag moves the
 * text instead of the enclosing ScrollView.
 */
package com.tools.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Multi-line EditText inside a ScrollView: while its own text can scroll, it keeps the touch from
 * the scrolling parent.
 */
public class NetScrollEditText extends EditText {

    public NetScrollEditText(Context context) {
        super(context);
    }

    public NetScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When all the text fits, the parent keeps handling drags. Otherwise interception is
        // blocked for the gesture and released again on up or cancel.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
