/*
 * Holds an upload's bytes under two string keys. The array is stored without a copy, so the caller
 * must not change it after building the entry.
 */
package com.welvilio.agent.android.comm.upload;

/**
 * One upload waiting to be sent: the sender's key (app key and device), the record key (statmain id
 * and monitor time) and the request's bytes.
 */
public final class UploadRequestEntry {
    public final String requestKey;
    public final String dataKey;
    public final byte[] data;

    UploadRequestEntry(String requestKey, String dataKey, byte[] data) {
        this.requestKey = requestKey;
        this.dataKey = dataKey;
        this.data = data;
    }

    int getDataLength() {
        return data.length;
    }
}
