/*
 * Item decoration for a three-column grid: the first column gets 20 on the left, the other columns
 * 10, the third column also gets 10 on the right, and every item gets 30 above and below.
 */
package com.na517.hotel.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MoreCityFilteriItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        /**
         * 横坐标（每行三列）:
         * left型： 20 , 10 , 10
         * right型：0 ,  0， 10
         * 上下间隔：30
         */
        int index = parent.getChildAdapterPosition(view);
        int count = parent.getChildCount();
        // For example, position 5 gets right 10 (6 % 3 == 0) and left 10, while position 3 gets
        // left 20 because 3 % 3 == 0.
        if ((index + 1) % 3 == 0) {
            outRect.right = 10;
        }
        if (index != 0 && index % 3 != 0) {
            outRect.left = 10;
        } else {
            outRect.left = 20;
        }
        outRect.top = 30;
        outRect.bottom = 30;
    }
}
