/*
 * Animates a view's layout height between 0 and its measured height to expand or collapse it. If
 * the view currently measures under 1dp, it is first measured against the screen size, capped at
 * most to the screen's width and height. When collapsing reaches 0, the full height is written
 * back and the view is set to GONE, so it takes no space but keeps its real height for the next
 * expand.
 */
package com.tools.common.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * View布局属性的动画
 */
public class ViewLayoutAnimationUtils {



    /**
     * @param isSpread true 表示展开,false 表示收缩
     * @des 展开和隐藏的动画(根据高度)
     */
    public static void startSpreadAnim(Context context, final View view, final boolean isSpread) {
        //当前高度不足1dp时重新测量
        if ((view.getMeasuredHeight() < DisplayUtil.dp2px( 1))) {
            // Screen metrics serve as the AT_MOST bounds, because a collapsed or never-laid-out
            // view has no parent size to measure against.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            //测量view的高度
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        }
        //拿到测量之后的高度
        final int measuredHeight = view.getMeasuredHeight();
        ValueAnimator valueAnimator = null;
        if (isSpread) {
            valueAnimator = ValueAnimator.ofInt(0, measuredHeight);
            // Made visible before the animator starts so the growth from 0 is actually drawn.
            view.setVisibility(View.VISIBLE);

        } else {
            valueAnimator = ValueAnimator.ofInt(measuredHeight, 0);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params, which triggers a
                // new layout at that height.
                int currentHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = currentHeight;
                view.setLayoutParams(layoutParams);
                if(!isSpread&&currentHeight==0){
                    // Restoring the full height before hiding keeps layoutParams valid for a later
                    // expand, which animates from 0 to measuredHeight.
                    layoutParams.height = measuredHeight;
                    view.setLayoutParams(layoutParams);
                    view.setVisibility(View.GONE);
                }
            }
        });
        valueAnimator.start();
    }
}
