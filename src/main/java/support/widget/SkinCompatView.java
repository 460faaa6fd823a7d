/*
 * Plain View that remembers its background resource through a helper and applies any user color at
 * construction and on each applySkin.
 */
package support.widget;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

/**
 * View whose background follows the skin.
 */
public class SkinCompatView extends View implements SkinCompatSupportable {
  private final SkinCompatBackgroundHelper mBackgroundHelper;

  public SkinCompatView(Context context) {
    this(context, null);
  }

  public SkinCompatView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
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
