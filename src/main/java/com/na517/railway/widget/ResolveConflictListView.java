/*
 * A ListView that always measures the full height of its content, so it can sit inside a scrolling
 * parent.
 */
package com.na517.railway.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在滚动视图中的列表：按全部内容的高度展开，与外层滚动不冲突
 */
public class ResolveConflictListView extends ListView {

    public ResolveConflictListView(Context context) {
        super(context);
    }

    public ResolveConflictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is AT_MOST the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode. ListView therefore measures every row rather than one, and the
        // width is left as given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
