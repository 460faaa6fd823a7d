/*
 * Reads the resource ids behind the tab indicator color and the selected tab text color. On each
 * applySkin it sets both from the user theme, or from the resource when no user color is set. The
 * unselected text color is kept from the current tab text colors.
 */
package support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import support.content.res.SkinCompatUserThemeManager;

/**
 * TabLayout whose indicator and selected tab text take the skin colors of their resources.
 */
public class SkinMaterialTabLayout extends TabLayout implements SkinCompatSupportable {
  private int mIndicatorColorResId;
  private int mSelectedTextColorResId;

  public SkinMaterialTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // defStyleAttr is 0, so values come only from the attributes and the design library's
    // TabLayout style.
    TypedArray a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.TabLayout, 0,
            android.support.design.R.style.Widget_Design_TabLayout);
    mIndicatorColorResId = a.getResourceId(android.support.design.R.styleable.TabLayout_tabIndicatorColor, SkinCompatHelper.INVALID_ID);
    mSelectedTextColorResId = a.getResourceId(android.support.design.R.styleable.TabLayout_tabSelectedTextColor, SkinCompatHelper.INVALID_ID);
    a.recycle();
    // Runs after both ids are read, so the first layout already shows any user colors.
    applySkin();
  }

  @Override
  public void applySkin() {
    int indicatorResId = SkinCompatHelper.checkResourceId(mIndicatorColorResId);
    if (indicatorResId != SkinCompatHelper.INVALID_ID) {
      setSelectedTabIndicatorColor(SkinCompatUserThemeManager.getColorStateList(getContext(), indicatorResId).getDefaultColor());
    }
    int selectedResId = SkinCompatHelper.checkResourceId(mSelectedTextColorResId);
    // With no tab text colors there is no normal color to keep, so the selected color is not set.
    if (selectedResId != SkinCompatHelper.INVALID_ID && getTabTextColors() != null) {
      // The current list's default color is reused as the normal color, and only the selected
      // color is replaced.
      setTabTextColors(getTabTextColors().getDefaultColor(),
              SkinCompatUserThemeManager.getColorStateList(getContext(), selectedResId).getDefaultColor());
    }
  }
}
