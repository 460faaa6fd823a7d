/*
 * Wraps a ListView in a LinearLayout, with a header row for pull-to-refresh and an optional footer
 * for paging. A touch listener follows drags that start at the top of the list and updates the
 * header. A scroll listener and the footer's click both go through loadMore. Both a refresh and a
 * load-more set mLoading, which blocks new ones until the caller calls RefreshComplete.
 */
package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-to-refresh and load-more: pulling the list down from its top past a threshold and
 * letting go calls onRefresh; while the footer is shown (setShowFooter), reaching the end of the
 * list or tapping the footer calls onMore. RefreshComplete ends either.
 */
public class DropDownListView extends LinearLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onMore();
    }

    private final ListView mListView;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * Pull distance needed to refresh: five times the 12 dp padding, which is 60 dp. At density 2
     * that is a 24 px pad and a 120 px threshold.
     */
    private final int mThreshold;
    private OnPullDownListener mListener;
    private boolean mFooterShown;
    /**
     * Set when a refresh or load-more starts and cleared only by RefreshComplete; while it is set,
     * new pulls and loadMore calls are ignored.
     */
    private boolean mLoading;
    /**
     * Y of the down event of a pull that may become a refresh; -1 when the gesture began away from
     * the top or while loading.
     */
    private float mDownY = -1;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mThreshold = pad * 5;
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(pad, pad, pad, pad);
        mHeader.setVisibility(GONE);
        // The pull-down header is the list's header row at position 0 (not selectable), which the
        // callers' item clicks count; its holder takes no height while the header is gone.
        LinearLayout holder = new LinearLayout(context);
        holder.addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added in the constructor, before callers can reach the list through getListView to set
        // an adapter.
        mListView.addHeaderView(holder, null, false);

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setText("点击加载更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header row, so it is never 0, and an empty list with
                // the footer shown also reaches loadMore. The footer counts as well, so seeing it
                // counts as reaching the end.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onListTouch always returns false, so the ListView still handles every event and
                // keeps scrolling and clicking while the pull is tracked.
                return onListTouch(event);
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    /**
     * Shows the footer: more pages can be loaded.
     */
    public void setShowFooter() {
        // The flag keeps the footer from being added twice.
        if (!mFooterShown) {
            mListView.addFooterView(mFooter);
            mFooterShown = true;
        }
    }

    /**
     * Hides the footer: there is nothing more to load.
     */
    public void setHideFooter() {
        if (mFooterShown) {
            mListView.removeFooterView(mFooter);
            mFooterShown = false;
        }
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void RefreshComplete() {
        mLoading = false;
        mHeader.setVisibility(GONE);
        // Resets the footer text even when the footer is hidden, so it is ready the next time it
        // is shown.
        mFooter.setText("点击加载更多");
    }

    private void loadMore() {
        // Needs a shown footer, no load in progress and a listener. Repeated scroll callbacks
        // during a load are therefore dropped.
        if (mFooterShown && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("加载中...");
            mListener.onMore();
        }
    }

    private boolean atTop() {
        // Position 0 is the header, no height while gone: the list is at its top also when row 1 is first.
        return mListView.getFirstVisiblePosition() <= 1
                && (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
    }

    private boolean onListTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down away from the top, or during a load, stores -1 and disables the rest of
                // the gesture.
                mDownY = atTop() && !mLoading ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement shows the header, and its text switches at the threshold.
                // With a 120 px threshold, a 150 px drag shows the release text and an 80 px drag
                // shows the pull text.
                if (mDownY >= 0 && event.getY() - mDownY > 0) {
                    mHeader.setVisibility(VISIBLE);
                    mHeader.setText(event.getY() - mDownY > mThreshold ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refresh needs a real up past the threshold; a cancel or a short pull just
                // hides the header. During a refresh the header stays visible until
                // RefreshComplete.
                if (mDownY >= 0 && event.getY() - mDownY > mThreshold
                        && event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                    mLoading = true;
                    mHeader.setText("正在刷新...");
                    mListener.onRefresh();
                } else {
                    mHeader.setVisibility(GONE);
                }
                // Reset so that MOVE events arriving without a new DOWN are ignored.
                mDownY = -1;
                break;
            default:
                break;
        }
        return false;
    }
}
