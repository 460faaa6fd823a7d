package support.widget;

public abstract class SkinCompatHelper {

  public static final int INVALID_ID = 0x00000000;
  protected static final String SYSTEM_ID_PREFIX = "1";

  /**
   * Example: 0x01080000 prints as "1080000", since leading zeros are dropped, and maps to
   * INVALID_ID. An input of 0 prints as "0" and comes back as 0.
   */
  public static final int checkResourceId(int resId) {
    // ids whose hex form starts with "1" are treated as system resources
    String resName = Integer.toHexString(resId);
    if (resName.startsWith(SYSTEM_ID_PREFIX)) {
      return INVALID_ID;
    }
    return resId;
  }

  public abstract void applySkin();
}
