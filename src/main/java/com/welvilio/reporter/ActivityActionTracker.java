/*
 * Keeps at most one open activity and queues activities once they are closed, for later reporting.
 * beginActivity fills in the current record, creating it only when none is open. endActivity
 * closes the record only when the name matches. finishCurrentActivity closes whatever is open. The
 * queue is a ConcurrentLinkedQueue that the reporter drains through getActivityQueue.
 */
package com.welvilio.reporter;

import com.welvilio.config.AgentConfig;
import com.welvilio.logging.AgentLogger;
import com.welvilio.logging.LoggerFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ActivityActionTracker extends BaseStore{
    private AgentLogger logger = null;
    private ActivityRecord currentActivity = null;
    private Queue<ActivityRecord> activityQueue = null;

    ActivityActionTracker() {
        logger = LoggerFactory.getLogger();
        activityQueue = new ConcurrentLinkedQueue<ActivityRecord>();
    }

    public final boolean beginActivity(String mId, String mName) {
        boolean isSuccess = false;

        if (mName != null && mName.length() > 0) {
            // An activity begun while another is still open reuses the same record, so the earlier
            // one is overwritten and never queued; reported is reset so the record counts as new.
            if (this.currentActivity == null)
                this.currentActivity = new ActivityRecord(this);
            currentActivity.startTimeUs = AgentConfig.getUptimeMicros();
            currentActivity.activityName = mName;
            currentActivity.activityId = mId;
            currentActivity.reported = false;
            isSuccess = true;
        }
        return isSuccess;
    }

    public final boolean endActivity(String mName) {
        boolean isSuccess = false;

        if (mName != null && mName.length() > 0) {
            if (currentActivity != null) {
                // A name that does not match only logs a warning, leaves the open activity as it
                // is and returns false.
                if (!mName.equals(currentActivity.activityName)) {
                    logger.warn(mName + " != " + currentActivity.activityName);
                } else {
                    currentActivity.endTimeUs = AgentConfig.getUptimeMicros();
                    // The result is the queue's offer result, and clearing the current record
                    // makes the next beginActivity create a new one.
                    isSuccess = activityQueue.offer(currentActivity);
                    currentActivity = null;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Unlike endActivity, this checks no name; it returns false when nothing is open.
     */
    public final boolean finishCurrentActivity() {
        boolean isSuccess = false;

        if (null != this.currentActivity) {
            this.currentActivity.endTimeUs = AgentConfig.getUptimeMicros();
            isSuccess = activityQueue.offer(currentActivity);
            this.currentActivity = null;
        }
        return isSuccess;
    }

    public final Queue<ActivityRecord> getActivityQueue() {
        return activityQueue;
    }

}
