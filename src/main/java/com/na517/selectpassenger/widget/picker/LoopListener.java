/*
 * Callback that receives a selected item's index through onItemSelect.
 */
package com.na517.selectpassenger.widget.picker;

public interface LoopListener {
    void onItemSelect(int item);
}
