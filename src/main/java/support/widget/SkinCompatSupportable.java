/*
 * Single-method contract for objects that can have a skin applied on demand.
 */
package support.widget;

public interface SkinCompatSupportable {
  void applySkin();
}
