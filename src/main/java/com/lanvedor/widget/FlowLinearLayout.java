/*
 * Builds bordered text tags in the flow layout from a list of strings. Colours come either from a
 * per-tag array or a single fallback colour, and the setters only take effect on the next setData
 * call.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanvedor.widget.tag.FlowLayout;

import java.util.List;

/**
 * 标签流式布局：每个字符串一个带边框的标签
 */
public class FlowLinearLayout extends FlowLayout {

    private int[] mColors;
    /**
     * Fallback colour, used for every tag without an entry in mColors.
     */
    private int mColor = Color.GRAY;

    public FlowLinearLayout(Context context) {
        this(context, null);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每个标签一种颜色，按标签顺序取
     */
    public void setColors(int[] colors) {
        // The array is kept by reference and not copied; later changes to it show up on the next
        // setData.
        mColors = colors;
    }

    /**
     * 所有标签同一种颜色
     */
    public void setColor(int color) {
        mColor = color;
        // Clears the per-tag array so this single colour applies to all tags.
        mColors = null;
    }

    public void setData(List<String> labels) {
        // Removes every old tag first, so each call replaces the tags; null leaves the layout
        // empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // With two colours and three labels, tags 0 and 1 use the array and tag 2 uses mColor.
            int color = mColors != null && i < mColors.length ? mColors[i] : mColor;
            TextView tag = new TextView(getContext());
            tag.setText(labels.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(color);
            tag.setPadding(dp(8), dp(3), dp(8), dp(3));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(3));
            // The border uses the same colour as the text, so each tag is one colour.
            border.setStroke(dp(1), color);
            tag.setBackground(border);
            addView(tag);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for this display, cutting off any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
