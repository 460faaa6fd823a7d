/*
 * Holds one running agent per process, reached through getRunning, and drives all its uploads
 * through messages handled on the handler that SettingsStore hands out. start builds the parts in
 * order, installs the crash handler and the page and lifecycle listeners, marks itself running and
 * posts MSG_CONFIG. handleMessage then fetches settings, retrying every minute until that
 * succeeds, applies them and starts the upload timer. Page ends, going to the background, WebView
 * data and the timer all arrive as message codes, and every message is dropped once this agent is
 * no longer the running one.
 */
package com.welvilio.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.welvilio.agent.android.comm.data.ActivityResultBean;
import com.welvilio.agent.android.comm.upload.UploadExecutor;
import com.welvilio.agent.android.harvest.ActivityCollector;
import com.welvilio.agent.android.harvest.DeviceCollector;
import com.welvilio.agent.android.harvest.InteractCollector;
import com.welvilio.agent.android.harvest.NetworkMonitor;
import com.welvilio.agent.android.harvest.TrafficCollector;
import com.welvilio.agent.android.util.ContextHolder;
import com.welvilio.agent.android.webview.WebviewCollector;
import com.welvilio.crash.CrashCollector;
import com.welvilio.fps.FpsLagMonitor;
import com.welvilio.lifecycle.LifecycleListener;
import com.welvilio.lifecycle.LifecycleRegistry;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.logging.AgentLogger;
import com.welvilio.net.NetCollector;
import com.welvilio.reporter.UserEventReporter;
import com.welvilio.settings.ConfigExecutor;

/**
 * The running agent: its parts, and the work on its own thread. It first fetches its settings from
 * the config server, then sends what its parts collected to the upload server: a record for each
 * ended page view, a round on a timer, when the app goes to the background and after a crash.
 */
public final class Agent {
    /** Messages of the agent's thread; 1 to 5 are UploadExecutor's upload types. */
    static final int MSG_CONFIG = 0;
    static final int MSG_TIMER = 3;
    static final int MSG_PAGE_ENDED = 6;
    /**
     * Handled by running upload type 4, the same type a WebView data update posts.
     */
    static final int MSG_RETRY = 8;
    /**
     * One minute between failed settings fetches; see the MSG_CONFIG case.
     */
    private static final long CONFIG_RETRY_MS = 60 * 1000L;

    /**
     * Set at the end of a successful start and cleared first thing in shutdown; volatile so the
     * handler thread and callers see the change. handleMessage and shutdown compare against it to
     * tell whether this instance is still the live one.
     */
    private static volatile Agent running;
    /**
     * Static copies for code that has no Agent reference; start sets them and shutdown leaves them
     * set.
     */
    private static String appVersion;
    private static DeviceCollector deviceInfo;

    private final AgentLogger logger = LoggerFactory.getLogger();
    private final Context context;
    private final UserOptions userOptions;
    private final SettingsStore settingsStore = new SettingsStore();
    private final DeviceCollector deviceCollector;
    private final NetworkMonitor networkMonitor;
    private final TrafficCollector trafficCollector = new TrafficCollector();
    private ConfigExecutor configExecutor;
    private UploadExecutor uploadExecutor;
    private CrashCollector crashCollector;
    private UserEventReporter customDataCollector;
    private NetCollector netCollector;
    private WebviewCollector webviewCollector;
    private FpsLagMonitor fpsLagMonitor;
    /**
     * onBackground posts message 2, which the default case of handleMessage turns into
     * executeUpload(2); coming to the foreground does nothing.
     */
    private final LifecycleListener lifecycle = new LifecycleListener() {
        @Override
        public void onForeground() {
        }

        @Override
        public void onBackground() {
            getHandler().sendEmptyMessage(2);
        }
    };

    public Agent(Context context, UserOptions userOptions) {
        // Prefers the application context, so the agent, which outlives any one screen, does not
        // hold on to whatever context was passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userOptions = userOptions;
        this.networkMonitor = new NetworkMonitor(this.context);
        this.deviceCollector = new DeviceCollector(this.context, networkMonitor);
    }

