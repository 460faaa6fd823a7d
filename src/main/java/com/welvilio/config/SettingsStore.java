/*
 * Static helpers persist strings, string arrays, booleans and longs through the SharedPreferences
 * reader and editor that AgentConfig.loadConfig stores. Each write is committed synchronously and
 * is skipped when no editor exists. String arrays are stored as a string set on API 11 and later,
 * and as one '#'-joined string before that. An instance also owns a handler thread, started once
 * by init, with an AgentHandler bound to that thread's looper.
 */
package com.welvilio.config;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.welvilio.agent.android.util.AgentHandlerThread;
import com.welvilio.log.AgentLogger;
import com.welvilio.logging.LoggerFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SettingsStore {

	Agent agent;
	long lastSyncMs = 0;
	AgentLogger logger = LoggerFactory.getLogger();
	private Handler handler;
	private HandlerThread handlerThread = new AgentHandlerThread("BRSDK-AgentImplHandler");

	/**
	 * With retain and an existing stored set, the union is written; for example, stored {a,b} plus
	 * {b,c} gives {a,b,c}. Otherwise the stored set is replaced by the given values.
	 */
	private static void saveStringSet(String key, String[] value, boolean retain) {
		SharedPreferences.Editor editor = AgentConfig.getInstance().prefsEditor;
		if (editor != null) {
			if (retain) {
				String[] oldStringSet = getStringSetArray(key);
				if (oldStringSet != null) {
					Set<String> set = new HashSet<String>();
					for (String str : oldStringSet) {
						set.add(str);
					}
					for (String element : value) {
						set.add(element);
					}
					editor.putStringSet(key, set);
					editor.commit();
					return;
				}
			}
			Set<String> set = new HashSet<String>();
			for (String element : value) {
				set.add(element);
			}
			editor.putStringSet(key, set);
			editor.commit();
		}
	}

	/**
	 * putStringSet needs API 11 (Honeycomb), hence the joined-string path on older versions.
	 */
	public static void saveStringArray(String key, String[] value) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			saveStringSet(key, value, false);
		} else {
			saveJoinedString(key, value, false);
		}
	}

	/**
	 * On API 11 and later the values are always merged into the stored set.
	 */
	public static void saveStringArrayMerged(String key, String[] value, boolean merge) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			saveStringSet(key, value, true);
		} else {
			saveJoinedString(key, value, true);
		}
	}

	/**
	 * Joins the values with "#", so {a,b} becomes "a#b", and writes the result only when it is
	 * non-empty.
	 */
	private static void saveJoinedString(String key, String[] value, boolean retain) {
		String oldSetStr = "";
		String[] oldStringSet = getStringArray(key);
		if (oldStringSet != null) {
			for (String subString : value) {
				if (retain) {
					if (!"".equals(oldSetStr)) {
						subString = oldSetStr + "#" + subString;
					}
				} else {
					if (!"".equals(oldSetStr)) {
						subString = oldSetStr + "#" + subString;
					}
				}
				oldSetStr = subString;
			}
		}
		if (!"".equals(oldSetStr)) {
			SharedPreferences.Editor editor = AgentConfig.getInstance().prefsEditor;
			if (editor != null) {
				editor.putString(key, oldSetStr);
				editor.commit();
			}
		}
	}

	/**
	 * Splits the stored string on "#", the inverse of saveJoinedString. A missing key or absent
	 * prefs yields a single empty element rather than an empty array.
	 */
	public static String[] getStringArray(String key) {
		SharedPreferences prefs = AgentConfig.getInstance().prefs;
		String value = "";
		if (prefs != null) {
			value = prefs.getString(key, "");
		}

		String[] reString = new String[] { "" };
		if (value.contains("#")) {
			reString = value.split("#");
		} else {
			reString = new String[] { value };
		}
		return reString;
	}

	/**
	 * Returns null when the key has no stored set, but an empty array when prefs are not loaded,
	 * so callers must tell these cases apart. Element order is not defined.
	 */
	public static String[] getStringSetArray(String key) {
		SharedPreferences prefs = AgentConfig.getInstance().prefs;
		String[] value = new String[0];
		if (prefs != null) {
			Set<String> setString = prefs.getStringSet(key, null);
			if (setString == null) {
				return null;
			}
			value = new String[setString.size()];
			Iterator<String> iterator = setString.iterator();
			for (int n = 0; n < setString.size(); n++) {
				String str = iterator.next();
				if (str != null) {
					value[n] = str;
				}
			}
		}
		return value;
	}

	public static void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = AgentConfig.getInstance().prefsEditor;
		if (editor != null) {
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public static boolean getBoolean(String key, boolean def) {
		SharedPreferences prefs = AgentConfig.getInstance().prefs;
		if (prefs != null) {
			return prefs.getBoolean(key, def);
		}
		return false;
	}

	public static void saveLong(String key, long value) {
		SharedPreferences.Editor editor = AgentConfig.getInstance().prefsEditor;
		if (editor != null) {
			editor.putLong(key, value);
			editor.commit();
		}
	}

	/**
	 * A missing key and absent prefs both read as 0.
	 */
	public static long getLong(String key) {
		SharedPreferences prefs = AgentConfig.getInstance().prefs;
		if (prefs != null) {
			return prefs.getLong(key, 0);
		}
		return 0;
	}

	SettingsStore() {
	}

	/**
	 * Starts the thread and creates the handler only on the first call. A start failure is
	 * printed, and the handler is still created on that thread's looper.
	 */
	void init(Agent agent) {
		this.agent = agent;
		if (handler == null) {
			try {
				handlerThread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler = new AgentHandler(this, handlerThread.getLooper());
		}
	}

	Handler getHandler() {
		return handler;
	}


}
