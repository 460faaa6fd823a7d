/*
 * Button that owns a background helper and a text helper. Construction reads both resources and
 * applies any user colors at once; applySkin reapplies both, background first.
 */
package support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * AppCompatButton whose background and text color follow the skin.
 */
public class SkinCompatButton extends AppCompatButton implements SkinCompatSupportable {
  private final SkinCompatBackgroundHelper mBackgroundHelper;
  private final SkinCompatTextHelper mTextHelper;

  public SkinCompatButton(Context context) {
    this(context, null);
  }

  public SkinCompatButton(Context context, AttributeSet attrs) {
    // Uses the AppCompat button style as the default when inflated from XML.
    this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
  }

  public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mBackgroundHelper = new SkinCompatBackgroundHelper(this);
    mBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    mTextHelper = new SkinCompatTextHelper(this);
    mTextHelper.loadFromAttributes(attrs, defStyleAttr);
  }

  @Override
  public void setBackgroundResource(int resId) {
    super.setBackgroundResource(resId);
    // Still null if this runs from within the super constructor, because fields are assigned only
    // after super() returns.
    if (mBackgroundHelper != null) {
      mBackgroundHelper.onSetBackgroundResource(resId);
    }
  }

  @Override
  public void applySkin() {
    mBackgroundHelper.applySkin();
    mTextHelper.applySkin();
  }
}
