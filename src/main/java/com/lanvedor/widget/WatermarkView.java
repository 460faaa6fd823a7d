/*
 * Draws a text watermark in repeated diagonal rows across the view, using a semi-transparent paint
 * from resources. setContent stores the text and invalidates, and onDraw draws nothing while the
 * content is empty.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.na517.R;

public class WatermarkView extends View {
    private String mContent = "";
    private int mColumnNum;
    private float mRowHeight;
    private Paint mTextPaint;
    private float mViewHeight;
    private float mViewWidth;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight copies per row and 200 pixels between rows fix the tiling density.
        mColumnNum = 8;
        mRowHeight = 200.0F;
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(this.getResources().getDimension(R.dimen.font_size_16));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(getResources().getColor(R.color.color_60d0cfcb));
    }

    public void setContent(String content) {
        mContent = content;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#00000000"));
        if (!"".equals(mContent)) {
            // Cover an area twice the view size so the rotated text fills it
            mViewHeight = (float) (this.getMeasuredHeight() * 2);
            mViewWidth = (float) (this.getMeasuredWidth() * 2);
            // For a measured 540 by 960 view this gives 1920 / 200 = 9 rows and 1080 / 8 = 135
            // pixels between copies.
            int rowNum = (int) (mViewHeight / mRowHeight);
            int rowPerWidth = (int) (mViewWidth / (float) mColumnNum);
            canvas.save();
            // Rotation is about the top-left corner; shifting each x left by half the doubled
            // width, here from -540 to 405, keeps copies on both sides of the slanted rows.
            canvas.rotate(-45.0F);

            for (int i = 0; i < rowNum; ++i) {
                for (int j = 0; j < mColumnNum; ++j) {
                    canvas.drawText(mContent, (float) (j * rowPerWidth) - mViewWidth / 2.0F, (float) i * mRowHeight, mTextPaint);
                }
            }

            canvas.restore();
        }

    }
}
