/*
 * Places children left to right and starts a new row when the next one won't fit, leaving a 5 dp
 * gap to the right of and below every child. onMeasure and onLayout apply the same wrap rule, so
 * the laid-out rows match the measured height. Gone children are skipped in both.
 */
package com.lanvedor.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    private final int mSpace;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth() + mSpace;
            int ch = child.getMeasuredHeight() + mSpace;
            // The trailing gap is not counted. With 300 px of room, a 10 px gap and two 100 px
            // children already on the row (lineWidth 220), a 90 px child needs 310 and wraps.
            // lineWidth > 0 keeps an over-wide child on a row of its own instead of leaving an
            // empty row. An unspecified width never wraps.
            if (!unbounded && lineWidth + cw - mSpace > maxWidth - getPaddingLeft() - getPaddingRight() && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            width = Math.max(width, lineWidth);
        }
        // The height counts each row's tallest child plus one gap, the last row included.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This matches the test in onMeasure, since x already holds the earlier widths and
            // gaps.
            if (x + cw > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mSpace;
            lineHeight = Math.max(lineHeight, ch + mSpace);
        }
    }
}
