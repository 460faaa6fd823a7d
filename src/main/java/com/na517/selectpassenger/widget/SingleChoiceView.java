package com.na517.selectpassenger.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * List row with a title and a check image that implements Checkable, so a list in choice mode can
 * drive its checked state. Checked rows show the selection icon and unchecked rows a transparent
 * drawable. The first setChecked call after construction is swallowed, and so is the first one
 * after a caller sets mIsFirst back to true.
 */
public class SingleChoiceView extends LinearLayout implements Checkable
{

    private TextView mText;
    private ImageView mCheckBox;

    private boolean mIsChecked = false;
    /**
     * Public so callers can rearm the skip; toggle ignores this flag.
     */
    public boolean mIsFirst = true;//为true时忽略下一次setChecked调用


    public SingleChoiceView(Context context)
    {
        super(context);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.sp_single_choice_item_layout, this, true);
        mText = (TextView) itemView.findViewById(R.id.title);
        mCheckBox = (ImageView) itemView.findViewById(R.id.checkbox);
    }

    @Override
    public void setChecked(boolean checked)
    {
        // The skipped call changes neither the image nor mIsChecked, so a row asked to be checked
        // on its first call still reports false.
        if (mIsFirst)
        {
            mIsFirst = false;
        } else if (checked)
        {
            mCheckBox.setImageResource(R.drawable.single_choice_icon);
            mIsChecked = checked;
        } else
        {
            // A color of 0 is fully transparent, so the icon disappears.
            mCheckBox.setImageDrawable(new ColorDrawable(0));//透明
            mIsChecked = checked;
        }
    }

    @Override
    public boolean isChecked()
    {
        return mIsChecked;
    }

    @Override
    public void toggle()
    {
        if (mIsChecked)
        {
            mCheckBox.setImageDrawable(new ColorDrawable(0));
        } else
        {
            mCheckBox.setImageResource(R.drawable.single_choice_icon);
        }
        mIsChecked = !mIsChecked;
    }

    public void setTitle(String text)
    {
        mText.setText(text);
    }

    /**
     * Shows the selection icon without touching mIsChecked, so the image and isChecked can
     * disagree until the next setChecked or toggle.
     */
    public void defaultSwitch(){
        mCheckBox.setImageResource(R.drawable.single_choice_icon);
    }
}
