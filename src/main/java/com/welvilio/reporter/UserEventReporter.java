/*
 * Static methods record user crashes, logs, events and activity actions, each gated by AgentConfig
 * flags. Crashes are persisted through UserCrashStore, while logs, events and activities go to
 * in-memory queues reached through holder singletons. The instance methods drain these stores into
 * beans for reporting: polling the queues delivers each log and event once. Saved crashes stay on
 * disk and are tracked in pendingCrashIds until clearSavedCrashes deletes them.
 */
package com.welvilio.reporter;

import com.welvilio.agent.android.comm.data.ActionActivityBean;
import com.welvilio.agent.android.comm.data.ActionActivityResultBean;
import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedLogBean;
import com.welvilio.agent.android.comm.data.NetStateInfoBean;
import com.welvilio.agent.android.comm.data.SessionBean;
import com.welvilio.agent.android.util.CommonUtils;
import com.welvilio.common.LogUtil;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.config.BaseModule;
import com.welvilio.json.JSONException;
import com.welvilio.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Collects user defined crashes, logs, events and activity actions for reporting.
 */

public final class UserEventReporter extends BaseModule{
    public UserEventReporter(Agent agent) {
        super(agent);
    }

    /**
     * All three arguments are required; a null in any of them drops the crash.
     */
    public static void recordCrash(String errorName, String causedBy, String errorDump) {
        if (isReportingDisabled()) {
            return;
        }
        if (errorName == null || causedBy == null || errorDump == null) {
            return;
        }

        UserCrashStore store = UserCrashStore.getInstance();
        // Example: causedBy "NPE" with dump "at X" gives causedBy "Caused by: NPE" and stackTrace
        // "Caused by: NPE\r\nat X".
        causedBy = "Caused by: " + causedBy;
        String stackTrace = causedBy + "\r\n" + errorDump;
        DefinedCrashLogBean definedCrashLog = store.buildCrashRecord(errorName, causedBy, stackTrace);
        store.saveCrash(definedCrashLog);
    }

    public static void recordLog(String key, String info) {
        if (isReportingDisabled()) {
            return;
        }
        DefinedLogQueueHolder.INSTANCE.offerLog(key, info);
    }

    private static boolean isReportingDisabled() {
        // Recording goes ahead only when both isLogEnabled and isDnsCheckEnabled are true.
        return !(AgentConfig.getInstance().isLogEnabled() && AgentConfig.getInstance().isDnsCheckEnabled());
    }

    public static void recordEvent(String action, String eventName) {
        recordEventWithParams(action, eventName, null);
    }

    public static void recordEventWithParams(String eventId, String eventName, Map<String, Object> params) {
        // Events also need session reporting to be enabled.
        if (isReportingDisabled() || !AgentConfig.getInstance().isSessionReportEnabled()) {
            return;
        }
        CustomEventQueueHolder.INSTANCE.offerEvent(eventId, eventName, params);
    }

    public static void startActivity(String mActivityId, String mActivityName) {
        // Activities also need action-activity tracking to be enabled.
        if (isReportingDisabled() || !AgentConfig.getInstance().isActionActivityEnabled()) {
            return;
        }
        ActivityTrackerHolder.INSTANCE.beginActivity(mActivityId, mActivityName);
    }
    
    public static void endActivity(String mActivityId, String mActivityName) {
        if (isReportingDisabled() || !AgentConfig.getInstance().isActionActivityEnabled()) {
            return;
        }
        // Only the name is passed on, so an activity is closed by name and the id is not checked.
        ActivityTrackerHolder.INSTANCE.endActivity(mActivityName);
    }

    public static void clearSavedCrashes() {
        // Deletes every id that getSavedCrashes handed out and then clears the list; ids never
        // handed out stay stored.
        for (String crashId : UserCrashStore.getInstance().pendingCrashIds) {
            UserCrashStore.getInstance().removeCrash(crashId);
        }
        UserCrashStore.getInstance().pendingCrashIds.clear();
    }

