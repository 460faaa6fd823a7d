/*
 * Stores the latest server answer in volatile fields, so any thread can read them without locking.
 * An answer that turns collection off also makes the executor drop its queued records and stop its
 * timer.
 */
package com.welvilio.agent.android.comm.upload;

import com.welvilio.agent.android.comm.transfer.UploadDataResponseBean;

/**
 * Keeps what the upload server last answered: its result, and whether collecting goes on (until
 * the first answer, it does).
 */
public final class UploadResponseHandler {
    private final UploadExecutor executor;
    private volatile boolean hasResponse = false;
    private volatile boolean uploadEnabled = true;
    /**
     * Stays -1 until the first non-null answer arrives, which tells "no answer yet" apart from any
     * result the server sends.
     */
    private volatile int result = -1;

    UploadResponseHandler(UploadExecutor executor) {
        this.executor = executor;
    }

    void handleResponse(UploadDataResponseBean response) {
        // A null reply, such as one whose body lacked udr, changes nothing, so the previous answer
        // and the enabled flag stand.
        if (response == null) {
            return;
        }
        hasResponse = true;
        result = response.mResult;
        uploadEnabled = response.mUploadEnabled;
        if (!uploadEnabled) {
            executor.clearUploadDatas();
            executor.cancelTimerUpload();
        }
    }

    boolean hasResponse() {
        return hasResponse;
    }

    boolean isUploadEnabled() {
        return uploadEnabled;
    }

    int getResult() {
        return result;
    }
}
