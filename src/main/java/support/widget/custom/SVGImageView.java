/*
 * Image view that tints vector drawables with a skinnable color. The constructor reads a color
 * resource id, a fallback raw color and a drawable resource id, then calls skinChange. On API 21
 * and up skinChange tints whatever drawable is showing. Below that, it reloads the drawable from
 * the stored id through AppCompatResources and tints the result. The setters update the stored
 * ids, so later skin changes use them.
 */
package support.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;

import com.tools.R;

import support.Na517SkinManager;
import support.widget.SkinCompatImageView;

public class SVGImageView extends SkinCompatImageView {

  /**
   * Color resource id used for tinting. It defaults to main_theme_color and is replaced by
   * setSvgResAndColor and setSvgColor.
   */
  private int mSVGColorResId;
  /**
   * Raw attribute color, passed with the id in some tint paths; none of the setters change it.
   */
  private int mSVGColor;
  /**
   * Drawable resource id. Zero means none is known, which stops reloading below API 21 and makes
   * setSvgColor skip tinting.
   */
  private int mSVGResourceId;

  public SVGImageView(Context context) {
    this(context, null);
  }

  public SVGImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray arr =
            context.obtainStyledAttributes(attrs, R.styleable.SVGImageView);
    mSVGColorResId = arr.getResourceId(R.styleable.SVGImageView_SVGImageViewColor, R.color.main_theme_color);
    mSVGColor = arr.getColor(R.styleable.SVGImageView_SVGImageViewColor,getResources().getColor(R.color.main_theme_color));
    mSVGResourceId = arr.getResourceId(R.styleable.SVGImageView_SVGImageViewDrawable,0);
    arr.recycle();
    skinChange();
  }

  private void skinChange() {
    // Framework VectorDrawable exists only from API 21, so only there can the current drawable be
    // tinted in place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Drawable drawable = getDrawable();
      if (drawable instanceof VectorDrawable) {
        VectorDrawable vectorDrawable = (VectorDrawable) drawable;
        vectorDrawable.setTint(Na517SkinManager.getColorArgb(mSVGColor, mSVGColorResId));
      } else if (drawable != null && drawable instanceof VectorDrawableCompat) {
        VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) drawable;
        vectorDrawableCompat.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
        setImageDrawable(vectorDrawableCompat);
      }
    } else {
      // Below API 21 the drawable is loaded again from its id. A load failure is printed and
      // leaves the current image as it was.
      if (mSVGResourceId != 0) {
        Drawable vectorDrawable = null;
        try {
          vectorDrawable = AppCompatResources.getDrawable(getContext(), mSVGResourceId);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (vectorDrawable != null && vectorDrawable instanceof VectorDrawableCompat) {
          VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) vectorDrawable;
          vectorDrawableCompat.setTint(Na517SkinManager.getColorArgb(mSVGColor, mSVGColorResId));
          setImageDrawable(vectorDrawableCompat);
        }
      }
    }
  }

  /**
   * Parent skinning runs first, then the tint is applied again with the stored color.
   */
  @Override public void applySkin() {
    super.applySkin();
    skinChange();
  }

  /**
   * Keeps the current color resource and changes only the drawable.
   */
  public void setSvgRes(int drawableRes) {
    setSvgResAndColor(drawableRes, mSVGColorResId);
  }

  /**
   * Stores both ids, then loads the drawable and tints it by color resource through the context. A
   * drawable of any other type is shown untinted, and a failed load clears the image. A zero
   * drawable id stores the ids but leaves the image unchanged.
   */
  public void setSvgResAndColor(int drawableRes, int colorRes) {
    mSVGResourceId = drawableRes;
    mSVGColorResId = colorRes;
    if (mSVGResourceId!=0) {
      Drawable vectorDrawable = null;
      try {
        vectorDrawable = AppCompatResources.getDrawable(getContext(), mSVGResourceId);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (vectorDrawable!=null && vectorDrawable instanceof VectorDrawable) {
          VectorDrawable vectorDrawable2 = (VectorDrawable) vectorDrawable;
          vectorDrawable2.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
          setImageDrawable(vectorDrawable2);
        } else if (vectorDrawable!=null && vectorDrawable instanceof VectorDrawableCompat) {
          VectorDrawableCompat vectorDrawableCompat2 = (VectorDrawableCompat) vectorDrawable;
          vectorDrawableCompat2.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
          setImageDrawable(vectorDrawableCompat2);
        } else {
          setImageDrawable(vectorDrawable);
        }
      } else {
        if (vectorDrawable!=null && vectorDrawable instanceof VectorDrawableCompat) {
          VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) vectorDrawable;
          vectorDrawableCompat.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
          setImageDrawable(vectorDrawableCompat);
        } else  {
          setImageDrawable(vectorDrawable);
        }
      }
    }
  }

  /**
   * The argument is stored as a color resource id, not a color value, and the current drawable is
   * tinted with it. No tint is applied until a drawable id has been set by attribute or by
   * setSvgRes.
   */
  public void setSvgColor(int svgColor) {
    mSVGColorResId = svgColor;
    if (mSVGResourceId!=0) {
      Drawable background = getDrawable();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (background!=null && background instanceof VectorDrawable) {
          VectorDrawable vectorDrawable = (VectorDrawable) background;
          vectorDrawable.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
          setImageDrawable(vectorDrawable);
        } else if (background!=null && background instanceof VectorDrawableCompat) {
          VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) background;
          vectorDrawableCompat.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
          setImageDrawable(vectorDrawableCompat);
        }
      } else {
        if (background!=null && background instanceof VectorDrawableCompat) {
          VectorDrawableCompat vectorDrawableCompat = (VectorDrawableCompat) background;
          vectorDrawableCompat.setTint(Na517SkinManager.getColorArgbByContext(getContext(), mSVGColorResId));
          setImageDrawable(vectorDrawableCompat);
        }
      }
    }
  }
}
