/*
 * Supplies the data items, and a view for each, to TagFlowLayout, and forwards notifyDataChanged
 * to the one layout registered as its listener.
 */
package com.lanvedor.widget.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout的适配器：每个数据项一个标签视图
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one; a list that is passed in is kept, not copied.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 数据变化后重建标签
     */
    public void notifyDataChanged() {
        // Does nothing before the adapter is attached to a layout.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
