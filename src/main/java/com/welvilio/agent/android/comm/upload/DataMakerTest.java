/*
 * Keeps one shared repeat count behind a single instance. Every accessor synchronizes on that
 * instance, so a read never overlaps resetRepeatCount. needMakeData is true only for a count above
 * 0.
 */
package com.welvilio.agent.android.comm.upload;

/**
 * The agent's load test: while a repeat count is set, an upload round sends its last record that
 * many times more (see UploadExecutor.executeUpload). No count is set in normal runs.
 */
final class DataMakerTest {
    private static final DataMakerTest INSTANCE = new DataMakerTest();
    private int repeatCount = 0;

    static DataMakerTest getInstance() {
        return INSTANCE;
    }

    synchronized boolean needMakeData() {
        return repeatCount > 0;
    }

    synchronized int getRepeatCount() {
        return repeatCount;
    }

    synchronized void resetRepeatCount() {
        repeatCount = 0;
    }
}
