/*
 * Holds one color string for a resource id; only code in this package can create one, through the
 * package-private constructor.
 */
package support.content.res;

/**
 * A user theme color registered for one color resource, as a color string ("#RRGGBB" or
 * "#AARRGGBB").
 */
public class ColorState {
  private final String colorDefault;

  ColorState(String colorDefault) {
    this.colorDefault = colorDefault;
  }

  public String getColorDefault() {
    return colorDefault;
  }
}
