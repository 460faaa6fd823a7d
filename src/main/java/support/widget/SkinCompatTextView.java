/*
 * Text view that owns a background helper and a text helper. Construction reads both resources and
 * applies any user colors at once; applySkin reapplies both. Subclasses here call super.applySkin
 * first and then set their own colors on top.
 */
package support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * AppCompatTextView whose background and text color follow the skin.
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
  private final SkinCompatBackgroundHelper mBackgroundHelper;
  private final SkinCompatTextHelper mTextHelper;

  public SkinCompatTextView(Context context) {
    this(context, null);
  }

  public SkinCompatTextView(Context context, AttributeSet attrs) {
    // Uses the platform text view style as the default when inflated from XML.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mBackgroundHelper = new SkinCompatBackgroundHelper(this);
    mBackgroundHelper.loadFromAttributes(attrs, defStyleAttr);
    mTextHelper = new SkinCompatTextHelper(this);
    mTextHelper.loadFromAttributes(attrs, defStyleAttr);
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
    mTextHelper.applySkin();
  }
}
