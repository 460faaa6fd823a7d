/*
 * Persists user-defined crash records in a private SharedPreferences file, keyed by crash id. Each
 * value is the crash JSON run through LogUtil.encode, then Base64, then CommonUtils.separator,
 * then the save time in milliseconds. loadCrashes reverses the split and the Base64 step into
 * StoredCrash objects, and removeCrash deletes one key. pendingCrashIds holds the ids already
 * handed out for reporting, so they can be deleted later. buildCrashRecord assembles a new record
 * from the agent's app version, device info and config.
 */
package com.welvilio.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.util.CommonUtils;
import com.welvilio.agent.android.util.ContextProvider;
import com.welvilio.common.CrashTrailUtil;
import com.welvilio.common.LogUtil;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.logging.AgentLogger;
import com.welvilio.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Persisted store for user defined crashes
 */
final class UserCrashStore extends BaseStore {
    /**
     * TAG is passed as the message when saveCrash logs a failure.
     */
    private static String TAG = "BRSDK-UCS";
    private AgentLogger logger = null;
    protected List<String> pendingCrashIds = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * The shared preferences are opened through ContextProvider, so a context must already be
     * available when the store is built.
     */
    UserCrashStore() {
        logger = LoggerFactory.getLogger();
        prefs = ContextProvider.getContext().getSharedPreferences("WelvilioUserCrashStore", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        pendingCrashIds = new ArrayList<String>();
    }

    /**
     * Returns the single shared instance held by UserCrashStoreHolder.
     */
    static UserCrashStore getInstance() {
        return UserCrashStoreHolder.INSTANCE;
    }

    protected final void addPendingId(String crashId) {
        pendingCrashIds.add(crashId);
    }

    public final boolean saveCrash(DefinedCrashLogBean definedCrashLog) {
        boolean isSuccess = false;
        String definedCrashLogJson;
        String definedCrashLogBytes;
        String prefsVal;

        // Writes lock on this instance, the same lock removeCrash takes.
        synchronized (this) {
            if (null != definedCrashLog) {
                try {
                    definedCrashLogJson = CommonUtils.toJson(definedCrashLog);
                    definedCrashLogBytes = Base64.encodeToString(LogUtil.encode(definedCrashLogJson), Base64.DEFAULT);
                    // The stored value has the form "<base64>" + separator + save millis, and
                    // loadCrashes splits it back into these two parts.
                    prefsVal = definedCrashLogBytes + CommonUtils.separator + System.currentTimeMillis();
                    prefsEditor.putString(definedCrashLog.mCrashId.toString(), prefsVal);
                    // commit writes synchronously before returning.
                    prefsEditor.commit();
                    logger.info("save user crash key : " + definedCrashLog.mCrashId.toString());
                    logger.info("Save user crash success.");
                    isSuccess = true;
                } catch (Exception e) {
                    logger.error(TAG, e);
                }
            }
        }
        return isSuccess;
    }

    public final List<StoredCrash> loadCrashes() {
        List<StoredCrash> commandList = new ArrayList<StoredCrash>();

        // Every entry in the file is read; values that are not Strings are skipped.
        Map<String, ?> map = prefs.getAll();
        for (String key : map.keySet()) {
            Object obj = map.get(key);
            if (obj != null && obj instanceof String) {
                try {
                    String restoredStr = (String) obj;
                    // String.split treats the separator as a regular expression. An entry without
                    // a second part, or one that does not parse, throws here and is logged and
                    // skipped but stays stored.
                    String[] parts = restoredStr.split(CommonUtils.separator);
                    long storedTime = Long.parseLong(parts[1]);
                    byte[] bytes = Base64.decode(parts[0], Base64.DEFAULT);
                    StoredCrash crash = new StoredCrash(this, key, bytes, storedTime);

                    commandList.add(crash);
                } catch (Exception e) {
                    logger.error("Exception encountered while deserializing crash", e);
                }
            }

        }
        return commandList;
    }

    public final void removeCrash(String key) {
        synchronized (this) {
            prefsEditor.remove(key);
            prefsEditor.commit();
            logger.info("remove user crash key : " + key);
        }
    }

    /**
     * Builds a crash record from the given details; returns null when the app version
     * or the device info is not available.
     */
    final DefinedCrashLogBean buildCrashRecord(String mErrorName, String mCausedBy, String mErrorDump) {
        DefinedCrashLogBean definedCrashLog = null;
        // A null result is handed on by recordCrash to saveCrash, which then stores nothing and
        // returns false.
        if (Agent.getAppVersion() == null || Agent.getDeviceInfo() == null) {
            return definedCrashLog;
        }

        definedCrashLog = new DefinedCrashLogBean();
        // The crash time is in microseconds: milliseconds times 1000.
        definedCrashLog.mCrashTime = System.currentTimeMillis() * 1000;
        definedCrashLog.mCausedBy = mCausedBy;
        definedCrashLog.mErrorName = mErrorName;
        definedCrashLog.mErrorDump = mErrorDump;

        // The random UUID is also the SharedPreferences key the record is saved under.
        definedCrashLog.mCrashId = UUID.randomUUID().toString();

        definedCrashLog.mDeviceStateInfo = Agent.getDeviceInfo().getDeviceStateInfo();
        // Logcat output is attached only when the config enables it.
        if (AgentConfig.getInstance().isSystemLogcat())
            definedCrashLog.mLogcatInfo = CommonUtils.getLogcat(1000);
        
        definedCrashLog.mLastAppVersion = Agent.getAppVersion();
        definedCrashLog.mCrashTrail = CrashTrailUtil.getCrashTrail(AgentConfig.getUptimeMicros());

        logger.info("DefinedCrashLogBean " + definedCrashLog);
        return definedCrashLog;
    }
}
