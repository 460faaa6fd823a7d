/*
 * Centres the span's drawable on the line's font box. getSize widens the line metrics only as far
 * as the image needs, and draw places the image midway between the line's top and bottom.
 */
package com.tools.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centred on the text line rather than on its baseline.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Example: ascent -30 and descent 10 give a font height of 40 and a centre of -10. A
            // 60 px image then makes ascent -40 and descent 20, so the line grows. A 20 px image
            // leaves the font metrics unchanged.
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, center - rect.height() / 2);
            fm.descent = Math.max(pfm.descent, center + rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the drawable's right bound, which equals its width when its bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60 and a 40 px image give transY 10. save and restore keep the
        // translate from reaching later drawing.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
