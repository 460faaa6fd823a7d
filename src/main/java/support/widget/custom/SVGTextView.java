/*
 * Tints the compound drawables with one color resource resolved through the user theme. The
 * resource comes from SVGTextViewColor, defaults to main_theme_color, and can be replaced with
 * setSVGColorResId. The tint is set at construction, by that setter and after each applySkin.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tools.R;

import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatTextView;

/**
 * Text view whose compound (svg) drawables are tinted with a skin color resource, also the ones
 * set later, and again whenever the skin changes.
 */
public class SVGTextView extends SkinCompatTextView {
  private int mSVGColorResId;

  public SVGTextView(Context context) {
    this(context, null);
  }

  public SVGTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public SVGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SVGTextView);
    // A missing attribute gives main_theme_color, so the tint is skipped only if 0 is later passed
    // to the setter.
    mSVGColorResId = a.getResourceId(R.styleable.SVGTextView_SVGTextViewColor, R.color.main_theme_color);
    a.recycle();
    skinChange();
  }

  public void setSVGColorResId(int colorResId) {
    mSVGColorResId = colorResId;
    skinChange();
  }

  private void skinChange() {
    if (mSVGColorResId != 0) {
      setCompoundDrawableTintList(ColorStateList.valueOf(SkinCompatUserThemeManager.getColor(getContext(), mSVGColorResId)));
    }
  }

  @Override
  public void applySkin() {
    // Runs after super.applySkin so the tint reflects the current user colors.
    super.applySkin();
    skinChange();
  }
}
