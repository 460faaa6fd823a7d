package support.utils;

import android.util.Log;

/**
 * Log helper; i() only logs when DEBUG is set, r() always logs.
 */

public class Slog {
  private static final String TAG = "skin-support";

  /**
   * Public and mutable, so i() logging can be toggled at runtime; r() ignores it.
   */
  public static boolean DEBUG = false;

  public static void i(String prefix) {
    if (DEBUG) {
      Log.i(TAG, prefix);
    }
  }

  public static void i(String prefix, String desc) {
    if (DEBUG) {
      Log.i(TAG, prefix + ": " + desc);
    }
  }

  public static void r(String prefix) {
    Log.i(TAG, prefix);
  }

  public static void r(String prefix, String desc) {
    Log.i(TAG, prefix + ": " + desc);
  }
}
