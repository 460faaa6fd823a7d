/*
 * Maps a tag name from a layout to the skin-aware subclass of that widget. It passes the context
 * and attributes through, so each new view reads its own attributes and applies any user colors at
 * once. Matching is exact and case-sensitive, so a fully qualified name such as
 * android.widget.TextView falls to the default branch.
 */
package support.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import support.widget.SkinCompatButton;
import support.widget.SkinCompatImageView;
import support.widget.SkinCompatLinearLayout;
import support.widget.SkinCompatRadioButton;
import support.widget.SkinCompatRadioGroup;
import support.widget.SkinCompatTextView;
import support.widget.SkinCompatView;

/**
 * Inflates the basic widgets of a layout as their skinnable forms; returns null for other names.
 */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
  @Override
  public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {
    switch (name) {
      case "View":
        return new SkinCompatView(context, attrs);
      case "LinearLayout":
        return new SkinCompatLinearLayout(context, attrs);
      case "RadioGroup":
        return new SkinCompatRadioGroup(context, attrs);
      case "TextView":
        return new SkinCompatTextView(context, attrs);
      case "Button":
        return new SkinCompatButton(context, attrs);
      case "ImageView":
        return new SkinCompatImageView(context, attrs);
      case "RadioButton":
        return new SkinCompatRadioButton(context, attrs);
      default:
        // Any name not listed here, custom views included, yields null.
        return null;
    }
  }
}
