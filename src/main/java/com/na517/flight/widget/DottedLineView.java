/*
 * Draws a horizontal dashed line at half the view's height. The constructor sets stroke and dash
 * sizes scaled by screen density, and the path is rebuilt on every draw so it follows the current
 * width.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed line across the middle of the view.
 */
public class DottedLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xffcdcdcd);
        // The stroke is one density unit wide, for example 3 pixels on a density-3 screen.
        mPaint.setStrokeWidth(density);
        // Dashes are 4 density units and gaps 3, which is 12 and 9 pixels at density 3, starting
        // at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // The path object is reused, so it is reset first to hold only the line for this draw.
        mPath.reset();
        mPath.moveTo(0, y);
        mPath.lineTo(getWidth(), y);
        canvas.drawPath(mPath, mPaint);
    }
}
