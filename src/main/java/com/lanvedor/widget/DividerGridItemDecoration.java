/*
 * Draws grid dividers for a RecyclerView using the theme's listDivider drawable. getItemOffsets
 * reserves divider-sized space on each item's right and bottom, and onDraw paints a line into both
 * spaces.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：每项右边和下边画系统的listDivider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The drawable can be null if the theme has no listDivider; then nothing is drawn and no
        // space is reserved.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int size = dividerSize();
        // Only attached children are visited, so dividers follow what is currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The horizontal line reaches size past the right edge to fill the corner where it
            // meets the vertical line.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + size);
            mDivider.draw(c);
            // The vertical line starts at the item's right margin and spans the item's height
            // including its margins.
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, child.getTop() - params.topMargin, vLeft + size, child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = mDivider == null ? 0 : dividerSize();
        // The right and bottom insets match the drawn thickness, so lines never overlap item
        // content.
        outRect.set(0, 0, size, size);
    }

    private int dividerSize() {
        int h = mDivider.getIntrinsicHeight();
        // Drawables without an intrinsic height, such as a plain colour (which reports -1), fall
        // back to 1 pixel.
        return h > 0 ? h : 1;
    }
}
