/*
 * Tracks at most one open page view plus a bounded queue of ended ones, all under the instance
 * lock. beginActivity and endActivity return the page they closed, and notifyEnded hands it to the
 * listener only after the lock is released, so listener code never runs while the lock is held.
 * collectActivityResult drains the queue oldest first, separately from the listener. stop clears
 * everything.
 */
package com.welvilio.agent.android.harvest;

import com.welvilio.agent.android.comm.data.ActivityResultBean;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The agent's activity collector: the page views that the ActivityInfo hooks tell of, from an
 * activity's create or resume to its pause. It records only while the agent runs; each ended page
 * view is handed to the listener, which queues it for upload.
 */
public final class ActivityCollector {
    /** Ended page views kept at most, oldest dropped first. */
    private static final int MAX_ENDED = 50;
    private static final ActivityCollector INSTANCE = new ActivityCollector();

    public interface Listener {
        void onActivityEnded(ActivityResultBean activityResult);
    }

    /**
     * Volatile so isEnabled can read it without the lock. It is written only inside synchronized
     * methods.
     */
    private volatile boolean enabled;
    private Listener listener;
    private ActivityResultBean current;
    private final Queue<ActivityResultBean> ended = new ConcurrentLinkedQueue<ActivityResultBean>();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Listener listener) {
        this.listener = listener;
        enabled = true;
    }

    public synchronized void stop() {
        enabled = false;
        listener = null;
        current = null;
        ended.clear();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** A page view of this activity begins, unless one is already open for it. */
    void beginActivity(String activityName) {
        ActivityResultBean previous = null;
        synchronized (this) {
            if (!enabled || activityName == null) {
                return;
            }
            // A second begin for the same activity keeps the first start time instead of opening a
            // new page view. For example, startTraceActivity followed by resumeActivity on one
            // screen yields one page view.
            if (current != null && activityName.equals(current.mActivityName)) {
                return;
            }
            // Beginning another activity while one is open closes the old one first. A missed
            // pause therefore still yields a page view, ending at the new one's start.
            if (current != null) {
                previous = close();
            }
            current = new ActivityResultBean();
            current.mActivityName = activityName;
            current.mStartTimeUs = HarvestClock.nowUs();
        }
        notifyEnded(previous);
    }

    /** The open page view ends if it is this activity's. */
    void endActivity(String activityName) {
        ActivityResultBean page = null;
        synchronized (this) {
            // An end for any other activity is ignored. A late pause from a screen that is no
            // longer current leaves the open page view alone. current.mActivityName is never null
            // here, because beginActivity refuses null names.
            if (enabled && current != null && current.mActivityName.equals(activityName)) {
                page = close();
            }
        }
        notifyEnded(page);
    }

    private ActivityResultBean close() {
        ActivityResultBean page = current;
        current = null;
        page.mEndTimeUs = HarvestClock.nowUs();
        ended.offer(page);
        // Worked example: with 50 pages queued, the 51st offer makes the size 51, and one poll
        // drops the oldest, leaving the newest 50.
        while (ended.size() > MAX_ENDED) {
            ended.poll();
        }
        return page;
    }

    private void notifyEnded(ActivityResultBean page) {
        // Read once into a local, so a concurrent stop cannot null the listener between the check
        // and the call.
        Listener l = listener;
        if (page != null && l != null) {
            l.onActivityEnded(page);
        }
    }

    /** The short name of the activity whose page view is open, or null. */
    synchronized String currentViewName() {
        return current == null ? null : ActivityInfo.shortName(current.mActivityName);
    }

    /**
     * The oldest ended page view not yet collected; with none and includeOpen, the open page view
     * up to now.
     */
    public synchronized ActivityResultBean collectActivityResult(boolean includeOpen) {
        ActivityResultBean page = ended.poll();
        // Copies the open page view instead of closing it. current keeps running, and the end time
        // here is only the time of collection, so a later call can report the same page view again
        // with a later end.
        if (page == null && includeOpen && current != null) {
            page = new ActivityResultBean();
            page.mActivityName = current.mActivityName;
            page.mStartTimeUs = current.mStartTimeUs;
            page.mEndTimeUs = HarvestClock.nowUs();
        }
        return page;
    }
}
