/*
 * Keeps a bounded, time-stamped record of the user's recent clicks, list item clicks and page
 * changes so a crash report can show what came before it. The three public hooks each build a
 * target string and pass it to the synchronized add, which appends to two parallel deques and
 * drops the oldest pair once there are more than twenty. getTrail walks both deques together under
 * the same lock and returns only the lines stamped at or before a given time.
 */
package com.welvilio.agent.android.harvest.crash;

import android.content.res.Resources;
import android.view.View;

import com.welvilio.config.AgentConfig;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The trail of the user's last actions (clicks, list item clicks, page changes), which a crash log
 * carries to tell what led to the crash. Each entry: "time(us)|action|screen|view".
 */
public final class CrashTrail {
    private static final int MAX_ENTRIES = 20;
    private static final CrashTrail INSTANCE = new CrashTrail();

    /**
     * Entries and their stamps are always added and removed together, so both deques hold the same
     * count in the same order; getTrail depends on that pairing when it advances one iterator per
     * entry.
     */
    private final Deque<String> entries = new ArrayDeque<String>();
    private final Deque<Long> times = new ArrayDeque<Long>();

    private CrashTrail() {
    }

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(View view, Object screen) {
        add("click", screen, viewName(view));
    }

    public void onItemClickEnter(View view, int position, Object screen) {
        add("itemClick", screen, viewName(view) + "[" + position + "]");
    }

    public void onPageSelectedEnter(int position, Object screen) {
        add("pageSelected", screen, String.valueOf(position));
    }

    private synchronized void add(String action, Object screen, String target) {
        long nowUs = AgentConfig.getUptimeMicros();
        // A Class gives its own name, any other object the name of its class, and null an empty
        // screen field.
        String screenName = screen instanceof Class ? ((Class<?>) screen).getName()
                : screen == null ? "" : screen.getClass().getName();
        entries.addLast(nowUs + "|" + action + "|" + screenName + "|" + target);
        times.addLast(nowUs);
        // One add overshoots the limit by at most one, so the loop drops a single pair: the 21st
        // entry evicts the first.
        while (entries.size() > MAX_ENTRIES) {
            entries.removeFirst();
            times.removeFirst();
        }
    }

    private static String viewName(View view) {
        if (view == null) {
            return "";
        }
        // A view without an id skips the resource lookup and goes straight to its simple class
        // name.
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // an id made in code: the class name below
            }
        }
        return view.getClass().getSimpleName();
    }

    /** The entries up to the given time, oldest first, one a line. */
    public synchronized String getTrail(long untilUs) {
        StringBuilder trail = new StringBuilder();
        java.util.Iterator<Long> time = times.iterator();
        for (String entry : entries) {
            // Example: stamps 100, 200 and 300 with untilUs 250 give the first two lines, oldest
            // first, each ending in a newline.
            if (time.next() <= untilUs) {
                trail.append(entry).append('\n');
            }
        }
        return trail.toString();
    }
}
