/*
 * Button whose GradientDrawable background shows a pressed color during touch and a normal color
 * otherwise, both skinnable. The three-argument constructor reads both colors, defaulting to
 * main_theme_color_pressed and main_theme_color, then calls skinChange to paint the normal color.
 * Touch events switch the colors, setEnabled paints the custom_gray resource when disabled, and
 * applySkin does nothing while the button is disabled.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.view.MotionEvent;

import support.Na517SkinManager;
import support.widget.SkinCompatButton;

/**
 * 按下时切换背景色的Button
 *
 */

public class SelectorButton extends SkinCompatButton {

  private int mPressedBgColorResId, mNormalBgColorResId;
  private int mPressedBgColor, mNormalBgColor;

  /**
   * This constructor reads no attributes, so every color field stays zero.
   */
  public SelectorButton(Context context) {
    super(context);
  }

  public SelectorButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.buttonStyle);
  }

  public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readCustomAttribute(context, attrs);
    skinChange();
  }

  /**
   * Each attribute is read twice, as a resource id for skin lookups and as a raw color. A hex
   * literal leaves the default id in place.
   */
  private void readCustomAttribute(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, com.tools.R.styleable.SelectorButton);

    mPressedBgColorResId = typedArray.getResourceId(com.tools.R.styleable.SelectorButton_pressedSelectorButtonBGColor, com.tools.R.color.main_theme_color_pressed);
    mNormalBgColorResId = typedArray.getResourceId(com.tools.R.styleable.SelectorButton_normalSelectorButtonBGColor, com.tools.R.color.main_theme_color);

    mPressedBgColor = typedArray.getColor(com.tools.R.styleable.SelectorButton_pressedSelectorButtonBGColor, getResources().getColor(com.tools.R.color.main_theme_color_pressed));
    mNormalBgColor = typedArray.getColor(com.tools.R.styleable.SelectorButton_normalSelectorButtonBGColor, getResources().getColor(com.tools.R.color.main_theme_color));
    typedArray.recycle();
  }

  /**
   * Only enabled buttons are recolored, so the gray set by setEnabled is kept while disabled.
   */
  private void skinChange() {
    if (isEnabled()) {
      Drawable drawable = getBackground();
      if (drawable instanceof GradientDrawable) {
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
      }
    }
  }

  @Override
  public void applySkin() {
    // While disabled, neither the parent skin update nor skinChange runs.
    if (isEnabled()) {
      super.applySkin();
      skinChange();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Drawable drawable = getBackground();
    boolean result;
    if (!isEnabled() || !(drawable instanceof GradientDrawable)) {
      result = super.onTouchEvent(event);
    } else {
      // mutate gives this view its own drawable state, so the color change does not reach other
      // views sharing it.
      GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          gradientDrawable.setColor(Na517SkinManager.getColorArgb(mPressedBgColor, mPressedBgColorResId));
          break;
        // Leaving the bounds drops back to the normal color; on a 100 by 40 button, a move to y =
        // -5 is outside. Moving back inside keeps the normal color.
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

      // The parent still handles every event, so click and press behavior is unchanged.
      result = super.onTouchEvent(event);
    }

    return result;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Enabling shows the normal color and disabling shows the custom_gray resource; backgrounds
    // that are not GradientDrawables are not touched.
    super.setEnabled(enabled);
    Drawable drawable = getBackground();
    if (drawable instanceof GradientDrawable) {
      GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
      if (enabled) {
        gradientDrawable.setColor(Na517SkinManager.getColorArgb(mNormalBgColor, mNormalBgColorResId));
      } else {
        gradientDrawable.setColor(Na517SkinManager.getColorArgbByContext(getContext(),com.tools.R.color.custom_gray));
      }
    }
  }
}
