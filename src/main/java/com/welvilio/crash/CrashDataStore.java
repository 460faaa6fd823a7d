/*
 * Keeps a single crash, the newest, in memory and as JSON in private SharedPreferences. The crash
 * path saves it, an upload takes it with getCrashLog and clearCrashLog, and onUploadFinished
 * deletes the stored copy once the server has answered.
 */
package com.welvilio.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.util.CommonUtils;
import com.welvilio.agent.android.util.ContextHolder;

/**
 * The app's last crash, kept on the device until an upload that carried it was answered, so a
 * crash that could not be sent before the process died goes with the next start.
 */
public final class CrashDataStore {
    private static final String PREFS = "WelvilioCrashStore";
    private static final String KEY = "crash";
    private static final CrashDataStore INSTANCE = new CrashDataStore();

    private CrashLogBean crashLog;
    private CrashLogBean handedOut;
    private boolean loaded;

    private CrashDataStore() {
    }

    public static CrashDataStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void saveCrashLog(CrashLogBean crash) {
        crashLog = crash;
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // commit writes synchronously, so the crash is on disk before the crashing process
            // goes on.
            prefs.edit().putString(KEY, CommonUtils.toJson(crash)).commit();
        }
    }

    /** The crash not yet sent, or null. */
    public synchronized CrashLogBean getCrashLog() {
        // Stored data is read once; while no context is available, loaded stays false and the next
        // call tries again.
        if (!loaded) {
            SharedPreferences prefs = prefs();
            String json = prefs == null ? null : prefs.getString(KEY, null);
            if (json != null) {
                crashLog = (CrashLogBean) CommonUtils.fromJson(json, CrashLogBean.class);
            }
            loaded = prefs != null;
        }
        handedOut = crashLog;
        return crashLog;
    }

    /** The crash went into a record: it is not given out again. */
    public synchronized void clearCrashLog() {
        crashLog = null;
    }

    /** The server answered an upload: the crash given out last is sent and leaves the device. */
    public synchronized void onUploadFinished() {
        if (handedOut == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        // The stored copy goes only if no newer crash was saved since: getCrashLog gives out A and
        // clearCrashLog runs, then crash B is saved, so crashLog is B, not A, and B stays stored
        // for a later upload.
        if (prefs != null && (crashLog == null || crashLog == handedOut)) {
            prefs.edit().remove(KEY).commit();
        }
        if (crashLog == handedOut) {
            crashLog = null;
        }
        handedOut = null;
    }
}
