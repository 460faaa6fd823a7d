/*
 * Holds skin observers without nulls or duplicates and calls each one's updateSkin with this
 * observable and an optional argument.
 */
package support.observe;

import java.util.ArrayList;

/**
 * Keeps the skin observers and tells each of them when the skin changes.
 */
public class SkinObservable {
  private final ArrayList<SkinObserver> observers = new ArrayList<>();

  public synchronized void addObserver(SkinObserver o) {
    if (o != null && !observers.contains(o)) {
      observers.add(o);
    }
  }

  public synchronized void deleteObserver(SkinObserver o) {
    observers.remove(o);
  }

  public void notifyUpdateSkin() {
    notifyUpdateSkin(null);
  }

  public void notifyUpdateSkin(Object arg) {
    SkinObserver[] current;
    synchronized (this) {
      // The copy is taken under the lock and the calls are made outside it. An observer may
      // therefore add or remove observers while being notified, and one removed mid-loop still
      // gets this round.
      current = observers.toArray(new SkinObserver[0]);
    }
    for (SkinObserver observer : current) {
      observer.updateSkin(this, arg);
    }
  }
}
