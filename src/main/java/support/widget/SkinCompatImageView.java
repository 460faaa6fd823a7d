/*
 * Image view that remembers its background resource through a helper and applies any user color at
 * construction and on each applySkin; this class doesn't touch the image.
 */
package support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * AppCompatImageView whose background follows the skin.
 */
public class SkinCompatImageView extends AppCompatImageView implements SkinCompatSupportable {
  private final SkinCompatBackgroundHelper mBackgroundHelper;

  public SkinCompatImageView(Context context) {
    this(context, null);
  }

  public SkinCompatImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
