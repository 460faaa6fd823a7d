/*
 * Maps design-library tag names to skin-aware views. Names outside the
 * android.support.design.widget package return null at once, and inside that package only
 * TabLayout gets a SkinMaterialTabLayout.
 */
package support.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import support.widget.SkinMaterialTabLayout;

public class SkinMaterialViewInflater implements SkinLayoutInflater {

  @Override
  public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {
    if (!name.startsWith("android.support.design.widget.")) {
      return null;
    }

    View view = null;
    // Any other design-package name falls through the switch and also returns null.
    switch (name) {
      case "android.support.design.widget.TabLayout":
        view = new SkinMaterialTabLayout(context, attrs);
        break;
    }
    return view;
  }
}
