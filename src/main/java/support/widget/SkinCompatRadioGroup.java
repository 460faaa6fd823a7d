/*
 * RadioGroup that remembers its background resource through a helper and applies any user color at
 * construction and on each applySkin.
 */
package support.widget;

import android.content.Context;
import android.widget.RadioGroup;
import android.util.AttributeSet;

/**
 * RadioGroup whose background follows the skin.
 */
public class SkinCompatRadioGroup extends RadioGroup implements SkinCompatSupportable {
  private final SkinCompatBackgroundHelper mBackgroundHelper;

  public SkinCompatRadioGroup(Context context) {
    this(context, null);
  }

  public SkinCompatRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    mBackgroundHelper = new SkinCompatBackgroundHelper(this);
    // RadioGroup offers no constructor taking a style attribute, so 0 is passed when the
    // background is read.
    mBackgroundHelper.loadFromAttributes(attrs, 0);
  }

  @Override
  public void setBackgroundResource(int resId) {
    super.setBackgroundResource(resId);
    if (mBackgroundHelper != null) {
      mBackgroundHelper.onSetBackgroundResource(resId);
    }
  }

  @Override
  public void applySkin() {
    mBackgroundHelper.applySkin();
  }
}
