/*
 * LinearLayout that remembers its background resource through a helper and applies any user color
 * at construction and on each applySkin; its children are not visited here.
 */
package support.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;

/**
 * LinearLayout whose background follows the skin.
 */
public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
  private final SkinCompatBackgroundHelper mBackgroundHelper;

  public SkinCompatLinearLayout(Context context) {
    this(context, null);
  }

  public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mBackgroundHelper = new SkinCompatBackgroundHelper(this);
    mBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
  }

  @Override
  public void setBackgroundResource(int resId) {
    super.setBackgroundResource(resId);
    // Still null if called from the super constructor, before the field is assigned.
    if (mBackgroundHelper != null) {
      mBackgroundHelper.onSetBackgroundResource(resId);
    }
  }

  @Override
  public void applySkin() {
    mBackgroundHelper.applySkin();
  }
}
