/*
 * Check box whose clicks can be switched off: after setAutoEnable(true), performClick returns true
 * without calling the parent, so a click neither toggles the checked state nor reaches click
 * listeners, and the state changes only through setChecked.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import java.io.Serializable;

public class CheckReBox extends AppCompatCheckBox implements Serializable {

    //是否自动设置状态，若设为true，则毋需setChecked
    private boolean isEnable = false;

    public CheckReBox(Context context) {
        super(context);
    }

    public CheckReBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckReBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With the flag false, the parent's normal click path runs, toggling the state and notifying
     * listeners.
     */
    @Override
    public boolean performClick() {
        if (this.isEnable) {
            return true;
        } else {
            return super.performClick();
        }
    }

    /**
     * 是否自动设置状态，若设为true，则毋需setChecked
     *
     * @param isEnable
     */
    public void setAutoEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

}
