/*
 * Maps values between MIN and MAX onto the view's width, keeping half the height as a margin at
 * each end so the thumbs fit. It draws a grey full track, a coloured selected span and two thumbs.
 * A touch-down picks the nearer thumb, and later move and up events drag only that one, clamped so
 * min never passes max. The listener hears every move and up, but not setValue calls.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的范围选择条（价格区间），取值范围 0 ~ 1000
 */
public class RangeSeekBar extends View {

    private static final float MIN = 0;
    private static final float MAX = 1000;

    private float mMinValue = MIN;
    private float mMaxValue = MAX;
    private boolean mTouchMin;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(60);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setValue(float min, float max) {
        mMinValue = Math.max(MIN, Math.min(min, MAX));
        // Clamps both values into range and forces max ≥ min. For example, setValue(800, 300)
        // stores 800 and 800.
        mMaxValue = Math.max(mMinValue, Math.min(max, MAX));
        invalidate();
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    private float toX(float value) {
        int radius = getHeight() / 2;
        // Example: width 500 and height 60 give radius 30 and a track of 440, so value 500 maps to
        // x = 30 + 440 × 500 / 1000 = 250.
        return radius + (getWidth() - 2 * radius) * (value - MIN) / (MAX - MIN);
    }

    private float toValue(float x) {
        int radius = getHeight() / 2;
        // At least 1, so a view narrower than its height never divides by zero.
        int track = Math.max(1, getWidth() - 2 * radius);
        return Math.max(MIN, Math.min(MAX, MIN + (x - radius) * (MAX - MIN) / track));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(MIN), cy, toX(MAX), cy, mPaint);
        mPaint.setColor(Color.rgb(0x11, 0x9d, 0xee));
        canvas.drawLine(toX(mMinValue), cy, toX(mMaxValue), cy, mPaint);
        canvas.drawCircle(toX(mMinValue), cy, cy * 0.8f, mPaint);
        canvas.drawCircle(toX(mMaxValue), cy, cy * 0.8f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the max thumb, except when both sit at MAX, where only the min thumb
                // can move left.
                mTouchMin = Math.abs(value - mMinValue) < Math.abs(value - mMaxValue)
                        || (mMinValue == mMaxValue && mMaxValue >= MAX);
                // Returning true on down is needed to receive the move and up events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mTouchMin) {
                    // The dragged thumb stops at the other thumb instead of passing it.
                    mMinValue = Math.min(value, mMaxValue);
                } else {
                    mMaxValue = Math.max(value, mMinValue);
                }
                invalidate();
                if (mListener != null) {
                    mListener.onRangeChanged(this, mMinValue, mMaxValue);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
