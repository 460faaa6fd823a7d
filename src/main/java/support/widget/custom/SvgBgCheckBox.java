/*
 * Builds a color list from main_theme_color and color_cdcdcd, both resolved through the user
 * theme, and sets it as both background tint and button tint; applySkin only rebuilds it. No
 * helpers are used, so no background or text resource is tracked.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.tools.R;

import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatSupportable;

/**
 * Check box whose (svg) background and check mark take the skin's theme color when checked (or
 * selected, as the meeting picker's staff rows mark a pick) and gray when not.
 */
public class SvgBgCheckBox extends AppCompatCheckBox implements SkinCompatSupportable {

  public SvgBgCheckBox(Context context) {
    this(context, null);
  }

  public SvgBgCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, android.support.v7.appcompat.R.attr.checkboxStyle);
  }

  public SvgBgCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    skinChange();
  }

  private void skinChange() {
    // The first matching state set wins: checked, then selected, then the empty set. The empty set
    // matches any state, so it must stay last. Example: unchecked but selected gives
    // main_theme_color, and neither state gives color_cdcdcd.
    ColorStateList colors = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[0]},
            new int[]{SkinCompatUserThemeManager.getColor(getContext(), R.color.main_theme_color),
                    SkinCompatUserThemeManager.getColor(getContext(), R.color.main_theme_color),
                    SkinCompatUserThemeManager.getColor(getContext(), R.color.color_cdcdcd)});
    ViewCompat.setBackgroundTintList(this, colors);
    setSupportButtonTintList(colors);
  }

  @Override
  public void applySkin() {
    skinChange();
  }
}
