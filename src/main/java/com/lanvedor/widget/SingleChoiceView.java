/*
 * A checkable row that inflates a title and an icon into itself and shows the icon only while
 * checked. setChecked and toggle both swap the icon and update mIsChecked, except that setChecked
 * skips its first call while mIsFirst is true.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.epectravel.epec.trip.R;

public class SingleChoiceView extends LinearLayout implements Checkable {

    private TextView mText;
    private ImageView mCheckBox;
    private boolean mIsChecked = false;
    /**
     * Public so callers can reset it; while true, the next setChecked call only clears it and
     * changes neither the icon nor mIsChecked.
     */
    public boolean mIsFirst = true;

    public SingleChoiceView(Context context) {
        super(context);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Attaching to this view makes the inflated children its own, so the returned view is this
        // layout and both lookups search it.
        View view = inflater.inflate(R.layout.single_choice_item_layout, this,
                true);
        mText = (TextView) view.findViewById(com.tools.R.id.title);
        mCheckBox = (ImageView) view.findViewById(com.tools.R.id.checkbox);

    }

    @Override
    public void setChecked(boolean checked) {
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            if (checked) {
                mCheckBox.setImageResource(com.na517.flight.R.drawable.single_choice_icon);
            } else {
                // A color of 0 is fully transparent, which blanks the icon while keeping the
                // ImageView in place.
                mCheckBox.setImageDrawable(new ColorDrawable(0));
            }
            mIsChecked = checked;
        }


    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public void toggle() {
        if (mIsChecked) {
            mCheckBox.setImageDrawable(new ColorDrawable(0));
        } else {
            mCheckBox.setImageResource(com.na517.flight.R.drawable.single_choice_icon);
        }
        mIsChecked = !mIsChecked;

    }

    public void setTitle(String text) {
        mText.setText(text);
    }

    /**
     * Shows the checked icon without touching mIsChecked, so isChecked keeps its previous value.
     */
    public void defaultSwitch() {
        mCheckBox.setImageResource(com.na517.flight.R.drawable.single_choice_icon);
    }

}
