package support.content.res;

/**
 * Special resources interface for Skin Res.
 */

interface SkinResources {

  /**
   * Clear the cache
   */
  void clear();
}
