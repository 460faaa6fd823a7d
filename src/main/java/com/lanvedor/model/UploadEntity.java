/*
 * Tracks one upload's id, a string, an uploading flag and a shown progress that creeps toward the
 * real percentage; start() resets the shown value to 0 before polling begins.
 */
package com.lanvedor.model;

public class UploadEntity {
    public static final long PER_PERCENT_ADDED_MIN_TIME = 50L;

    private long uid;
    private String ustr = "";

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    private long startTime;
    private long preTime;
    private int prePercent;
    private int donePercent;

    public void setUstr(String ustr) {
        this.ustr = ustr;
    }

    public String getUstr() {
        return this.ustr;
    }

    /**
     * Each call may advance the shown value, at most once per 50 ms and only while the real value
     * is above it and not 100. It then moves up by 1 plus a fifth of the gap, so it never
     * overshoots: shown 0 with real 60 gives 13, then 23. A real value of 100 returns 100 at once.
     */
    public int getDonePercent() {
        int percent = 100;
        long nowTime = System.currentTimeMillis();
        if (nowTime - preTime >= PER_PERCENT_ADDED_MIN_TIME
                && donePercent > prePercent
                && donePercent != 100) {
            preTime = nowTime;
            prePercent = prePercent + 1 + (donePercent - prePercent) / 5;
            percent = prePercent;
        } else if (donePercent < 100) {
            percent = prePercent;
        }

        return percent;
    }

    public void setDonePercent(int percent) {
        donePercent = percent;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        preTime = startTime;
        prePercent = 0;
    }

    private boolean isUploading = false;

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean isUploading) {
        this.isUploading = isUploading;
    }

}
