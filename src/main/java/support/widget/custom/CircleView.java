/*
 * Draws a centered circle that fills the view's smaller side. Its color is read once at
 * construction from circleViewColor, or else from main_theme_color through plain resources, so it
 * doesn't follow user theme colors.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tools.R;

/**
 * A filled circle (a point) in the color of its circleViewColor attribute.
 */
public class CircleView extends View {
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public CircleView(Context context) {
    this(context, null);
  }

  public CircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
    mPaint.setColor(a.getColor(R.styleable.CircleView_circleViewColor, getResources().getColor(R.color.main_theme_color)));
    a.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Example: a 40x30 px view gets its center at (20, 15) and a radius of 15.
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
  }
}
