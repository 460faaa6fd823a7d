/*
 * A horizontal radio group that builds its own two buttons and passes group check changes to one
 * optional listener. The listener is told which button was checked and whether it is the left one.
 * setPublicBtnChecked and setPrivateBtnChecked go through the group's check, so the listener also
 * fires for those calls whenever the checked button changes.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The title's business / personal switch: two radio buttons, business ("因公") on the left.
 */
public class FlightTitleTravelTypeButton extends RadioGroup {

    private final RadioButton mPublicBtn;
    private final RadioButton mPrivateBtn;
    /**
     * Only one listener is held: setting a new one replaces the old one, and null turns callbacks
     * off.
     */
    private OnCheckChangedListener mListener;

    public interface OnCheckChangedListener {
        void checkChanged(RadioButton radioButton, boolean isLeftChecked);
    }

    public FlightTitleTravelTypeButton(Context context) {
        this(context, null);
    }

    public FlightTitleTravelTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The buttons are added in this order, so the public button is the left child.
        mPublicBtn = newButton(context, "因公");
        mPrivateBtn = newButton(context, "因私");
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // NO_ID arrives when the group is cleared. That case, and a missing listener, are
                // ignored.
                if (mListener != null && checkedId != View.NO_ID) {
                    // Any id other than the public button's is treated as the private button.
                    boolean left = checkedId == mPublicBtn.getId();
                    mListener.checkChanged(left ? mPublicBtn : mPrivateBtn, left);
                }
            }
        });
    }

    private RadioButton newButton(Context context, String text) {
        RadioButton button = new RadioButton(context);
        // Generated ids let the group tell the two buttons apart, because RadioGroup tracks its
        // checked child by view id.
        button.setId(View.generateViewId());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        mListener = listener;
    }

    public void setPublicBtnChecked() {
        check(mPublicBtn.getId());
    }

    public void setPrivateBtnChecked() {
        check(mPrivateBtn.getId());
    }
}
