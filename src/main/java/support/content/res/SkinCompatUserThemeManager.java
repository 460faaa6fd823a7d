/*
 * Keeps a process-wide table from color resource id to a user color string, and answers color
 * lookups by preferring that string over the resource. addColorState and clearColors only change
 * the table. Views see the change when apply() asks the skin manager to notify, or when they next
 * read a color through getColorStateList or getColor.
 */
package support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.util.SparseArray;

import support.SkinCompatManager;
import support.utils.Slog;

/**
 * The user theme: colors set at run time in place of color resources. apply() makes the skinned
 * views of every open screen take them.
 */
public class SkinCompatUserThemeManager {
  private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();
  /**
   * Keyed by resource id; reads and writes go through the synchronized methods of the single
   * instance.
   */
  private final SparseArray<ColorState> mColors = new SparseArray<>();

  public static SkinCompatUserThemeManager get() {
    return INSTANCE;
  }

  /**
   * A second call for the same id replaces the earlier color.
   */
  public synchronized void addColorState(int colorRes, String colorDefault) {
    mColors.put(colorRes, new ColorState(colorDefault));
  }

  public synchronized ColorState getColorState(int colorRes) {
    return mColors.get(colorRes);
  }

  public synchronized void clearColors() {
    mColors.clear();
  }

  public void apply() {
    SkinCompatManager manager = SkinCompatManager.getInstance();
    Slog.i("SkinCompatUserThemeManager", "apply " + mColors.size() + " colors");
    // With no manager nothing is notified, but the stored colors still take effect at each view's
    // next lookup.
    if (manager != null) {
      manager.notifyUpdateSkin();
    }
  }

  /** The user color of colorRes if one is set, else the resource's own colors. */
  public static ColorStateList getColorStateList(Context context, int colorRes) {
    ColorState state = get().getColorState(colorRes);
    if (state != null) {
      // Color.parseColor throws IllegalArgumentException for a string it can't read; "#FF0000"
      // gives a list whose every state is that red.
      return ColorStateList.valueOf(Color.parseColor(state.getColorDefault()));
    }
    return AppCompatResources.getColorStateList(context, colorRes);
  }

  /** The user color of colorRes if one is set, else the resource's default color. */
  public static int getColor(Context context, int colorRes) {
    // For a resource with several states, this is the color of its stateless case.
    return getColorStateList(context, colorRes).getDefaultColor();
  }
}
