/*
 * Static hooks that turn lifecycle calls into collector calls; they keep no state of their own.
 * ActivityCollector receives full activity names, while InteractCollector receives the part after
 * the last dot. A begin and its end therefore pair up only when both hooks pass names with the
 * same short form.
 */
package com.welvilio.agent.android.harvest;

import com.welvilio.appstate.AppStateTracker;

/**
 * The lifecycle hooks every screen calls. A page view runs from startTraceActivity or
 * resumeActivity to pauseActivity or finishActivity (ActivityCollector); onCreate, onStart,
 * onResume and a fragment's onCreateView are traced as methods "View/method" (InteractCollector);
 * onStartTrace and stopActivity count the started activities (AppStateTracker).
 */
public final class ActivityInfo {
    private ActivityInfo() {
    }

    /**
     * Example: "a.b.MainActivity" gives "MainActivity". A name without a dot comes back whole,
     * because lastIndexOf returns -1 and substring then starts at 0.
     */
    static String shortName(String name) {
        return name == null ? null : name.substring(name.lastIndexOf('.') + 1);
    }

    public static void startTraceActivity(String activityName) {
        ActivityCollector.getInstance().beginActivity(activityName);
        // Traced under the short name, so endTraceActivity, which shortens the same name, finds
        // the open entry.
        InteractCollector.getInstance().beginMethod(shortName(activityName), "onCreate");
    }

    public static void endTraceActivity(String activityName) {
        InteractCollector.getInstance().endMethod(shortName(activityName), "onCreate");
    }

    /**
     * Unlike the other hooks, this one takes a name that is already short and passes it on
     * unchanged.
     */
    public static void onStartTrace(String activitySimpleName) {
        AppStateTracker.onActivityStarted();
        InteractCollector.getInstance().beginMethod(activitySimpleName, "onStart");
    }

    public static void endStartTrace(String activitySimpleName) {
        InteractCollector.getInstance().endMethod(activitySimpleName, "onStart");
    }

    /**
     * The page view is keyed by activityName, but the onResume trace uses traceName.
     * endResumeTrace shortens activityName, so the trace closes only if both names shorten to the
     * same text.
     */
    public static void resumeActivity(String activityName, String traceName) {
        ActivityCollector.getInstance().beginActivity(activityName);
        InteractCollector.getInstance().beginMethod(shortName(traceName), "onResume");
    }

    public static void endResumeTrace(String activityName) {
        InteractCollector.getInstance().endMethod(shortName(activityName), "onResume");
    }

    public static void pauseActivity(String activityName) {
        ActivityCollector.getInstance().endActivity(activityName);
    }

    public static void stopActivity() {
        AppStateTracker.onActivityStopped();
    }

    public static void finishActivity(String activityName) {
        ActivityCollector.getInstance().endActivity(activityName);
    }

    public static void startTraceFragment(String fragmentName) {
        InteractCollector.getInstance().beginMethod(shortName(fragmentName), "onCreateView");
    }

    public static void endTraceFragment(String fragmentName) {
        InteractCollector.getInstance().endMethod(shortName(fragmentName), "onCreateView");
    }
}
