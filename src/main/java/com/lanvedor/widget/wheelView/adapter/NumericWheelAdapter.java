/*
 * Shows consecutive integers, mapping a wheel index to a number by its offset from minValue.
 */
package com.lanvedor.widget.wheelView.adapter;

import android.content.Context;

/**
 * 数字滚轮适配器，从minValue到maxValue（含）
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: 1 to 12 gives 12 items, and index 0 shows "1".
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
