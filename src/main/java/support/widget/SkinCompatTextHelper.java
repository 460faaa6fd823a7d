/*
 * Remembers a text view's textColor resource id. On applySkin it sets the text color from the user
 * theme, or back from the resource once the user color has been removed.
 */
package support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import support.content.res.SkinCompatUserThemeManager;

/**
 * Keeps a text view's text color resource, so a user color set for it is shown and the resource
 * comes back when that color is cleared.
 */
public class SkinCompatTextHelper extends SkinCompatHelper {
  private final TextView mView;
  private int mTextColorResId = INVALID_ID;
  private boolean mSkinned;

  public SkinCompatTextHelper(TextView view) {
    mView = view;
  }

  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray a = mView.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
    mTextColorResId = a.getResourceId(0, INVALID_ID);
    a.recycle();
    applySkin();
  }

  @Override
  public void applySkin() {
    int resId = checkResourceId(mTextColorResId);
    if (resId == INVALID_ID) {
      return;
    }
    boolean skinned = SkinCompatUserThemeManager.get().getColorState(resId) != null;
    // Example: a color is added, so skinned is true and the user color is set. When it is cleared,
    // skinned is false but mSkinned is true, so the resource list is set again. After that neither
    // holds and the text color is left alone.
    if (skinned || mSkinned) {
      mView.setTextColor(SkinCompatUserThemeManager.getColorStateList(mView.getContext(), resId));
    }
    mSkinned = skinned;
  }
}
