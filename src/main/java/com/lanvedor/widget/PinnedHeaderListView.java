/*
 * Draws one extra header view over the top of a ListView without adding it as a row. The header is
 * measured in onMeasure, placed at the top in onLayout and drawn after the rows in dispatchDraw.
 * configureHeaderView asks the adapter for the state at a position and then hides the header, pins
 * it, or slides it up and fades it. It only works when the adapter implements PinnedHeaderAdapter.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在列表顶部，下一分组到达时被推上去
 */
public class PinnedHeaderListView extends ListView {

    /**
     * 适配器提供每个位置的标题状态，并把标题内容填进固定的标题视图
     */
    public interface PinnedHeaderAdapter {
        /**
         * States returned by getPinnedHeaderState: 0 hides the header, 1 pins it at the top, 2
         * lets the first row push it up.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // While a header covers the top edge, the list draws no fading edge under it.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, and configureHeaderView then returns without
        // touching the header.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so the list gives it no measure pass; it is measured here
            // against the list's own specs.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Re-evaluated on every layout so the header matches the first visible row.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // Moves the header back to the top only when an earlier push left it offset.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                int y = 0;
                int alpha = MAX_ALPHA;
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    if (bottom < mHeaderViewHeight) {
                        // Example: with a 60 px header and the first row's bottom at 45 px, y =
                        // -15 and alpha = 255 * 45 / 60 = 191. Once that bottom reaches 60 or
                        // more, y stays 0 and alpha stays 255.
                        y = bottom - mHeaderViewHeight;
                        alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                    }
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
            default:
                mHeaderViewVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
