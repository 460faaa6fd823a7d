/*
 * Reserves a strip of the given height below every item and paints it in the given colour before
 * the items themselves are drawn.
 */
package com.na517.hotel.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 关键字分组列表的分隔线：每个条目下方留出给定高度，以给定颜色画出
 */
public class SearchKeyDividerLine extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint = new Paint();

    public SearchKeyDividerLine(int height, int color) {
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including the last, gets the gap below it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills from each child's bottom edge down by the height, matching the gap reserved in
            // getItemOffsets. A child ending at y 200 with height 2 fills y 200 to 202.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
