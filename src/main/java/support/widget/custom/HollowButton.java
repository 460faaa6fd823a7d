/*
 * Makes a text view look like an outline button: a clear rounded rectangle, with stroke and text
 * in main_theme_color taken through the user theme. It is rebuilt at construction and after every
 * applySkin.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.tools.R;

import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatTextView;

/**
 * Hollow button: a rounded outline and text in the skin's theme color on a clear background.
 */
public class HollowButton extends SkinCompatTextView {

  public HollowButton(Context context) {
    this(context, null);
  }

  public HollowButton(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public HollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    skinChange();
  }

  private void skinChange() {
    float density = getResources().getDisplayMetrics().density;
    int color = SkinCompatUserThemeManager.getColor(getContext(), R.color.main_theme_color);
    GradientDrawable outline = new GradientDrawable();
    outline.setColor(Color.TRANSPARENT);
    outline.setCornerRadius(4 * density);
    // The stroke is at least 1 px; at density 2.75 the cast gives a 2 px stroke and an 11 px
    // corner.
    outline.setStroke(Math.max(1, (int) density), color);
    setBackground(outline);
    setTextColor(color);
  }

  @Override
  public void applySkin() {
    // super.applySkin may set the background and text color from the helpers, so skinChange runs
    // after it to put the outline and theme color back on top.
    super.applySkin();
    skinChange();
  }
}
