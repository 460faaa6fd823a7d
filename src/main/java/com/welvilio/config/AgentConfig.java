/*
 * Holds the agent's settings as one lazily created instance, plus static switches and clock bases,
 * and turns configured URLs into resolved address sets. Feature flags start from their field
 * defaults. loadConfig opens the private "configuration" preferences, keeps the reader and editor
 * in fields that SettingsStore reads and writes through, and then overwrites several flags from
 * stored values. resolveAddresses parses a URL, resolves its host by DNS, fills the config, upload
 * or tcping address set and persists the results through SettingsStore. The static clock helpers
 * report time relative to bases captured when the class loads, and the frame monitor uses them for
 * its lag timestamps.
 */
package com.welvilio.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.welvilio.agent.android.util.ContextHolder;
import com.welvilio.agent.android.util.IdGenerator;
import com.welvilio.log.AgentLogger;
import com.welvilio.log.ConsoleLogger;
import com.welvilio.logging.LoggerFactory;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Class that holds agent properties and data.
 */
public final class AgentConfig {

	public final static AgentLogger consoleLogger = new ConsoleLogger();
	private final static AgentLogger logger = LoggerFactory.getLogger();
	public static boolean httpEnabled = false;
	public static boolean reportEnabled = true;
	public static boolean debugMode = false;
	public static boolean fpsMonitorOn = false;
	public static boolean strictMode = false;

	public static Lock lock = new ReentrantLock();

	/**
	 * Reference points read from SystemClock when the class initialises. getUptimeMs, getElapsedMs
	 * and toUptimeMicros subtract them, so their results count from class load unless a setter
	 * rebases them.
	 */
	private static long uptimeBaseMs;
	private static long elapsedBaseMs;

	static {
		if (com.welvilio.agent.android.net.backup.BackupConfig.enabled) {
			uptimeBaseMs = SystemClock.uptimeMillis();
			elapsedBaseMs = SystemClock.elapsedRealtime();
		} else {
			uptimeBaseMs = SystemClock.uptimeMillis();
			elapsedBaseMs = SystemClock.elapsedRealtime();
		}
	}

	private String appId = "";
	private String configHost = "inisdk.acme.example";
	private String uploadHost = "inisdk.acme.example";
	/**
	 * Resolved "ip:port" strings for each target, filled by resolveAddresses. The static getters
	 * hand out these same set objects, so callers see later additions and clears.
	 */
	private Set<String> configAddrs = new HashSet<String>();
	private Set<String> uploadAddrs = new HashSet<String>();
	private Set<String> tcpingAddrs = new HashSet<String>();

	private String token = "";
	/**
	 * Null until resolveAddresses succeeds for a config URL (type 0); each such call replaces it
	 * with a newly generated id.
	 */
	private String sessionId;
	private String appVersion = null;
	private boolean ptraceEnabled = false;
	private boolean crashReportEnabled = true;
	private boolean dnsCheckEnabled = true;
	/**
	 * Final and true, so isSdkEnabled always returns true.
	 */
	private final boolean sdkEnabled = true;
	private boolean interactReportEnabled = false;
	private boolean trailActive = true;
	private boolean webViewReportEnabled = false;
	private boolean anrReportEnabled = false;

	private String configUrl = "https://sdkupload.acme.example/config/";

	private String tcpingServer = "203.0.113.38:80";
	private boolean tcpPingEnabled = true;
	private boolean toastEnabled = false;
	private boolean logEnabled = true;
	private boolean locationEnabled = false;
	private int maxFileSize = 10240;

	private String channelId = "";
	/**
	 * Defaults are a ping every 5000 ms and a session timeout of 300000 ms, which is five minutes.
	 */
	private int pingIntervalMs = 5000;
	private int sessionTimeoutMs = 300000;
	private int fpsLagLimit = 20;
	/**
	 * Read by FpsMonitor: a one-second window counts as a lag when at least 60 minus this many
	 * frames are dropped, so the default 40 means 20 or more.
	 */
	private int lagThreshold = 40;
	/**
	 * FpsLagMonitor adds this value times 1000 to each lag's microsecond start time; the default
	 * 5000 shifts it by 5,000,000.
	 */
	private int actionTimeoutMs = 5000;
	private float sampleSize = (float) 1400;
	private List<String> extraUrls = null;
	private String customData = "";

