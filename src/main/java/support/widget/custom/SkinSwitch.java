/*
 * Draws a pill-shaped toggle by hand. When checked, it shows a filled rounded bar in a skin color
 * with a white knob on the right. When unchecked, it shows a gray pill outline with a gray ring on
 * the left. The constructor reads the checked color resource and the initial state, initView
 * prepares the paints, and onSizeChanged builds the outline path from the view size. onDraw
 * chooses its drawing from mIsChecked. A touch down, setChecked and applySkin all trigger a
 * redraw.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatView;

/**
 * 换肤开关
 */
public class SkinSwitch extends SkinCompatView {
    private Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//外框画笔
    private Paint mLeftOvalBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both constants are raw pixels used directly as stroke width and inset; they are not scaled
     * by density.
     */
    private static final int BORDER_WIDTH = 2;
    private static final int DEFAULT_PADDING = 5;
    private int mWidth, mHeight;
    private Path mOuterGrayPath;//外灰色边框
    private boolean mIsChecked = false;
    /**
     * Holds a resource id, not a color. It is resolved on every draw, so a skin change takes
     * effect at the next invalidate.
     */
    private int mBgColorResourceId;

    public SkinSwitch(Context context) {
        this(context, null);
    }

    public SkinSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.radioButtonStyle);
    }

    public SkinSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinSwitch);
        mBgColorResourceId = a.getResourceId(R.styleable.SkinSwitch_checkedSkinSwitchBgColor, R.color.main_theme_color);
        mIsChecked = a.getBoolean(R.styleable.SkinSwitch_SkinSwitchBgChecked, false);
        a.recycle();
        initView();

    }

    private void initView() {
        mWhitePaint.setColor(Color.WHITE);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = BORDER_WIDTH;
        mBorderPaint.setStrokeWidth(strokeWidth);
        int grayColor = getResources().getColor(R.color.color_cdcdcd);
        mBorderPaint.setColor(grayColor);

        mLeftOvalBorderPaint.setStyle(Paint.Style.STROKE);
        mLeftOvalBorderPaint.setStrokeWidth(strokeWidth);
        mLeftOvalBorderPaint.setColor(grayColor);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The path is rebuilt only here, and the unchecked branch of onDraw relies on it, so a
        // size must be assigned before drawing. Left arc: starting at the top (-90°), it sweeps
        // 180° counterclockwise over the padded left square. For w=100, h=40 that square spans
        // 5..35, and the top edge runs at y=5 from x=20 to x=80.
        mOuterGrayPath = new Path();
        RectF leftGrayOval = new RectF(DEFAULT_PADDING, DEFAULT_PADDING, mHeight - DEFAULT_PADDING, mHeight - DEFAULT_PADDING);
        mOuterGrayPath.addArc(leftGrayOval, -90, -180);
        mOuterGrayPath.moveTo(mHeight / 2, DEFAULT_PADDING);
        mOuterGrayPath.lineTo(mWidth - mHeight / 2, DEFAULT_PADDING);
        RectF rightGrayOval = new RectF(mWidth - mHeight, DEFAULT_PADDING, mWidth - DEFAULT_PADDING, mHeight - DEFAULT_PADDING);
        mOuterGrayPath.addArc(rightGrayOval, -90, 180);
        mOuterGrayPath.lineTo(mHeight / 2, mHeight - DEFAULT_PADDING);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsChecked) {
            // The color is fetched on each draw rather than cached, so it follows the current
            // skin.
            mBackGroundPaint.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mBgColorResourceId));
            // A line stroked as thick as the inner height, with round caps, forms a filled pill.
            // For h=40 the stroke is 30, the radius is 15, and the line runs at y=20 from x=20 to
            // w-20.
            mBackGroundPaint.setStrokeWidth(mHeight - 2 * DEFAULT_PADDING);
            mBackGroundPaint.setStrokeCap(Paint.Cap.ROUND);
            int radius = (mHeight - 2 * DEFAULT_PADDING) / 2;
            canvas.drawLine(radius + DEFAULT_PADDING, mHeight / 2, mWidth - DEFAULT_PADDING - radius, mHeight / 2, mBackGroundPaint);
            // The knob sits on the right cap's center, with its radius reduced by BORDER_WIDTH to
            // leave a colored rim: 13 for h=40.
            canvas.drawCircle(mWidth - DEFAULT_PADDING - radius, mHeight / 2, radius - BORDER_WIDTH, mWhitePaint);
        } else {
            canvas.drawPath(mOuterGrayPath, mBorderPaint);
            // Subtracting half the stroke keeps the ring's stroke inside the outline: 20-5-1=14
            // for h=40.
            canvas.drawCircle(mHeight / 2, mHeight / 2, mHeight / 2 - DEFAULT_PADDING - mBorderPaint.getStrokeWidth() / 2, mLeftOvalBorderPaint);
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The state flips only on ACTION_DOWN. Every event still goes to the superclass,
                // which decides the return value.
                mIsChecked = !mIsChecked;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        // Only a redraw follows; no listener is notified of the change.
        mIsChecked = isChecked;
        invalidate();
    }
}
