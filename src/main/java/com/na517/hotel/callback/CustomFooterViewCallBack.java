package com.na517.hotel.callback;

import android.view.View;

/**
 * Callbacks a list footer view receives as the load-more state changes, each given the footer view
 * itself.
 */
public interface CustomFooterViewCallBack {

    /**
     * 是否开启底部加载更多
     * @param view
     * @param promptStatus
     */
    void onSetNoMore(View view, boolean promptStatus);
    /**
     * 正在加载中
     */
    void onLoadingMore(View view);

    /**
     * 加载结束
     */
    void onLoadMoreComplete(View view);


}
