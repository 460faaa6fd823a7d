/*
 * Draws an optional dot over the radio button after its normal drawing. setEnablePoint switches it
 * and invalidates, so the next draw shows or hides it.
 */
package support.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tools.R;

import support.content.res.SkinCompatUserThemeManager;

/**
 * Selector radio button that can show a small warning-colored point at its top right, as a
 * notice that something new is there.
 */
public class TSRadioButtonWithPoint extends TextSelectorRadioButton {
  private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private boolean mEnablePoint;

  public TSRadioButtonWithPoint(Context context) {
    this(context, null);
  }

  public TSRadioButtonWithPoint(Context context, AttributeSet attrs) {
    this(context, attrs, android.support.v7.appcompat.R.attr.radioButtonStyle);
  }

  public TSRadioButtonWithPoint(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setEnablePoint(boolean enablePoint) {
    mEnablePoint = enablePoint;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mEnablePoint) {
      float radius = 4 * getResources().getDisplayMetrics().density;
      // The color is looked up on every draw, so it follows the user theme without an applySkin
      // override.
      mPointPaint.setColor(SkinCompatUserThemeManager.getColor(getContext(), R.color.warning_hint));
      // The radius is 4 dp, and the center sits 16 dp right of the middle and one radius below the
      // top padding. Example: at density 2 and width 200 px, radius 8 px at x 132, y paddingTop +
      // 8.
      canvas.drawCircle(getWidth() / 2f + 4 * radius, getPaddingTop() + radius, radius, mPointPaint);
    }
  }
}
