package support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Class {@link SkinWrapper} is used to wrap {@link android.content.Context} to let it have
 * the support of skin.
 */

public interface SkinWrapper {
  /**
   * Receives the view and its attributes along with the base context to wrap.
   */
  Context wrapContext(Context baseContext, View view, AttributeSet attrs);
}
