/*
 * Wraps one shared Gson instance for converting beans to and from JSON, and reads recent device
 * log lines by running logcat as a child process and collecting its output.
 */
package com.welvilio.agent.android.util;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * JSON of the agent's beans and the device log for crash records.
 */
public final class CommonUtils {
    /** Joins a stored record and its save time; never inside Base64 text or a number. */
    public static final String separator = "::";
    private static final Gson GSON = new Gson();

    private CommonUtils() {
    }

    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static Object fromJson(String json, Class<?> type) {
        // Returns Object, so callers cast the result to the type they passed.
        return GSON.fromJson(json, type);
    }

    /** The last lines of the device log, or "" where it can't be read. */
    public static String getLogcat(int lines) {
        StringBuilder log = new StringBuilder();
        try {
            // -d dumps the buffer and exits instead of streaming, and -t limits it to the last
            // given number of lines, so the read loop reaches the end of output.
            java.lang.Process process = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-t", String.valueOf(lines)});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Any failure, from starting the process to reading its output, gives an empty string
            // rather than an exception.
            return "";
        }
        return log.toString();
    }
}
