/*
 * Skins an app's activities from the outside. withoutActivity creates the single manager and
 * registers lifecycle callbacks. For each skinnable activity created afterwards, those callbacks
 * install a layout factory that hands view creation to the added inflaters. They also register an
 * observer that re-skins the activity, its view tree and optionally its status bar whenever the
 * observable notifies. Inflaters and the enable flags should be set before activities are created,
 * because they are read at creation time. The observer is removed again when the activity is
 * destroyed.
 */
package support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import support.annotation.Skinable;
import support.app.SkinLayoutInflater;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.observe.SkinObservable;
import support.observe.SkinObserver;
import support.utils.Slog;
import support.widget.SkinCompatSupportable;

/**
 * Skinning without changes to the activities: each activity created gets a layout factory that
 * asks the added inflaters for skinnable views, and an observer that re-skins its views (and,
 * when enabled, its status bar) whenever the skin changes.
 */
public class SkinCompatManager extends SkinObservable {
  /**
   * volatile is needed for the double-checked creation in withoutActivity, so other threads never
   * see a partly built manager.
   */
  private static volatile SkinCompatManager sInstance;
  /**
   * The inflaters are asked in the order they were added.
   */
  private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
  private boolean mSkinStatusBarColorEnable = false;
  private boolean mSkinAllActivityEnable = true;


  /**
   * Only the first call creates the manager and registers the callbacks; later calls ignore their
   * argument and return the same instance.
   */
  public static SkinCompatManager withoutActivity(Application application) {
    if (sInstance == null) {
      synchronized (SkinCompatManager.class) {
        // The second check under the lock stops two threads from both creating a manager and
        // registering callbacks twice.
        if (sInstance == null) {
          sInstance = new SkinCompatManager();
          application.registerActivityLifecycleCallbacks(new ActivityLifecycle(sInstance));
        }
      }
    }
    return sInstance;
  }

  public static SkinCompatManager getInstance() {
    // This is null until withoutActivity has been called.
    return sInstance;
  }

  public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
    mInflaters.add(inflater);
    return this;
  }

  public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
    mSkinStatusBarColorEnable = enable;
    return this;
  }

  public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
    mSkinAllActivityEnable = enable;
    return this;
  }

  /** Creates the view through the first inflater that knows the name, else returns null. */
  View createView(Context context, String name, AttributeSet attrs) {
    for (SkinLayoutInflater inflater : mInflaters) {
      View view = inflater.createView(context, name, attrs);
      if (view != null) {
        return view;
      }
    }
    // Returning null lets LayoutInflater fall back to its own view creation.
    return null;
  }

  boolean isSkinnable(Activity activity) {
    return mSkinAllActivityEnable || activity.getClass().isAnnotationPresent(Skinable.class);
  }

  /** Re-skins the activity, every skinnable view under its window and its status bar. */
  void applySkin(Activity activity) {
    if (activity instanceof SkinCompatSupportable) {
      ((SkinCompatSupportable) activity).applySkin();
    }
    if (activity.getWindow() != null) {
      // peekDecorView is null before the decor exists; the recursive applySkin treats null as a
      // no-op, because instanceof is false for null.
      applySkin(activity.getWindow().peekDecorView());
    }
    updateStatusBarColor(activity);
  }

  /**
   * Walks the tree depth-first, skinning each parent before its children.
   */
  private static void applySkin(View view) {
    if (view instanceof SkinCompatSupportable) {
      ((SkinCompatSupportable) view).applySkin();
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        applySkin(group.getChildAt(i));
      }
    }
  }

  /** The status bar takes the user color of the theme's colorPrimaryDark resource. */
  private void updateStatusBarColor(Activity activity) {
    if (!mSkinStatusBarColorEnable || activity.getWindow() == null) {
      return;
    }
    // The resource id is 0 when the theme does not define colorPrimaryDark, and then the bar is
    // left as is.
    TypedArray a = activity.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
    int resId = a.getResourceId(0, 0);
    // The TypedArray is recycled right after reading, as TypedArray requires.
    a.recycle();
    // A color the user theme manager does not hold (null state) also leaves the bar unchanged.
    ColorState state = resId == 0 ? null : SkinCompatUserThemeManager.get().getColorState(resId);
    if (state != null) {
      activity.getWindow().setStatusBarColor(android.graphics.Color.parseColor(state.getColorDefault()));
    }
  }

  /** Asks the manager's inflaters first and the factory the activity already had second. */
  private static class SkinFactory implements LayoutInflater.Factory2 {
    private final SkinCompatManager mManager;

    SkinFactory(SkinCompatManager manager) {
      mManager = manager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      // Both overloads ignore the parent view and ask the manager's inflaters directly.
      return mManager.createView(context, name, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
      return mManager.createView(context, name, attrs);
    }
  }

  private static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final SkinCompatManager mManager;
    /**
     * Keyed by activity, so onActivityDestroyed can find and remove that activity's observer.
     */
    private final WeakHashMap<Activity, SkinObserver> mObservers = new WeakHashMap<>();

    ActivityLifecycle(SkinCompatManager manager) {
      mManager = manager;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
      // A non-skinnable activity gets no factory and no observer, so its destroy finds nothing to
      // remove.
      if (!mManager.isSkinnable(activity)) {
        return;
      }
      LayoutInflater inflater = LayoutInflater.from(activity);
      try {
        // AppCompat has set its factory already; a second one is merged in front of it.
        Field factorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
        // LayoutInflater throws IllegalStateException on a second factory, so the flag must be
        // cleared before setFactory2.
        factorySet.setAccessible(true);
        factorySet.setBoolean(inflater, false);
        inflater.setFactory2(new SkinFactory(mManager));
      } catch (Exception e) {
        Slog.r("SkinCompatManager", "no skin factory for " + activity + ": " + e);
      }
      // The observer captures this activity and re-skins it on each notification.
      SkinObserver observer = new SkinObserver() {
        @Override
        public void updateSkin(SkinObservable observable, Object object) {
          mManager.applySkin(activity);
        }
      };
      mObservers.put(activity, observer);
      mManager.addObserver(observer);
      // Colors the status bar now rather than waiting for the first skin change.
      mManager.updateStatusBarColor(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      // remove returns null for activities that were never registered, such as non-skinnable ones.
      SkinObserver observer = mObservers.remove(activity);
      if (observer != null) {
        mManager.deleteObserver(observer);
      }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
  }
}
