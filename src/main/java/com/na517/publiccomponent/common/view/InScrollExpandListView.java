/*
 * Makes the expandable list measure every row, so a surrounding scroll view scrolls it as one tall
 * block.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在ScrollView中的ExpandableListView：按全部内容的高度显示，不自己滚动
 */
public class InScrollExpandListView extends ExpandableListView {

    public InScrollExpandListView(Context context) {
        super(context);
    }

    public InScrollExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits. AT_MOST with this huge limit lets the list take its full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
