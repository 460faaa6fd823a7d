/*
 * Pairs beginMethod with endMethod through a map keyed by name and thread, and accepts
 * already-timed methods through recordMethod. Each finished method is appended to a bounded list,
 * its thread is noted once, and a memory and CPU sample is taken. collectInteractResult then
 * removes everything that began by a page view's end. All state sits behind the instance lock, and
 * disabling the collector empties it.
 */
package com.welvilio.agent.android.harvest;

import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;

import com.welvilio.agent.android.comm.data.ActivityResultBean;
import com.welvilio.agent.android.comm.data.InteractResultBean;
import com.welvilio.agent.android.comm.data.MemoryCpuInfoBean;
import com.welvilio.agent.android.comm.data.MethodInfoBean;
import com.welvilio.agent.android.comm.data.ThreadInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The agent's interaction collector: the methods the hooks trace ("View/method", lifecycle
 * methods, SQL, bitmap decoding, web pages), the threads they ran on and memory/CPU samples taken
 * as they end. It records only while the agent runs.
 */
public final class InteractCollector {
    private static final int MAX_METHODS = 500;
    private static final InteractCollector INSTANCE = new InteractCollector();

    private volatile boolean enabled;
    /**
     * Keys look like "View/method@threadId". The same method open on two threads gets two entries,
     * but a nested begin of the same method on one thread replaces the earlier entry.
     */
    private final Map<String, MethodInfoBean> open = new HashMap<String, MethodInfoBean>();
    private final List<MethodInfoBean> methods = new ArrayList<MethodInfoBean>();
    /**
     * Keeps threads in first-seen order. Entries are only ever added; only setEnabled(false)
     * removes them.
     */
    private final Map<Long, ThreadInfoBean> threads = new LinkedHashMap<Long, ThreadInfoBean>();
    private final List<MemoryCpuInfoBean> samples = new ArrayList<MemoryCpuInfoBean>();
    /**
     * -1 means no sample has been taken yet, so the first sample gets no CPU share.
     */
    private long lastCpuMs = -1;
    private long lastSampleMs;

    private InteractCollector() {
    }

    public static InteractCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            open.clear();
            methods.clear();
            threads.clear();
            samples.clear();
        }
    }

    synchronized void beginMethod(String view, String method) {
        if (!enabled || view == null) {
            return;
        }
        MethodInfoBean info = new MethodInfoBean();
        info.mName = view + "/" + method;
        info.mThreadId = Thread.currentThread().getId();
        info.mStartTimeUs = HarvestClock.nowUs();
        open.put(info.mName + "@" + info.mThreadId, info);
    }

    synchronized void endMethod(String view, String method) {
        if (!enabled || view == null) {
            return;
        }
        MethodInfoBean info = open.remove(view + "/" + method + "@" + Thread.currentThread().getId());
        if (info != null) {
            add(info, HarvestClock.nowUs());
        }
    }

    /** A method traced by an instrumentation hook, begun at startUs; a null view: the current page. */
    public void recordMethod(String view, String method, long startUs) {
        // The current view is looked up before this collector's lock is taken, so the two
        // collectors' locks are never held at once here.
        if (view == null) {
            view = ActivityCollector.getInstance().currentViewName();
        }
        synchronized (this) {
            if (!enabled) {
                return;
            }
            MethodInfoBean info = new MethodInfoBean();
            // With no page view open, the method is filed as "Application/" plus the method name.
            info.mName = (view == null ? "Application" : view) + "/" + method;
            info.mThreadId = Thread.currentThread().getId();
            info.mStartTimeUs = startUs;
            add(info, HarvestClock.nowUs());
        }
    }

    public static long nowUs() {
        return HarvestClock.nowUs();
    }

    private void add(MethodInfoBean info, long endUs) {
        info.mEndTimeUs = endUs;
        methods.add(info);
        // Worked example: at 500 methods, adding the 501st removes the oldest. remove(0) shifts
        // the whole list each time.
        if (methods.size() > MAX_METHODS) {
            methods.remove(0);
        }
        Thread thread = Thread.currentThread();
        if (!threads.containsKey(thread.getId())) {
            ThreadInfoBean threadInfo = new ThreadInfoBean();
            threadInfo.mId = thread.getId();
            threadInfo.mName = thread.getName();
            threads.put(threadInfo.mId, threadInfo);
        }
        sample(endUs);
    }

    /** Memory in KB and the share of CPU time since the last sample, in percent. */
    private void sample(long nowUs) {
        long nowMs = SystemClock.elapsedRealtime();
        long cpuMs = Process.getElapsedCpuTime();
        MemoryCpuInfoBean info = new MemoryCpuInfoBean();
        info.mStartTimeUs = nowUs;
        Runtime runtime = Runtime.getRuntime();
        // Java heap in use plus allocated native heap, in bytes, converted to KB as a float.
        info.mAppMemory = (runtime.totalMemory() - runtime.freeMemory() + Debug.getNativeHeapAllocatedSize()) / 1024f;
        // No CPU share is computed for the first sample, or when elapsed time has not advanced,
        // which also keeps the divisor above 0. Worked example: 30 ms of CPU over 120 ms of wall
        // time gives 25%. CPU time summed over several threads can exceed wall time, so the result
        // is capped at 100.
        if (lastCpuMs >= 0 && nowMs > lastSampleMs) {
            info.mAppCpu = Math.min(100f, 100f * (cpuMs - lastCpuMs) / (nowMs - lastSampleMs));
        }
        lastCpuMs = cpuMs;
        lastSampleMs = nowMs;
        samples.add(info);
        if (samples.size() > MAX_METHODS) {
            samples.remove(0);
        }
    }

    /** Takes the methods, threads and samples recorded up to the end of this page view (none without one). */
    public synchronized InteractResultBean collectInteractResult(ActivityResultBean activityResult) {
        if (activityResult == null) {
            return null;
        }
        long untilUs = activityResult.mEndTimeUs;
        InteractResultBean result = new InteractResultBean();
        result.mMethodInfo = new ArrayList<MethodInfoBean>();
        // Iterates a copy because entries are removed from methods inside the loop. Removing while
        // iterating the list itself would throw ConcurrentModificationException.
        for (MethodInfoBean info : new ArrayList<MethodInfoBean>(methods)) {
            // Selection is by start time only. Anything begun at or before the page view's end is
            // taken, including leftovers from earlier page views and methods that ended later.
            // Methods from later page views stay for the next call.
            if (info.mStartTimeUs <= untilUs) {
                result.mMethodInfo.add(info);
                methods.remove(info);
            }
        }
        result.mMemoryCpuInfo = new ArrayList<MemoryCpuInfoBean>();
        for (MemoryCpuInfoBean info : new ArrayList<MemoryCpuInfoBean>(samples)) {
            if (info.mStartTimeUs <= untilUs) {
                result.mMemoryCpuInfo.add(info);
                samples.remove(info);
            }
        }
        // Threads are copied, not removed, so every result lists all threads seen since the
        // collector was enabled.
        result.mThreadInfo = new ArrayList<ThreadInfoBean>(threads.values());
        return result;
    }
}
