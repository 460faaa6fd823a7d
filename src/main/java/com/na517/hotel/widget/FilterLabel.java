/*
 * Sizes a label's width to the pixel width of its current text, whatever width the parent offers,
 * and leaves height measurement to the superclass.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tools.common.util.LogUtils;

import support.widget.custom.SkinFontTextView;

public class FilterLabel extends SkinFontTextView {
    public FilterLabel(Context context) {
        super(context);
    }

    public FilterLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // The cast truncates the float width, so text measuring 80.6px gives 80. Padding and
        // compound drawables are not added.
        int width = (int) getPaint().measureText(getText().toString());
        // Force the width to exactly fit the label text
        int finalWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Runs on every measure pass and logs the parent's original width mode beside the computed
        // width.
        LogUtils.e("FilterLabel", "widthMode:"+specModeWidth+" widthSize: "+width
        +" content: "+getText().toString());
        // The EXACTLY spec makes the superclass take the text width as the view's width.
        super.onMeasure(finalWidth, heightMeasureSpec);
    }
}
