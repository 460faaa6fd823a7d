/*
 * Button built on a font-aware text view that recolors a GradientDrawable background from skin
 * colors. The three-argument constructor reads pressed and normal colors, each as a resource id
 * and as a raw color, and then calls skinChange. Touch events switch the background between the
 * pressed and normal colors. setEnabled paints a gray when the button is disabled, and applySkin
 * reruns skinChange only while the button is enabled. The single-argument constructor reads no
 * attributes, so every color field stays zero.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.view.MotionEvent;

import support.Na517SkinManager;

/**
 * 自定义字体按钮并提供皮肤更换
 *
 */

public class CustomFontButton extends SkinFontTextView {

    /**
     * Resource ids are used for skinned color lookups; getResourceId gives zero when an attribute
     * is absent or is not a resource reference.
     */
    private int mPressedBgColorResId, mNormalBgColorResId;
    /**
     * Raw colors read straight from the same attributes and passed alongside the ids when a
     * skinned color is resolved.
     */
    private int mPressedBgColor, mNormalBgColor;

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readCustomAttribute(context, attrs);
        skinChange();
    }

    /**
     * Both values come from the same two attributes. A hex literal yields a color with a zero id,
     * while a color reference yields both.
     */
    private void readCustomAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.tools.R.styleable
                .CustomFontButton);
        mPressedBgColorResId = typedArray.getResourceId(com.tools.R.styleable
                .CustomFontButton_pressedCustomFontButtonBGColor, 0);
        mNormalBgColorResId = typedArray.getResourceId(com.tools.R.styleable.CustomFontButton_normalCustomFontButtonBGColor, 0);

        mPressedBgColor = typedArray.getColor(com.tools.R.styleable
                .CustomFontButton_pressedCustomFontButtonBGColor, 0);
        mNormalBgColor = typedArray.getColor(com.tools.R.styleable.CustomFontButton_normalCustomFontButtonBGColor, 0);
        // A missing normal color falls back to getSolidColor instead of staying zero; skinChange
        // recolors the background only when this value is nonzero.
        if (mNormalBgColor == 0) {
            mNormalBgColor = getSolidColor();
        }
        typedArray.recycle();
    }

    @Override
    protected void skinChange() {
        super.skinChange();
        if (isEnabled()) {
            Drawable drawable = getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                // Recoloring happens only when a nonzero normal color is known; the color itself
                // is looked up by resource id through the context.
                if (mNormalBgColor != 0) {
                    gradientDrawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), mNormalBgColorResId));
                }
            }
            // On API 21 and up a ripple background is replaced by a plain color, since
            // setBackgroundColor swaps a drawable that is not a ColorDrawable for a new
            // ColorDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (drawable instanceof RippleDrawable) {
                    setBackgroundColor(Na517SkinManager.getColorArgbByContext(getContext(), mNormalBgColorResId));
                }
            }
        }
    }

    /**
     * While disabled, both the parent skin update and skinChange are skipped, so the gray set by
     * setEnabled stays until the button is enabled again.
     */
    @Override
    public void applySkin() {
        if (isEnabled()) {
            super.applySkin();
            skinChange();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getBackground();
        boolean result;
        // Without an enabled GradientDrawable background, the parent handles the touch unchanged.
        if (!isEnabled() || !(drawable instanceof GradientDrawable)) {
            result = super.onTouchEvent(event);
        } else {
            // A zero pressed id means no pressed color was given as a resource, so the colors are
            // not switched during touch.
            if (mPressedBgColorResId == 0) {
                result = super.onTouchEvent(event);
            } else {
                // mutate keeps the color change on this drawable instead of the state it may share
                // with other views that use the same resource.
                GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        gradientDrawable.setColor(Na517SkinManager.getColorArgb(mPressedBgColor, mPressedBgColorResId));
                        break;
                    // Dragging outside the bounds restores the normal color, and moving back
                    // inside keeps it until the next down. On a 100 by 40 button, a move to x =
                    // 120 counts as outside.
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();
                        boolean isInside = (x >= 0.0F) && (x <= (float) getWidth()) && (y >= 0.0F) && (y <= (float) getHeight());

                        if (!isInside) {
                            gradientDrawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        gradientDrawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
                        break;
                }

                // The parent still receives every event, so clicks and pressed state behave as
                // usual and only the color change is added.
                result = super.onTouchEvent(event);
            }
        }

        return result;
    }

    /**
     * Enabling restores the normal color, and disabling paints the color_cccccc resource;
     * backgrounds that are not GradientDrawables are left alone.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable drawable = getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            if (enabled) {
                if (mNormalBgColor == 0) {
                    gradientDrawable.setColor(mNormalBgColor);
                } else {
                    gradientDrawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
                }
            } else {
                gradientDrawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(), com.tools.R.color.color_cccccc));
            }
        }
    }
}
