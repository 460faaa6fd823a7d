/*
 * Draws a thin line after every item of a RecyclerView. getItemOffsets reserves room below each
 * item for HORIZONTAL, or to its right for any other value, and onDraw fills that room.
 */
package com.na517.publiccomponent.dynamicGeneration.view.selfdefineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * RecyclerView的分割线：HORIZONTAL为条目之间的横线，VERTICAL为条目之间的竖线
 */
public class RecycleViewDriver extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mSize;

    public RecycleViewDriver(Context context, int orientation) {
        mOrientation = orientation;
        // Half the screen density, rounded, never below 1: density 3 gives round(1.5) = 2 px, and
        // density 0.75 rounds to 0, which is raised to 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayout.HORIZONTAL) {
                int top = child.getBottom();
                // Spans the list's width inside its padding, starting at the child's bottom within
                // the gap that getItemOffsets reserved. The last item gets a line too.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