    public final List<DefinedCrashLogBean> getSavedCrashes() {
        DefinedCrashLogBean definedCrash = null;
        UserCrashStore store = UserCrashStore.getInstance();
        List<StoredCrash> crashes = store.loadCrashes();
        logger.info("Get user saved crash records : " + crashes.size());
        // The keep time is in seconds. Example with the default: a crash saved 4 days ago gives
        // 345600 seconds, which is at least 259200, so it is deleted instead of returned.
        int timeout = LogUtil.getIntConfig(agent.getConfig(), "CrashKeepTime", "crashKeepTime");
        List<DefinedCrashLogBean> list = new ArrayList<DefinedCrashLogBean>();

        if (timeout <= 0) {
            timeout = 259200;//3day
        }
        if (null != crashes && crashes.size() > 0) {
            for (StoredCrash crash : crashes) {
                //过期处理
                if (((System.currentTimeMillis() - crash.savedTime) / 1000) >= timeout) {
                    store.removeCrash(crash.key);
                    continue;
                }
                try {
                    // Ids already pending are skipped, so calling this again before
                    // clearSavedCrashes returns no duplicates. An entry that fails to decode is
                    // printed and skipped, and it stays stored.
                    definedCrash = (DefinedCrashLogBean) CommonUtils.fromJson(LogUtil.decode(crash.data), DefinedCrashLogBean.class);

                    if (!store.pendingCrashIds.contains(definedCrash.mCrashId)) {
                        list.add(definedCrash);
                        store.addPendingId(definedCrash.mCrashId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static List<DefinedLogBean> getDefinedLogs() {
        List<DefinedLogBean> list = new ArrayList<DefinedLogBean>();
        Queue<LogRecord> logQueue = DefinedLogQueueHolder.INSTANCE.getLogQueue();
        LogRecord logRecord;
        DefinedLogBean definedLog;

        // Polling empties the queue, so each log is returned only once.
        while (!logQueue.isEmpty()) {
            logRecord = logQueue.poll();
            definedLog = new DefinedLogBean();
            definedLog.mStartTimeUs = logRecord.startTimeUs;
            definedLog.mDefineInfo = logRecord.defineInfo;
            definedLog.mMemberId = logRecord.memberId;
            list.add(definedLog);
        }
        return list;
    }

    public final List<SessionBean> getSessions() {
        List<SessionBean> list = new ArrayList<SessionBean>();
        Queue<EventRecord> eventQueue = CustomEventQueueHolder.INSTANCE.getEventQueue();
        EventRecord eventRecord;
        SessionBean sessionBean;
        String keyValueJson;

        while (!eventQueue.isEmpty()) {
            eventRecord = eventQueue.poll();
            sessionBean = new SessionBean();
            sessionBean.mEventId = eventRecord.eventId;
            sessionBean.mEventName = eventRecord.eventName;
            sessionBean.mEventStartTimeUs = eventRecord.startTimeUs;
            if (eventRecord.keyValue != null) {
                keyValueJson = toJson(eventRecord.keyValue);
                sessionBean.mKeyValue = keyValueJson;
            }
            // The network state is read when the queue is drained, not when the event was
            // recorded.
            sessionBean.mDeviceNetStateInfo = agent.getNetworkMonitor().getNetStateInfo();
            list.add(sessionBean);
            if (AgentConfig.reportEnabled) {
                logger.info(sessionBean.toString());
            }
        }
        return list;
    }

    private String toJson(Map<String, Object> paramMap) {
        JSONObject kvObj = new JSONObject();

        for (Map.Entry<String, Object> e : paramMap.entrySet()) {
            String key = e.getKey();
            Object val;
            // Strings and numbers are stored as they are. Any other value goes in as its
            // toString(), and a null value leaves the key out.
            if ((val = e.getValue()) instanceof String || val instanceof Number) {
                val = e.getValue();
            } else if (val != null) {
                val = e.getValue().toString();
            }

            // A failing put is logged, and the remaining entries are still added.
            try {
                kvObj.put(key, val);
            } catch (JSONException ex) {
                logger.error("event param error", ex);
            }
        }

        return kvObj.toString();
    }

    /**
     * Each iteration peeks the head and polls the previous record only on the next pass, so the
     * last record stays queued and marked reported. On the next call it is skipped as output but
     * becomes mLastActionActivity for the first new record. Example: queue [A reported, B, C]
     * yields B (last A) and C (last B), and leaves [C].
     */
    public final List<ActionActivityResultBean> getActionActivities(boolean mIsQuit) {
        List<ActionActivityResultBean> list;

        list = new ArrayList<ActionActivityResultBean>();
        Queue<ActivityRecord> activityQueue = ActivityTrackerHolder.INSTANCE.getActivityQueue();
        // On quit with nothing unreported queued, the open activity is closed first so it can still be
        // reported. Because size is read afterwards, that record is counted.
        if ((activityQueue.isEmpty() || (activityQueue.size() == 1 && activityQueue.peek().reported)) && mIsQuit) {
            ActivityTrackerHolder.INSTANCE.finishCurrentActivity();
        }

        int i = 0;
        ActionActivityBean actionActivity = null;
        ActionActivityBean lastActionActivity = null;
        ActivityRecord activityRecord = null;
        ActionActivityResultBean actionActivityResult;
        NetStateInfoBean netStateInfo = agent.getNetworkMonitor().getNetStateInfo();
        int size = activityQueue.size();

        for (i = 0; i < size; i++) {
            if (activityRecord != null) {
                lastActionActivity = actionActivity;
                activityQueue.poll();
            }
            activityRecord = activityQueue.peek();
            actionActivity = new ActionActivityBean();
            actionActivity.mActivityId = activityRecord.activityId;
            actionActivity.mActivityName = activityRecord.activityName;
            actionActivity.mStartTimeUs = activityRecord.startTimeUs;
            actionActivity.mEndTimeUs = activityRecord.endTimeUs;

            if (!activityRecord.reported) {
                actionActivityResult = new ActionActivityResultBean();
                actionActivityResult.mActionActivity = actionActivity;
                actionActivityResult.mLastActionActivity = lastActionActivity;
                actionActivityResult.mNetStateInfo = netStateInfo;
                // Only the final record of a quitting call carries the quit flag.
                if (mIsQuit && i == (size - 1)) {
                    actionActivityResult.mIsQuit = mIsQuit;
                }

                activityRecord.reported = true;
                list.add(actionActivityResult);
            }
        }
        return list;
    }

}
