/*
 * Sets only the left edge of each item's offset rect, in raw pixels rather than density-scaled
 * values, so the top, right and bottom offsets stay zero.
 */
package com.na517.hotel.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向城市筛选条的间距：首项左侧 20，其余项左侧 10
 */
public class AppinfoiItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 20 : 10;
    }
}
