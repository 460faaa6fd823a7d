/*
 * Horizontal radio group that creates its own two buttons, left then right, with no radio mark and
 * centered text, and restyles them whenever the checked button changes or applySkin runs. The
 * group gets a rounded outline in due_to_public_choice. The checked button is filled with that
 * color and given white text; the other stays clear with text in that color. Callers set labels
 * with setBarList, pick a side with setPublicBtnChecked or setPrivateBtnChecked, and hear clicks
 * through OnCheckChangedListener.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.tools.R;

import java.util.List;

import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatRadioGroup;

/**
 * Title bar switch between two travel types: the left (public) and the right (private) button.
 * The checked one is filled with the skin's public/private choice color.
 */
public class TitleTravelTypeButton extends SkinCompatRadioGroup {
  private final RadioButton mLeftBtn;
  private final RadioButton mRightBtn;
  /**
   * Null until a listener is set; until then clicks are not reported.
   */
  private OnCheckChangedListener mListener;

  public TitleTravelTypeButton(Context context) {
    this(context, null);
  }

  public TitleTravelTypeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    mLeftBtn = addTypeButton(true);
    mRightBtn = addTypeButton(false);
    // Restyling on every check change keeps fill and text colors in step with the checked button,
    // whether it changed by a click or by check().
    setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        skinChange();
      }
    });
    // Nothing is checked yet, so both buttons start clear with colored text.
    skinChange();
  }

  private RadioButton addTypeButton(final boolean isLeft) {
    RadioButton button = new AppCompatRadioButton(getContext()) {
      @Override
      public void toggle() {
        // The listener hears of a click before the button's state changes.
        if (mListener != null) {
          // Called on every toggle, even for a button that is already checked, which RadioButton's
          // toggle leaves checked.
          mListener.checkChanged(this, isLeft);
        }
        super.toggle();
      }
    };
    button.setButtonDrawable(null);
    button.setGravity(Gravity.CENTER);
    // Sides get 12 dp of padding and top and bottom a third of that; at density 3 that is 36 px
    // and 12 px.
    int padding = (int) (12 * getResources().getDisplayMetrics().density);
    button.setPadding(padding, padding / 3, padding, padding / 3);
    addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    return button;
  }

  /** A null list keeps the plain labels: public and private travel. */
  public void setBarList(List<String> list) {
    if (list == null) {
      list = java.util.Arrays.asList("因公", "因私");
    }
    // A list with fewer than two items leaves the missing labels empty; extra items are ignored.
    mLeftBtn.setText(list.size() > 0 ? list.get(0) : "");
    mRightBtn.setText(list.size() > 1 ? list.get(1) : "");
  }

  public void setOnCheckChangedListener(OnCheckChangedListener listener) {
    mListener = listener;
  }

  public void setPublicBtnChecked() {
    check(mLeftBtn.getId());
  }

  public void setPrivateBtnChecked() {
    check(mRightBtn.getId());
  }

  private void skinChange() {
    float density = getResources().getDisplayMetrics().density;
    // One color serves the outline and both buttons.
    int color = SkinCompatUserThemeManager.getColor(getContext(), R.color.due_to_public_choice);
    GradientDrawable outline = new GradientDrawable();
    outline.setCornerRadius(4 * density);
    // The stroke is at least 1 px; at density 2 it is 2 px, with an 8 px corner.
    outline.setStroke(Math.max(1, (int) density), color);
    setBackground(outline);
    for (RadioButton button : new RadioButton[]{mLeftBtn, mRightBtn}) {
      button.setBackgroundColor(button.isChecked() ? color : Color.TRANSPARENT);
      button.setTextColor(button.isChecked() ? Color.WHITE : color);
    }
  }

  @Override
  public void applySkin() {
    super.applySkin();
    skinChange();
  }

  public interface OnCheckChangedListener {
    /**
     * @param isLeft true for the left (public) button, false for the right (private) one
     */
    void checkChanged(RadioButton radioButton, boolean isLeft);
  }
}
