package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签流式布局：每个字符串一个带边框的标签，一行放不下时换行
 */
public class FlowLinearLayout extends ViewGroup {

    private int[] mColors;
    private int mColor = Color.GRAY;
    private final int mSpace;

    public FlowLinearLayout(Context context) {
        this(context, null);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(5);
    }

    /**
     * 每个标签一种颜色，按标签顺序取
     */
    public void setColors(int[] colors) {
        mColors = colors;
    }

    /**
     * 所有标签同一种颜色
     */
    public void setColor(int color) {
        mColor = color;
        mColors = null;
    }

    public void setData(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            int color = mColors != null && i < mColors.length ? mColors[i] : mColor;
            TextView tag = new TextView(getContext());
            tag.setText(labels.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(color);
            tag.setPadding(dp(8), dp(3), dp(8), dp(3));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(3));
            border.setStroke(dp(1), color);
            tag.setBackground(border);
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth() + mSpace;
            int ch = child.getMeasuredHeight() + mSpace;
            if (!unbounded && lineWidth + cw > maxWidth - getPaddingLeft() - getPaddingRight() && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            width = Math.max(width, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x + cw > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mSpace;
            lineHeight = Math.max(lineHeight, ch + mSpace);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