	/**
	 * Both stay null until loadConfig runs with a context. Every SettingsStore read and write goes
	 * through them, so before that point writes are dropped and reads return fixed fallbacks.
	 */
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	private float launchRate = 1.0f;
	// 控制参数列表
	private boolean safeGuardEnabled = true;
	private boolean soLoadEnabled = true;
	private boolean lagEnabled = false;
	private boolean instrumentEnabled = false;
	private boolean mergeEnabled = false;
	private boolean sessionReportEnabled = true;
	private boolean activityReportEnabled = false;
	private boolean actionActivityEnabled = false;
	private boolean jsBridgeEnabled = false;
	private boolean lowMemoryMode = false;
	private boolean allLaunch = false;
	private boolean systemLogcat = false;
	private boolean locationServiceEnabled = false;
	// 控制列表结语

	private static String[] ipAddresses;
	/**
	 * Set only by disableCrashTrail, to record that the trail features were switched off.
	 */
	private boolean crashTrailDone;

	public final boolean isLocationEnabled() {
		return locationEnabled;
	}

	private AgentConfig() {
	}

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and JVM class
	 * initialisation makes that creation happen once even with concurrent callers.
	 */
	private static class AgentConfigHolder {
		public static AgentConfig instance = new AgentConfig();
	}

	public static AgentConfig getInstance() {
		return AgentConfigHolder.instance;
	}

	public final void setMaxFileSize(int maxFileSizeVal) {
		maxFileSize = maxFileSizeVal;
	}

	public final int getMaxFileSize() {
		return maxFileSize;
	}

	public final void setLagThreshold(int lagThreshold) {
		this.lagThreshold = lagThreshold;
	}

	public final int getLagThreshold() {
		return lagThreshold;
	}

	public final void setActionTimeoutMs(int actionTimeoutMs) {
		this.actionTimeoutMs = actionTimeoutMs;
	}

	public final int getActionTimeoutMs() {
		return actionTimeoutMs;
	}

	public final void setSampleSize(float sampleSize) {
		this.sampleSize = sampleSize;
	}

	public final float getSampleSize() {
		return sampleSize;
	}

	public final void setInstrumentEnabled(boolean instrumentEnable) {
		this.instrumentEnabled = instrumentEnable;

	}

	public final boolean isInstrumentEnabled() {
		return this.instrumentEnabled;

	}

	public final void setFpsLagLimit(int fpsLimit) {
		this.fpsLagLimit = fpsLimit;
	}

	public final int getFpsLagLimit() {
		return this.fpsLagLimit;
	}

	public final boolean isSoLoadEnabled() {
		return soLoadEnabled;
	}

	public final void setSoLoadEnabled(boolean soLoadEnabled) {
		this.soLoadEnabled = soLoadEnabled;
	}

	public final boolean isLagEnabled() {
		return lagEnabled;
	}

	public final void setLagEnabled(boolean lagFpsEnabled) {
		this.lagEnabled = lagFpsEnabled;
	}

	public final boolean isCrashTrailDone() {
		return this.crashTrailDone;
	}

	public static long getUptimeBaseMs() {
		return uptimeBaseMs;
	}

	public static void setUptimeBaseMs(long uptimeBaseMs) {
		AgentConfig.uptimeBaseMs = uptimeBaseMs;
	}

	public static void setElapsedBaseMs(long elapsedBaseMs) {
		AgentConfig.elapsedBaseMs = elapsedBaseMs;
	}

	public final String getCustomData() {
		return customData;
	}

	public final void setCustomData(String customData) {
		this.customData = customData;
	}

	public final void setLocationEnabled(boolean locationEnable) {
		this.locationEnabled = locationEnable;
	}

	public final String getToken() {
		return token;
	}

