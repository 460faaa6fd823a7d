/*
 * Radio button that changes its text color with its checked state and draws a line under itself
 * while checked. The constructor reads the text colors, the line size and color and a wrap-text
 * flag, builds the line paint in initView and then calls skinChange. setChecked and applySkin both
 * rerun skinChange, which sets the text color for the current state and invalidates. onSizeChanged
 * caches the size and text width that onDraw uses to place the line, and onDraw resolves the line
 * color again on every pass.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.appcompat.R;
import android.text.TextPaint;
import android.util.AttributeSet;

import support.Na517SkinManager;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatRadioButton;

/**
 * radioButton提供选中时的底部线条
 */
public class RadioButtonWithBottomLine extends SkinCompatRadioButton {
    /**
     * Default line thickness when the attribute is absent; getDimension returns this default
     * unscaled, so it is three pixels.
     */
    private static final int DEFAULT_PAINT_WIDTH = 3;
    private Paint mLinePaint;
    private int mHeight;
    private int mWidth;

    private int mCheckedTextColor, mNormalTextColor;
    private int mCheckedTextColorResId, mNormalTextColorResId;

    /**
     * Stroke thickness of the line in pixels, also used as the paint's stroke width.
     */
    private int mLineHeight;
    /**
     * Line length in pixels; a zero value is replaced by the view width at a size change.
     */
    private int mLineWidth;
    private int mLineColor;
    private int mLineColorResId;
    /**
     * When set and the text has been measured, the line spans the text width instead of
     * mLineWidth.
     */
    private boolean mLineWidthWrapText;
    private float mMeasureTextWidth;

    public RadioButtonWithBottomLine(Context context) {
        this(context, null);
    }

    public RadioButtonWithBottomLine(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public RadioButtonWithBottomLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                attrs.getAttributeName(i);
                attrs.getAttributeValue(i);
            }
        }


        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.tools.R.styleable
                .RadioButtonWithBottomLine);

        // Unset colors default to main_theme_color when checked and color_A9ABAB otherwise, for
        // both the resource id and the raw color.
        mCheckedTextColorResId = typedArray.getResourceId(com.tools.R.styleable
                .RadioButtonWithBottomLine_checkedRBtnLineTextColor, com.tools.R.color.main_theme_color);
        mNormalTextColorResId = typedArray.getResourceId(com.tools.R.styleable
                .RadioButtonWithBottomLine_normalRBtnLineTextColor, com.tools.R.color.color_A9ABAB);

        mCheckedTextColor = typedArray.getColor(com.tools.R.styleable
                .RadioButtonWithBottomLine_checkedRBtnLineTextColor,getResources().getColor(com.tools.R.color.main_theme_color));
        mNormalTextColor = typedArray.getColor(com.tools.R.styleable
                .RadioButtonWithBottomLine_normalRBtnLineTextColor, getResources().getColor(com.tools.R.color.color_A9ABAB));


        mLineHeight = (int) typedArray.getDimension(com.tools.R.styleable.RadioButtonWithBottomLine_lineHeightRBtnLine, DEFAULT_PAINT_WIDTH);
        mLineWidth = (int) typedArray.getDimension(com.tools.R.styleable.RadioButtonWithBottomLine_lineWidthRBtnLine, 0);
        mLineWidthWrapText = typedArray.getBoolean(com.tools.R.styleable.RadioButtonWithBottomLine_lineWidthRBtnWrapText, false);
        // The line color defaults to the checked text color, and its resource id defaults to
        // main_theme_color.
        mLineColor = typedArray.getColor(com.tools.R.styleable
                .RadioButtonWithBottomLine_lineWidthRBtnLineColor, mCheckedTextColor);
        mLineColorResId = typedArray.getResourceId(com.tools.R.styleable
                .RadioButtonWithBottomLine_lineWidthRBtnLineColor, com.tools.R.color.main_theme_color);
        typedArray.recycle();
        // onDraw uses the paint without a null check, and its stroke width comes from mLineHeight,
        // so it is built here after the attributes are read.
        initView();
        skinChange();
    }

    private void initView() {
        mLinePaint = new Paint();
        mLinePaint.setStrokeWidth(mLineHeight);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        ColorState checkedLineColor = SkinCompatUserThemeManager.get().getColorState(mLineColorResId);
        mLinePaint.setColor(Na517SkinManager.getColorArgb(mLineColor, checkedLineColor));
    }

    /**
     * Picks the text color for the checked state and invalidates, so onDraw shows or hides the
     * line.
     */
    private void skinChange() {
        boolean isChecked = isChecked();
        if (isChecked) {
            setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), mCheckedTextColorResId));
        } else {
            setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), mNormalTextColorResId));
        }
        invalidate();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        // Only a zero width is replaced, so a line width set by attribute survives resizing.
        if (mLineWidth == 0) mLineWidth = mWidth;
        mHeight = h;
        // The text is measured only here, so the width reflects the text at the last size change.
        String text = getText().toString();
        TextPaint paint = getPaint();
        if (paint != null) {
            mMeasureTextWidth = paint.measureText(text);
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        skinChange();
    }

    /**
     * skinChange runs after super.setChecked so the text color and the line match the new state.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        skinChange();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resolving the color on each draw lets a new skin reach the line without rebuilding the
        // paint.
        ColorState checkedLineColor = SkinCompatUserThemeManager.get().getColorState(mLineColorResId);
        mLinePaint.setColor(Na517SkinManager.getColorArgb(mLineColor, checkedLineColor));
        if (isChecked()) {
            if (mLineWidthWrapText && mMeasureTextWidth > 0) {
                // The line is centered on the text: for a 200 px view and 60 px of text it runs
                // from 70 to 130. mWidth / 2 is integer division, so an odd width loses half a
                // pixel.
                float startX = mWidth / 2 - mMeasureTextWidth / 2.0F;
                float startY = mHeight - 5;
                float stopX = mWidth / 2 + mMeasureTextWidth / 2.0F;
                canvas.drawLine(startX, startY, stopX, mHeight - 5, mLinePaint);
            } else {
                // Centered line of mLineWidth pixels: for a width of 200 and a line width of 80 it
                // spans 60 to 140, with integer division for the start.
                canvas.drawLine((mWidth - mLineWidth) / 2, mHeight - 5, (mWidth - mLineWidth) / 2 + mLineWidth, mHeight - 5, mLinePaint);
            }
        }
    }
}
