/*
 * Packs text into gzip-compressed UTF-8 bytes and unpacks it again, reads whole-number settings
 * from SettingsStore under a name with a fallback name, and forwards debug messages to the agent's
 * logger.
 */
package com.welvilio.common;

import com.welvilio.config.AgentConfig;
import com.welvilio.config.SettingsStore;
import com.welvilio.logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Records kept on the device are gzip-packed UTF-8; settings the config server sent are read here.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static byte[] encode(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(text.getBytes("UTF-8"));
        // Closing finishes the gzip stream and writes its trailer; taking the bytes before this
        // would give an incomplete stream.
        out.close();
        return bytes.toByteArray();
    }

    public static String decode(byte[] data) throws IOException {
        // Data that isn't gzip fails here in the GZIPInputStream constructor with an IOException.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream; the buffer is never empty, so a read of 0
        // never ends the loop early.
        while ((n = in.read(buffer)) > 0) {
            text.write(buffer, 0, n);
        }
        in.close();
        return text.toString("UTF-8");
    }

    /**
     * A whole-number setting the config server sent, under either of its names; 0 when it sent
     * none. The config given is the agent's, whose saved settings are read.
     */
    public static int getIntConfig(AgentConfig config, String name, String otherName) {
        long value = SettingsStore.getLong(name);
        // A stored 0 counts as not sent, so the other name is tried; for example, name unset and
        // otherName 30 give 30, and both 0 give 0.
        if (value == 0) {
            value = SettingsStore.getLong(otherName);
        }
        return (int) value;
    }

    public static void log(String message) {
        LoggerFactory.getLogger().debug(message);
    }
}
