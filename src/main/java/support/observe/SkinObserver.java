package support.observe;

/**
 * Base Skin Observer interface
 */

public interface SkinObserver {
  /**
   * Called with the observable that changed and the object passed with it.
   */
  void updateSkin(SkinObservable observable, Object object);
}
