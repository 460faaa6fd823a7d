/*
 * Process-wide list of open activities kept in a Stack, newest last, with one lazily created
 * instance shared by every screen. The finish-by-class and finish-all methods loop until nothing
 * matches. Each activity is removed from the stack before it is finished, so every pass shrinks
 * the stack and the loops end.
 */
package com.na517.cashier.activity.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The booking flow's own stack of open screens: a screen adds itself when it opens and leaves when
 * it finishes; the flow's end (order placed, paid) finishes them all at once.
 */
public class AppManager {

    private static AppManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack only once, and moves a re-added one to
        // the top.
        mActivityStack.remove(activity);
        mActivityStack.add(activity);
    }

    /** The most recently added open screen of this class, or null. */
    public Activity findActivity(Class<?> cls) {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            if (mActivityStack.get(i).getClass().equals(cls)) {
                return mActivityStack.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            // An activity that already called finish is only removed from the stack, not finished
            // a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        Activity activity;
        while ((activity = findActivity(cls)) != null) {
            finishActivity(activity);
        }
    }

    public void finishAllActivity() {
        while (!mActivityStack.isEmpty()) {
            // peek takes the newest entry, so screens close from the top down.
            finishActivity(mActivityStack.peek());
        }
    }
}
