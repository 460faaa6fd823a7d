/*
 * Installs itself as the process-wide default handler for uncaught exceptions, remembering the
 * handler it replaced. On a crash it builds a CrashLogBean from the error, the thread, device and
 * network state and up to ten other threads' stacks, saves it through CrashDataStore, then uploads
 * it on a separate thread, waiting at most five seconds, before the old handler runs.
 */
package com.welvilio.crash;

import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.data.OtherThreadBean;
import com.welvilio.agent.android.comm.upload.UploadExecutor;
import com.welvilio.agent.android.util.CommonUtils;
import com.welvilio.common.CrashTrailUtil;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.log.AgentLogger;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.session.SessionInfo;
import com.welvilio.settings.Uploader;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Catches the app's uncaught exceptions: the crash is kept (CrashDataStore) and sent at once, then
 * the handler that was there before runs as it would have.
 */
public final class CrashCollector implements Thread.UncaughtExceptionHandler {
    private static final int MAX_OTHER_THREADS = 10;
    private static final long UPLOAD_WAIT_MS = 5000;

    public final AgentLogger logger = LoggerFactory.getLogger();
    private final Agent agent;
    private final UploadExecutor uploadExecutor;
    private Thread.UncaughtExceptionHandler previous;

    public CrashCollector(Agent agent, UploadExecutor uploadExecutor) {
        this.agent = agent;
        this.uploadExecutor = uploadExecutor;
    }

    public synchronized void start() {
        // Installs only once: a second start keeps the handler saved the first time and never
        // saves this object as previous, which would make the crash path call itself.
        if (previous == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public synchronized void stop() {
        // The old handler is put back only if this is still the default; a handler installed after
        // this one is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        previous = null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            // Saved to the device first, so a crash whose upload does not finish in time is still
            // sent after the next start.
            CrashDataStore.getInstance().saveCrashLog(buildCrashLog(thread, error));
            Thread upload = new Thread("WelvilioCrashUpload") {
                @Override
                public void run() {
                    uploadExecutor.addCrashUploadData();
                    uploadExecutor.executeUpload(5);
                }
            };
            upload.start();
            // The crashing thread waits up to 5 s for the upload and then goes on, whether it
            // finished or not.
            upload.join(UPLOAD_WAIT_MS);
        } catch (Throwable t) {
            // A failure while recording is logged, and the old handler still runs below.
            logger.error("crash not recorded", t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }

    private CrashLogBean buildCrashLog(Thread thread, Throwable error) {
        CrashLogBean crash = new CrashLogBean();
        // Crash time is in microseconds: 12 ms becomes 12,000.
        crash.mCrashTime = System.currentTimeMillis() * 1000;
        crash.mCrashId = UUID.randomUUID().toString();
        crash.mErrorName = error.getClass().getName();
        // Walks to the innermost cause, stopping at an error that is its own cause; mErrorName
        // still names the outer error, and mErrorDump holds the outer error's full trace with its
        // causes.
        Throwable cause = error;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        crash.mCausedBy = cause.toString();
        crash.mErrorDump = stackOf(error);
        crash.mThreadId = thread.getId();
        crash.mThreadName = thread.getName();
        crash.mCrashTrail = CrashTrailUtil.getCrashTrail(AgentConfig.getUptimeMicros());
        crash.mDeviceStateInfo = agent.getDeviceCollector().getDeviceStateInfo();
        crash.mAccessMode = SessionInfo.toAccessMode(agent.getDeviceCollector().getNetworkInfo().getAccessType());
        crash.mAppVersion = Agent.getAppVersion();
        crash.mSdkVersion = Uploader.SDK_VERSION;
        if (AgentConfig.getInstance().isSystemLogcat()) {
            crash.mLogcatInfo = CommonUtils.getLogcat(1000);
        }
        crash.mOtherThreadsInfo = new ArrayList<OtherThreadBean>();
        for (Map.Entry<Thread, StackTraceElement[]> other : Thread.getAllStackTraces().entrySet()) {
            // The crashed thread is left out, and after ten others the loop goes on without
            // adding, so mOtherThreadsInfo has at most MAX_OTHER_THREADS entries.
            if (other.getKey() == thread || crash.mOtherThreadsInfo.size() >= MAX_OTHER_THREADS) {
                continue;
            }
            OtherThreadBean bean = new OtherThreadBean();
            bean.mThreadId = other.getKey().getId();
            bean.mThreadName = other.getKey().getName();
            StringBuilder dump = new StringBuilder();
            for (StackTraceElement frame : other.getValue()) {
                dump.append("\tat ").append(frame).append('\n');
            }
            bean.mThreadDump = dump.toString();
            crash.mOtherThreadsInfo.add(bean);
        }
        return crash;
    }

    private static String stackOf(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
