/*
 * Shows the elements of a fixed array as wheel text, one item per element.
 */
package com.lanvedor.widget.wheelView.adapter;

import android.content.Context;

/**
 * 数组滚轮适配器
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        // Text values are used as they are. Other values go through String.valueOf, so 5 becomes
        // "5" and null becomes "null".
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
