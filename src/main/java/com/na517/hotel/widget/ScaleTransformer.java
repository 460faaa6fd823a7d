/*
 * Scales and fades ViewPager pages by their offset from the centre: pages more than one page away
 * rest at 0.7 scale and 0.5 alpha, and nearer pages scale as 1 - 0.3 × |position|, reaching 0.7 at
 * the edge.
 */
package com.na517.hotel.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) { //移出屏幕的页面
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {

            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            if (position < 0) {
                float scaleX = 1 + 0.3f * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            } else {
                float scaleX = 1 - 0.3f * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            }
            // Alpha falls from 1 at position 0 to 0.5 once |position| reaches 0.3, where
            // scaleFactor bottoms out at 0.7; position 0.2 gives 0.5 + 0.1 / 0.3 × 0.5 ≈ 0.67.
            view.setAlpha(MIN_ALPHA + (scaleFactor -MIN_SCALE) /(1 - MIN_SCALE)*(1-MIN_ALPHA));
        }
    }
}
