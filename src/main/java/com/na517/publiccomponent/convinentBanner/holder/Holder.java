package com.na517.publiccomponent.convinentBanner.holder;

import android.content.Context;
import android.view.View;

/**
 * A page holder creates its view once in createView, and UpdateUI then binds data for a given
 * position.
 */
public interface Holder<T> {
    /**
     * 创建View
     * @param context 上下文
     * @return 返回View
     */
    View createView(Context context);

    /**
     * 绑定数据
     * @param context 上下文
     * @param position 位置
     * @param data 数据对象
     */
    void UpdateUI(Context context, int position, T data);
}
