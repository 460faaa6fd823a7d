/*
 * Check box whose click handling can be switched off: while setAutoEnable(true) is in force,
 * performClick skips the toggle.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import java.io.Serializable;

public class CheckReBox extends AppCompatCheckBox implements Serializable{

    //禁用performClick()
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

    @Override
    public boolean performClick() {
        // When the flag is set, the click is reported as handled, but the super call that toggles
        // the state and notifies listeners is skipped.
        if(isEnable){
            return true;
        }
        return super.performClick();
    }

    public void setAutoEnable(boolean isEnable){
        this.isEnable = isEnable;
    }
}