	public static void syncConfig(int lastSyncMs) {
		AgentConfig config = AgentConfigHolder.instance;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setSafeGuardEnabled(boolean safeGuardEnabled) {
		this.safeGuardEnabled = safeGuardEnabled;
	}

	public final boolean isSafeGuardEnabled() {
		return this.safeGuardEnabled;
	}

	public final void setMergeEnabled(boolean mergeEnabled) {
		this.mergeEnabled = mergeEnabled;
	}

	public final void setSessionTimeoutMs(int sessionTimeoutMs) {
		this.sessionTimeoutMs = sessionTimeoutMs;
	}

	public final int getSessionTimeoutMs() {
		return this.sessionTimeoutMs;
	}

	public final void setCrashReportEnabled(boolean state) {
		crashReportEnabled = state;
	}

	public final void setPtraceEnabled(boolean state) {
		ptraceEnabled = state;
	}

	public final boolean isPtraceEnabled() {
		return ptraceEnabled;
	}

	public final void setInteractReportEnabled(boolean state) {
		logger.debug("report interact : " + state);
		interactReportEnabled = state;
	}

	public final boolean isInteractReportEnabled() {
		return interactReportEnabled;
	}

	public final void setWebViewReportEnabled(boolean state) {
		logger.debug("report Webview : " + state);
		webViewReportEnabled = state;
	}

	public final boolean isWebViewReportEnabled() {
		return webViewReportEnabled;
	}

	public final boolean isTrailActive() {
		return trailActive;
	}

	public final void setAnrReportEnabled(boolean state) {
		logger.debug("report ANR : " + state);
		anrReportEnabled = state;
	}

	public final boolean isAnrReportEnabled() {
		return anrReportEnabled;
	}

	/**
	 * Keeps the first non-null list itself rather than a copy, so later calls add into that
	 * caller's list object. Null arguments are ignored, and getExtraUrls returns null until a list
	 * arrives.
	 */
	public final void addExtraUrls(List<String> extraUrlList) {
		if (extraUrlList != null) {
			if (extraUrls == null) {
				extraUrls = extraUrlList;
			} else {
				extraUrls.addAll(extraUrlList);
			}
		}
	}

	public final List<String> getExtraUrls() {
		return extraUrls;
	}

	public final void setSessionReportEnabled(boolean state) {
		sessionReportEnabled = state;
	}

	public final boolean isSessionReportEnabled() {
		return this.sessionReportEnabled;
	}

	public final void setActionActivityEnabled(boolean state) {
		actionActivityEnabled = state;
	}

	public final boolean isActionActivityEnabled() {
		return actionActivityEnabled;
	}

	public final void setActivityReportEnabled(boolean state) {
		activityReportEnabled = state;
	}

	public final boolean isActivityReportEnabled() {
		return this.activityReportEnabled;
	}

	public final void setDnsCheckEnabled(boolean state) {
		dnsCheckEnabled = state;
	}

	public final boolean isAllLaunch() {
		return allLaunch;
	}

	public final void setPingConfig(boolean enable, int intervalMs) {
		tcpPingEnabled = enable;
		pingIntervalMs = intervalMs;
	}

	public final void setAppVersion(String versionName) {
		logger.debug("defined app version : " + versionName);
		appVersion = versionName;
	}

	/**
	 * Turns off trailActive, WebView and interaction reporting, soLoadEnabled and lagEnabled, and
	 * marks crashTrailDone. crashReportEnabled is left as it was.
	 */
	final void disableCrashTrail() {
		logger.debug("report CrashTrail : " + false);
		trailActive = false;
		setWebViewReportEnabled(false);
		setInteractReportEnabled(false);
		soLoadEnabled = false;
		lagEnabled = false;
		crashTrailDone = true;
	}

	public final void setAllLaunch(boolean state) {
		allLaunch = state;
	}

	public final void setLaunchRate(float rate) {
		launchRate = rate;
	}

	public final void setChannelId(String id) {
		channelId = id;
	}

	public final void setToastEnabled(boolean enable) {
		toastEnabled = enable;
	}

	public final boolean isToastEnabled() {
		return toastEnabled;
	}

	public final void setLogEnabled(boolean enable) {
		logEnabled = enable;
	}

	public final boolean isLogEnabled() {
		return logEnabled;
	}

	public final void setConfigUrl(String url) {
		if (url != null && url.startsWith("http://")) {
			httpEnabled = true;
		}
		configUrl = url;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	/**
	 * A non-empty channel id is returned as cached. Otherwise the manifest meta-data is read
	 * again; an empty result is stored, so the next call rechecks.
	 */
	public final String resolveChannelId(Context context) {
		if (channelId.length() > 0) {
			return channelId;
		}
		return channelId = readMetaData(context, "BR_CHANNEL_ID");
	}

	public final boolean isCrashReportEnabled() {
		return crashReportEnabled;
	}

	public final boolean isDnsCheckEnabled() {
		return dnsCheckEnabled;
	}

	public final boolean isTcpPingEnabled() {
		return tcpPingEnabled;
	}

	public final int getPingIntervalMs() {
		return pingIntervalMs;
	}

	public final boolean isSdkEnabled() {
		return sdkEnabled;
	}

	public final String getConfigUrl() {
		return configUrl;
	}

	public static String getDefaultValue() {
		return "";
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final String getAppId() {
		return appId;
	}

	/**
	 * SettingsStore calls have no effect until this runs, because they use the prefs and editor it
	 * assigns here first. Each flag falls back to the value its field starts with, so an empty
	 * store keeps the defaults. Returns false and changes nothing when ContextHolder has no
	 * context.
	 */
	protected final boolean loadConfig() {
		if (com.welvilio.agent.android.util.ContextHolder.getContext() != null) {
			prefs = com.welvilio.agent.android.util.ContextHolder.getContext().getSharedPreferences("configuration", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();

			crashReportEnabled = SettingsStore.getBoolean("configResponseCrash", true);
			interactReportEnabled = SettingsStore.getBoolean("configResponseInteract", false);
			webViewReportEnabled = SettingsStore.getBoolean("configResponseWebView", false);
			anrReportEnabled = SettingsStore.getBoolean("configResponseANR", false);
			soLoadEnabled = SettingsStore.getBoolean("configResponseNet", true);
			lagEnabled = SettingsStore.getBoolean("configResponseLag", false);

			sessionReportEnabled = SettingsStore.getBoolean("configResponseSession", true);
			activityReportEnabled = SettingsStore.getBoolean("configResponseActivity", false);
			actionActivityEnabled = SettingsStore.getBoolean("configResponseActionActivity", false);
			return true;
		}
		return false;
	}

	public final String getTcpingServer() {
		return tcpingServer;
	}

	public final boolean isJsBridgeEnabled() {
		return this.jsBridgeEnabled;
	}

	public final void setJsBridgeEnabled(boolean enable) {
		this.jsBridgeEnabled = enable;
	}

	// type: 0 配置地址, 1 上传地址, 2 tcping 地址
	// 返回 0 成功, 1 无网络权限, -1 解析失败, -2/-3/-4 异常
	public final int resolveAddresses(String strUrl, int type, boolean reset) {
		// Returns 1 before any parsing when either network permission is missing.
		if (!checkNetworkPermission()) {
			return 1;
		}
		try {
			URL myUrl = new URL(strUrl);
			String host = myUrl.getHost();
			String path = myUrl.getPath();
			int port;

			// An explicit port wins; otherwise the scheme's default is used, for example 443 for
			// https, so every stored address carries a port.
			port = myUrl.getPort();
			if (port == -1) {
				port = myUrl.getDefaultPort();
			}

			if (host == null || host.length() <= 0) {
				logger.warn("err : get host from url error!");
				return -1;
			}

			// Only the config and upload targets remember their host name; tcping keeps just the
			// resolved addresses.
			switch (type) {
			case 0:
				configHost = host;
				break;
			case 1:
				uploadHost = host;
				break;
			default:
				break;
			}

			InetAddress[] addresses = InetAddress.getAllByName(host);
			if (addresses.length <= 0) {
				return -1;
			}
			String[] binHost = new String[addresses.length], totalUrl = new String[addresses.length];

			// The static ipAddresses array is replaced on each tcping call, not appended to, while
			// tcpingAddrs accumulates unless reset.
			if (type == 2) {
				ipAddresses = new String[addresses.length];
			}
			for (int index = 0; index < addresses.length; index++) {
				binHost[index] = addresses[index].getHostAddress() + ":" + port;
				if (type == 2) {
					ipAddresses[index] = addresses[index].getHostAddress() + ":" + port;
				}
				totalUrl[index] = addresses[index].getHostAddress() + ":" + port + path;
			}

			Set<String> targetSet = null;
			switch (type) {
			case 0:
				// The persisted list is written before the set changes, and the write is skipped
				// silently without an editor. With reset false, new addresses join those from
				// earlier calls, and duplicates collapse because the target is a set.
				SettingsStore.saveStringArray("configUrl", totalUrl);
				targetSet = configAddrs;
				if (reset && targetSet.size() > 0) {
					targetSet.clear();
				}
				Collections.addAll(targetSet, binHost);
				// Each successful config resolution starts a new session id.
				this.sessionId = IdGenerator.generateId();
				break;
			case 1:
				SettingsStore.saveStringArray("uploadUrl", totalUrl);
				targetSet = uploadAddrs;
				if (reset && targetSet.size() > 0) {
					targetSet.clear();
				}
				Collections.addAll(targetSet, binHost);
				break;
			case 2:
				// For tcping, the original URL is persisted instead of the addresses. A reset with
				// existing entries overwrites the stored set; in every other case, including a
				// reset on an empty set, the URL is merged into what is stored.
				if (reset && tcpingAddrs.size() > 0) {
					tcpingAddrs.clear();
					SettingsStore.saveStringArray("tcpingUrl", new String[] { strUrl });
				} else {
					SettingsStore.saveStringArrayMerged("tcpingUrl", new String[] { strUrl }, true);
				}

				targetSet = tcpingAddrs;
				Collections.addAll(targetSet, binHost);
				break;
			default:
				// An unknown type still performs the lookup, stores nothing and returns 0.
				logger.warn("Unknown type");
				break;
			}
		} catch (MalformedURLException e) {
			logger.error("BRSDK-AC", e);
			return -2;
		} catch (UnknownHostException e) {
			logger.error("BRSDK-AC", e);
			return -3;
		} catch (SecurityException e) {
			logger.error("BRSDK-AC", e);
			return -4;
		}
		return 0;
	}

	public final boolean isLocationServiceEnabled() {
		return locationServiceEnabled;
	}

	public final void setLocationServiceEnabled(boolean locationEnabled) {
		this.locationServiceEnabled = locationEnabled;
	}

	/**
	 * Both INTERNET and ACCESS_NETWORK_STATE must be granted. Any throwable, such as one caused by
	 * a missing context, is logged and treated as no permission.
	 */
	private static boolean checkNetworkPermission() {
		try {
			PackageManager pkgManager = ContextHolder.getContext().getPackageManager();
			String pkgName = ContextHolder.getContext().getPackageName();
			if (pkgManager.checkPermission("android.permission.INTERNET", pkgName) == PackageManager.PERMISSION_DENIED
					|| pkgManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", pkgName) == PackageManager.PERMISSION_DENIED) {
				logger.warn("android.permission.INTERNET denied!");
				return false;
			}
			return true;
		} catch (Throwable t) {
			logger.warn("Android Permission Exception!:" + t.toString());
		}
		return false;
	}

	/**
	 * Returns the string stored under the key in the application's manifest meta-data. It returns
	 * an empty string when there is no bundle, the value is absent or empty, or the package is not
	 * found.
	 */
	private static String readMetaData(Context context, String key) {
		String channelId = "";
		try {
			PackageManager pkgManager = context.getPackageManager();
			ApplicationInfo appInfo = pkgManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle mBundle = appInfo.metaData;
			if (mBundle != null) {
				channelId = mBundle.getString(key);
			}
			if (channelId != null && channelId.length() > 0) {
				return channelId;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
		return "";
	}

	public static String getSessionId() {
		return AgentConfigHolder.instance.sessionId;
	}

	/**
	 * These return the fields themselves, not copies, so callers get live sets rather than
	 * snapshots.
	 */
	public static Set<String> getConfigAddresses() {
		return AgentConfigHolder.instance.configAddrs;
	}

	public static Set<String> getUploadAddresses() {
		return AgentConfigHolder.instance.uploadAddrs;
	}

	public static Set<String> getTcpingAddresses() {
		return AgentConfigHolder.instance.tcpingAddrs;
	}

	/**
	 * Null until the first tcping resolution (type 2).
	 */
	public static String[] getIpAddresses() {
		return ipAddresses;
	}

	public static String getConfigHost() {
		return AgentConfigHolder.instance.configHost;
	}

	public static String getUploadHost() {
		return AgentConfigHolder.instance.uploadHost;
	}

	/**
	 * Microseconds since the uptime base, computed by toUptimeMicros from the current uptime.
	 */
	public static long getUptimeMicros() {
		if (com.welvilio.agent.android.net.backup.BackupConfig.enabled) {
			return toUptimeMicros(SystemClock.uptimeMillis());
		}
		return toUptimeMicros(SystemClock.uptimeMillis());
	}

	/**
	 * Milliseconds since uptimeBaseMs; for example, base 10,000 and current uptime 10,250 give
	 * 250. A reading that is not past the base is taken once more before subtracting.
	 */
	public static long getUptimeMs() {
		long ms;

		if (com.welvilio.agent.android.net.backup.BackupConfig.enabled) {
			ms = SystemClock.uptimeMillis();
		} else {
			ms = SystemClock.uptimeMillis();
		}

		if (ms <= uptimeBaseMs) {
			if (com.welvilio.agent.android.net.backup.BackupConfig.enabled) {
				ms = SystemClock.uptimeMillis();
			} else {
				ms = SystemClock.uptimeMillis();
			}
		}

		return ms - uptimeBaseMs;
	}

	/**
	 * Elapsed realtime since elapsedBaseMs; unlike uptime, this clock keeps counting during deep
	 * sleep.
	 */
	public static long getElapsedMs() {
		long ms;

		if (com.welvilio.agent.android.net.backup.BackupConfig.enabled) {
			ms = SystemClock.elapsedRealtime();
		} else {
			ms = SystemClock.elapsedRealtime();
		}

		return ms - elapsedBaseMs;
	}

	/**
	 * Converts an uptime reading to microseconds since the base. A reading at or before the base
	 * is replaced by the current uptime. For example, base 10,000 and ms 12,345 give 2,345,000.
	 */
	public static long toUptimeMicros(long ms) {
		if (ms <= uptimeBaseMs) {
			if (com.welvilio.agent.android.net.backup.BackupConfig.enabled) {
				ms = SystemClock.uptimeMillis();
			} else {
				ms = SystemClock.uptimeMillis();
			}
		}

		return (ms - uptimeBaseMs) * 1000;
	}

	public final boolean isSystemLogcat() {
		return systemLogcat;
	}

	public final void setSystemLogcat(boolean systemLogcat) {
		this.systemLogcat = systemLogcat;
	}

	/**
	 * Multi-line summary of the main settings, including the token value.
	 */
	@Override
	public final String toString() {
		return "Acme token=" + token + "\n" + "use config url=" + configUrl
				+ "," + "launch rate=" + launchRate + "," + "JsBridgeEnable="
				+ jsBridgeEnabled + "," + "channle id=" + channelId + "\n"
				+ "ptrace=" + ptraceEnabled + "," + "safeGuard="
				+ safeGuardEnabled + "," + "mergeEnable=" + mergeEnabled + ","
				+ "toastEnable=" + toastEnabled + "\n" + "logEnable="
				+ logEnabled + "," + "isTCPPPing=" + tcpPingEnabled + ","
				+ "ping_inteval=" + pingIntervalMs + "," + "allLaunch="
				+ allLaunch + "\n" + "report crash=" + crashReportEnabled + ","
				+ "report interact=" + interactReportEnabled + ","
				+ "report Webview=" + webViewReportEnabled + ","
				+ "report ANR=" + anrReportEnabled + "," + "loadSo="
				+ soLoadEnabled + "," + "FpsEnable=" + lagEnabled + ","
				+ "report session=" + sessionReportEnabled + ","
				+ "report Activity=" + activityReportEnabled + ","
				+ "report ActionActivity=" + actionActivityEnabled + ","
				+ "mSystemLogcat=" + systemLogcat + "," + "use location service : "
				+ locationServiceEnabled;
	}

}