    public static Agent getRunning() {
        return running;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static DeviceCollector getDeviceInfo() {
        return deviceInfo;
    }

    /** Sets up the parts and starts the agent's thread with the settings fetch; false if it can't run. */
    public synchronized boolean start() {
        // A second start, on this or any other instance, is refused while one agent runs.
        if (running != null) {
            return false;
        }
        ContextHolder.setContext(context);
        AgentConfig config = AgentConfig.getInstance();
        config.setToken(userOptions.getAppKey());
        // Without locally loaded settings the agent does not start and none of the parts below are
        // built.
        if (!config.loadConfig()) {
            return false;
        }
        AgentLogger.setDebugEnabled(AgentConfig.debugMode);
        // A version given in the settings wins; otherwise the package's versionName is used, or
        // null when the package manager can't find the package.
        appVersion = config.getAppVersion() != null ? config.getAppVersion() : readVersionName();
        deviceInfo = deviceCollector;
        // init runs before any getHandler call below, since getHandler asks this store for the
        // handler.
        settingsStore.init(this);
        configExecutor = new ConfigExecutor(this);
        // UploadExecutor needs the config executor and CrashCollector needs the upload executor,
        // so they are built in this order.
        uploadExecutor = new UploadExecutor(this, configExecutor);
        crashCollector = new CrashCollector(this, uploadExecutor);
        customDataCollector = new UserEventReporter(this);
        netCollector = new NetCollector(this);
        webviewCollector = new WebviewCollector(this);
        fpsLagMonitor = new FpsLagMonitor(this);
        // New WebView data posts message 4, which handleMessage passes to executeUpload(4).
        webviewCollector.setListener(new BaseModule.DataListener() {
            @Override
            public void onDataUpdated() {
                getHandler().sendEmptyMessage(4);
            }
        });
        // The crash handler depends only on the locally loaded settings; the other collectors wait
        // for the fetched settings in applyConfig.
        if (config.isCrashReportEnabled()) {
            crashCollector.start();
        }
        ActivityCollector.getInstance().start(new ActivityCollector.Listener() {
            @Override
            public void onActivityEnded(ActivityResultBean activityResult) {
                getHandler().sendEmptyMessage(MSG_PAGE_ENDED);
            }
        });
        LifecycleRegistry.register(lifecycle);
        // running is set before the first message is posted, because handleMessage drops every
        // message while running is not this agent.
        running = this;
        getHandler().sendEmptyMessage(MSG_CONFIG);
        return true;
    }

    private String readVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Turns on the parts the fetched settings ask for. */
    private void applyConfig() {
        AgentConfig config = AgentConfig.getInstance();
        // Reloads the settings before the checks below, which read them from AgentConfig.
        config.loadConfig();
        // Interaction tracing runs only when both the app's option and the settings allow it.
        InteractCollector.getInstance().setEnabled(userOptions.isInteractTraceEnabled() && config.isInteractReportEnabled());
        // Parts are only started here, never stopped; shutdown stops them all.
        if (config.isWebViewReportEnabled()) {
            webviewCollector.startCollector();
        }
        if (config.isSoLoadEnabled()) {
            netCollector.start();
        }
        if (config.isLagEnabled()) {
            fpsLagMonitor.startMonitor();
        }
    }

    /** Stops every part; what was not sent stays unsent. */
    public synchronized void shutdown() {
        if (running != this) {
            return;
        }
        // Cleared first, so any message still queued or being handled finds running changed and is
        // ignored.
        running = null;
        LifecycleRegistry.unregister(lifecycle);
        ActivityCollector.getInstance().stop();
        InteractCollector.getInstance().setEnabled(false);
        crashCollector.stop();
        netCollector.stop();
        webviewCollector.stopCollector();
        fpsLagMonitor.stopMonitor();
        // Drops queued messages, including a pending timer and a pending settings retry, so no
        // further round is run by this agent.
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the agent's handler thread with the message code; codes without a case of their own,
     * such as 2 from going to the background and 4 from WebView data, go straight to executeUpload
     * with the same value.
     */
    void handleMessage(int what) {
        if (running != this) {
            return;
        }
        switch (what) {
            case MSG_CONFIG:
                // Only a successful fetch applies the settings and starts the timer; a failure
                // posts MSG_CONFIG again after CONFIG_RETRY_MS, so without a fetch the agent
                // retries once a minute and no timer round runs.
                if (configExecutor.fetchConfig()) {
                    applyConfig();
                    getHandler().sendEmptyMessageDelayed(MSG_TIMER, configExecutor.getUploadConfig().getUploadIntervalMs());
                } else {
                    logger.warn("config not fetched, retry later");
                    getHandler().sendEmptyMessageDelayed(MSG_CONFIG, CONFIG_RETRY_MS);
                }
                break;
            case MSG_TIMER:
                // Timer rounds use upload type 3, the same value as MSG_TIMER.
                uploadExecutor.executeUpload(3);
                // Any timer message already queued is removed before the next is posted, so at
                // most one timer is pending, and the interval is read again from the upload
                // settings each round.
                getHandler().removeMessages(MSG_TIMER);
                getHandler().sendEmptyMessageDelayed(MSG_TIMER, configExecutor.getUploadConfig().getUploadIntervalMs());
                break;
            case MSG_PAGE_ENDED:
                uploadExecutor.addNewUploadData(true, true);
                break;
            case MSG_RETRY:
                uploadExecutor.executeUpload(4);
                break;
            default:
                uploadExecutor.executeUpload(what);
                break;
        }
    }

    public Context getContext() {
        return context;
    }

    public AgentConfig getConfig() {
        return AgentConfig.getInstance();
    }

    public Handler getHandler() {
        return settingsStore.getHandler();
    }

    public UserOptions getUserOptions() {
        return userOptions;
    }

    public ConfigExecutor getConfigManager() {
        return configExecutor;
    }

    public ActivityCollector getActivityCollector() {
        return ActivityCollector.getInstance();
    }

    public InteractCollector getInteractCollector() {
        return InteractCollector.getInstance();
    }

    public DeviceCollector getDeviceCollector() {
        return deviceCollector;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public TrafficCollector getTrafficCollector() {
        return trafficCollector;
    }

    public CrashCollector getCrashCollector() {
        return crashCollector;
    }

    public UserEventReporter getCustomDataCollector() {
        return customDataCollector;
    }

    public NetCollector getNetCollector() {
        return netCollector;
    }

    public WebviewCollector getWebviewCollector() {
        return webviewCollector;
    }
}
