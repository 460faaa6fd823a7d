/*
 * Static helpers for contact avatars. One picks a colour from a fixed five-entry table by number,
 * and the other returns a Drawable that paints a filled circle in a given colour.
 */
package com.na517.selectpassenger.model.response;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 联系人头像：按序号取一种颜色，画成实心圆
 */
public class CommonContactDeptVo implements Serializable {

    private static final int[] COLORS = {0xFF5E97F6, 0xFF78C06E, 0xFF5EC9F6, 0xFFFF943D, 0xFFF85D00};

    /**
     * 以给定颜色画一个居中的实心圆
     */
    public static Drawable getDrawable(final int color) {
        return new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(color);
                // Radius is half the canvas height and the circle is centred, so on a wide canvas
                // it touches only top and bottom; alpha and colour-filter calls are ignored.
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }

    /**
     * 按序号（可为负的hashCode）取五种颜色之一
     */
    public static int getRandomColor(int num) {
        // Taking the remainder before abs keeps the index in 0..4 for any int: -7 % 5 = -2, and
        // abs gives 2.
        return COLORS[Math.abs(num % COLORS.length)];
    }
}
