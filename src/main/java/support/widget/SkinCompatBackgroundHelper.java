/*
 * Remembers the resource id of a view's background. On each applySkin it paints a user color
 * registered for that id as a solid background, or reloads the resource drawable once that color
 * is gone. onSetBackgroundResource keeps the id current when code changes the background.
 */
package support.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;

/**
 * Keeps a view's background resource, so a user color set for it is shown and the resource comes
 * back when that color is cleared.
 */
public class SkinCompatBackgroundHelper extends SkinCompatHelper {
  private final View mView;
  private int mBackgroundResId = INVALID_ID;
  /**
   * True while the background shows a user color, so the resource is reloaded only when leaving
   * that state.
   */
  private boolean mSkinned;

  public SkinCompatBackgroundHelper(View view) {
    mView = view;
  }

  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray a = mView.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
    mBackgroundResId = a.getResourceId(0, INVALID_ID);
    a.recycle();
    applySkin();
  }

  public void onSetBackgroundResource(int resId) {
    mBackgroundResId = resId;
    // The super call has already set the new drawable, so clearing the flag keeps applySkin from
    // loading it a second time.
    mSkinned = false;
    applySkin();
  }

  @Override
  public void applySkin() {
    int resId = checkResourceId(mBackgroundResId);
    if (resId == INVALID_ID) {
      return;
    }
    ColorState state = SkinCompatUserThemeManager.get().getColorState(resId);
    if (state != null) {
      mView.setBackgroundColor(Color.parseColor(state.getColorDefault()));
      mSkinned = true;
    } else if (mSkinned) {
      mSkinned = false;
      mView.setBackground(ContextCompat.getDrawable(mView.getContext(), resId));
    }
  }
}
