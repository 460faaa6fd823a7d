/*
 * Animates rings that grow out from the view's centre. start posts a frame task that runs every 30
 * ms: it grows each radius by 2, drops rings past half the smaller side, and adds a new ring once
 * the newest reaches 60. onDraw paints each ring fainter as it grows. stop, and detaching from the
 * window, cancel the task and clear the rings.
 */
package com.na517.publiccomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 向外扩散的水波纹（等待司机接单时在地图上显示）
 */
public class DiffuseView extends View {

    private static final int COLOR = Color.parseColor("#3F8BEF");
    private static final int STEP = 2;
    private static final int GAP = 60;
    private static final long FRAME = 30L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mRadii = new ArrayList<>();
    private boolean mIsDiffuse;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mIsDiffuse) {
                return;
            }
            int max = Math.min(getWidth(), getHeight()) / 2;
            for (int i = mRadii.size() - 1; i >= 0; i--) {
                int r = mRadii.get(i) + STEP;
                // While the view has no size, max is 0 and no ring is dropped, so rings keep
                // growing until a layout sets a limit.
                if (max > 0 && r > max) {
                    mRadii.remove(i);
                } else {
                    mRadii.set(i, r);
                }
            }
            // The newest ring is the last entry, so a new ring starts every 30 frames (60 / 2),
            // about every 900 ms, keeping rings 60 px apart.
            if (mRadii.isEmpty() || mRadii.get(mRadii.size() - 1) >= GAP) {
                mRadii.add(0);
            }
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public DiffuseView(Context context) {
        super(context);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始扩散
     */
    public void start() {
        // Prevents posting a second frame task, which would double the speed.
        if (mIsDiffuse) {
            return;
        }
        mIsDiffuse = true;
        post(mFrame);
    }

    /**
     * 停止扩散
     */
    public void stop() {
        mIsDiffuse = false;
        removeCallbacks(mFrame);
        mRadii.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = Math.min(getWidth(), getHeight()) / 2;
        if (max <= 0) {
            return;
        }
        for (int r : mRadii) {
            // Alpha falls linearly from 255 at the centre to 0 at the edge: with max 200 and
            // radius 50, 255 * 150 / 200 = 191.
            int alpha = 255 * (max - Math.min(r, max)) / max;
            mPaint.setColor(COLOR);
            // Alpha is set after the colour because setColor replaces the paint's alpha with the
            // colour's own.
            mPaint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
