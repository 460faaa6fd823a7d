/*
 * Builds two oval drawables in the same color once, when the class loads: an outlined ring and a
 * filled disc, kept in static fields that every user shares.
 */
package com.lanvedor.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 月视图中日期的标记样式：今天（圆环）和选中（实心圆）
 */
public class MarkStyleExp {

    public static Drawable today = circle(false, Color.rgb(105, 75, 125));
    public static Drawable choose = circle(true, Color.rgb(105, 75, 125));

    private static Drawable circle(boolean filled, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (filled) {
            drawable.setColor(color);
        } else {
            // Stroke width 2 is in raw pixels, not dp.
            drawable.setStroke(2, color);
        }
        return drawable;
    }
}
