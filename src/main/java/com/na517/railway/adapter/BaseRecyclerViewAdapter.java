/*
 * Passes the data and layout straight to the parent adapter; the only addition is a protected
 * Context field set once in the constructor.
 */
package com.na517.railway.adapter;

import android.content.Context;

import java.util.List;

/**
 * 火车票模块的RecyclerView通用适配器：即共用的适配器，另把上下文作为 mContext 交给子类（子类的方法里要用）
 */
public abstract class BaseRecyclerViewAdapter<T> extends com.lanvedor.adapter.BaseRecyclerViewAdapter<T> {

    protected Context mContext;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
        mContext = context;
    }
}
