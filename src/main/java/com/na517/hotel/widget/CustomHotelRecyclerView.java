/*
 * Wraps whatever adapter is set in one that appends a single footer row, and requests more data
 * when scrolling stops with the last row shown. isLoadingData blocks repeat requests until the
 * caller ends the round with loadMoreComplete() or setNoMore(). isNoMore stops requests
 * altogether, and both flags also drive the footer's state. The footer starts hidden, so the
 * caller must show it with setFooterViewVisible. The wrapper forwards the inner adapter's change
 * notifications, so the footer stays last.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 可加载更多的列表：末尾带一个加载更多的脚视图，滑到底部时回调 {@link LoadingListener#onLoadMore()}
 */
public class CustomHotelRecyclerView extends RecyclerView {

    /**
     * Footer view type. It must differ from every view type the wrapped adapter returns, or that
     * row would be built as the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private LoadingListener mLoadingListener;
    private CustomLoadingMoreFooter mFooterView;
    private WrapAdapter mWrapAdapter;
    private boolean isLoadingData;
    private boolean isNoMore;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public CustomHotelRecyclerView(Context context) {
        this(context, null);
    }

    public CustomHotelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new CustomLoadingMoreFooter(context);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter passed in is wrapped, so getAdapter() returns the wrapper, not the
        // caller's adapter.
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    public boolean isLoadingData() {
        return isLoadingData;
    }

    /** 重新从第一页加载 */
    public void refresh() {
        // Only forwards to the listener. It changes neither the loading flags nor the footer.
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFooterView.setState(CustomLoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        // Also ends the current load round, so a later scroll can start another request once
        // noMore is false again.
        isLoadingData = false;
        isNoMore = noMore;
        mFooterView.setState(noMore ? CustomLoadingMoreFooter.STATE_NOMORE : CustomLoadingMoreFooter.STATE_COMPLETE);
    }

    /** 只改“没有更多”标记，不动脚视图 */
    public void setIsNoMore(boolean noMore) {
        isNoMore = noMore;
    }

    public void setFooterViewVisible(boolean visible) {
        mFooterView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only when scrolling settles. Layout managers not derived from LinearLayoutManager
        // never trigger a load.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isNoMore
                || !(getLayoutManager() instanceof LinearLayoutManager) || mWrapAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The wrapper count includes the footer. With 10 data rows the footer is position 10, and
        // loading starts only once it is visible. The second test needs more items than attached
        // child views, so a list that fits on screen never asks for more.
        if (layoutManager.findLastVisibleItemPosition() >= mWrapAdapter.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // Set before onLoadMore, so a listener that finishes at once through
            // loadMoreComplete() leaves the flag cleared.
            isLoadingData = true;
            mFooterView.setState(CustomLoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    /** 在原 adapter 末尾加上脚视图 */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Positions are forwarded unchanged because the footer sits after all data rows, so
            // data positions equal wrapper positions.
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == mAdapter.getItemCount() ? TYPE_FOOTER : mAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The one footer view may still be attached from an earlier holder. It is detached
                // first because a view that already has a parent cannot be added again.
                if (mFooterView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
                }
                return new ViewHolder(mFooterView) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer row is skipped here, since its content comes from mFooterView's own
            // state.
            if (position < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }
    }
}
