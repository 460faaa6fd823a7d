/*
 * Called by WheelView with the previous and the new current index after a change.
 */
package com.lanvedor.widget.wheelView;

/**
 * 滚轮当前项变化的回调
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
