/*
 * Builds a two-state color list from main_theme_color and color_A9ABAB, each resolved through the
 * user theme, and sets it as text color and compound drawable tint, at construction and after
 * every applySkin.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.tools.R;

import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatRadioButton;

/**
 * Radio button whose text and compound (svg) drawables show the skin's theme color when checked
 * and gray when not.
 */
public class TextSelectorRadioButton extends SkinCompatRadioButton {

  public TextSelectorRadioButton(Context context) {
    this(context, null);
  }

  public TextSelectorRadioButton(Context context, AttributeSet attrs) {
    this(context, attrs, android.support.v7.appcompat.R.attr.radioButtonStyle);
  }

  public TextSelectorRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    skinChange();
  }

  private void skinChange() {
    // The empty state set matches anything, so it must stay after state_checked: checked gives
    // main_theme_color and every other state gives color_A9ABAB.
    ColorStateList colors = new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
            new int[]{SkinCompatUserThemeManager.getColor(getContext(), R.color.main_theme_color),
                    SkinCompatUserThemeManager.getColor(getContext(), R.color.color_A9ABAB)});
    setTextColor(colors);
    setCompoundDrawableTintList(colors);
  }

  @Override
  public void applySkin() {
    // super.applySkin can reset the text color from its textColor resource, so skinChange runs
    // after it to keep the selector.
    super.applySkin();
    skinChange();
  }
}
