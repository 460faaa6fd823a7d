/*
 * Builds upload requests stamped with the app key, device, session and versions, and serializes
 * them with Gson. It also drains a queue of prepared uploads by posting each one, in order, to the
 * address in UploadConfig. An entry leaves the queue only after its post returns. An IOException
 * stops the loop and propagates, leaving that entry and all later ones queued. Uploading does
 * nothing until ConfigExecutor has saved an upload address.
 */
package com.welvilio.settings;

import android.os.Build;

import com.welvilio.agent.android.comm.transfer.SDKRequestBean;
import com.welvilio.agent.android.comm.transfer.SDKResponseBean;
import com.welvilio.agent.android.comm.upload.UploadRequestEntry;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.google.gson.Gson;
import com.welvilio.log.AgentLogger;
import com.welvilio.logging.LoggerFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Sends the waiting uploads, oldest first, to the upload address the config server gave; each one
 * sent leaves the queue, and the first that fails ends the round (the rest wait for the next).
 */
public final class Uploader {
    public static final String SDK_VERSION = "1.0.0";
    private final AgentLogger logger = LoggerFactory.getLogger();
    private final Gson gson = new Gson();
    private final Agent agent;
    private final UploadConfig uploadConfig;

    Uploader(Agent agent, UploadConfig uploadConfig) {
        this.agent = agent;
        this.uploadConfig = uploadConfig;
    }

    /** An upload with who sends it filled in; the records go in mUploadDataRequest. */
    public SDKRequestBean createRequestBean() {
        SDKRequestBean bean = new SDKRequestBean();
        bean.mAppKey = agent.getUserOptions().getAppKey();
        bean.mDeviceId = agent.getDeviceCollector().getDeviceId();
        bean.mSessionId = AgentConfig.getSessionId();
        bean.mAppVersion = Agent.getAppVersion();
        bean.mSdkVersion = SDK_VERSION;
        bean.mOsVersion = "Android " + Build.VERSION.RELEASE;
        return bean;
    }

    public byte[] toBytes(SDKRequestBean bean) {
        try {
            // UTF-8 support is required of every Java platform, so the null branch is not reached
            // in practice.
            return gson.toJson(bean).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The server's reply to the last upload sent, or null when none went out. */
    public SDKResponseBean upload(Queue<UploadRequestEntry> queue) throws IOException {
        String url = uploadConfig.getUploadUrl();
        if (url.length() == 0) {
            logger.warn("no upload address yet");
            return null;
        }
        SDKResponseBean response = null;
        // Holding the queue's lock keeps other code that locks the same queue from adding or
        // removing while it drains.
        synchronized (queue) {
            UploadRequestEntry entry;
            // peek (not poll) keeps the entry queued until its post has succeeded.
            while ((entry = queue.peek()) != null) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("X-Request-Key", entry.requestKey);
                headers.put("X-Data-Key", entry.dataKey);
                // If this throws, the exception leaves the method, and this entry stays at the
                // head for the next round.
                String reply = AgentHttp.post(url, entry.data, headers);
                queue.remove(entry);
                // Only the last reply is kept; earlier replies are parsed and then dropped.
                response = gson.fromJson(reply, SDKResponseBean.class);
            }
        }
        return response;
    }
}
