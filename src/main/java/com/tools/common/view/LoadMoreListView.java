/*
 * A ListView that adds a hidden loading footer and, when scrolling stops with the last row on
 * screen, shows the footer and asks an ILoadMoreListener to load more rows. onScroll only records
 * where the visible range ends and how many rows exist. onScrollStateChanged compares the two once
 * the list is idle. isLoading blocks further requests until the caller calls setFooterInvisible
 * after its load finishes.
 */
package com.tools.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tools.R;

/**
 * 带加载更多的listView
 */
public class LoadMoreListView extends ListView implements ListView.OnScrollListener {

    /**
     * One past the last visible position, taken from the latest onScroll call.
     */
    private int mLastItemIndex; // 最后一个item的索引
    /**
     * Row count from the latest onScroll call; because of addFooterView it includes the footer
     * row.
     */
    private int mTotalItemCount; //　总数量
    private ILoadMoreListener mLoadMoreListener;
    private View mFooterView;
    private boolean isLoading = false;

    public LoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setmLoadMoreListener(ILoadMoreListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    /**
     * 初始化listview,加载footview
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The footer is added here, in every constructor, so it is in place before any adapter is
        // set.
        mFooterView = inflater.inflate(R.layout.footer_load, null);
        mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.GONE);
        addFooterView(mFooterView);
        setOnScrollListener(this);
    }

    public void setFooterInvisible() {
        // Callers must call this when a load ends; until then isLoading stays true and no further
        // onLoadMore calls happen.
        isLoading = false;
        mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.GONE);
    }


    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        // For example, first visible 7 with 3 visible gives 10, which equals a total of 10 only
        // when the footer, the last row, is on screen.
        mLastItemIndex = firstVisibleItem + visibleItemCount;
        mTotalItemCount = totalItemCount;
    }

    //在滚动状态改变时被调用
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Fires only when scrolling has fully stopped, so a fling past the end asks for more data
        // once rather than on every scroll frame.
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (
                mLastItemIndex == mTotalItemCount) && !isLoading) {
            isLoading = true;
            if (mLoadMoreListener != null) {
                mFooterView.findViewById(R.id.load_footer_layout).setVisibility(View.VISIBLE);
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    public interface ILoadMoreListener {
        /*加载更多*/
        void onLoadMore();
    }

}
