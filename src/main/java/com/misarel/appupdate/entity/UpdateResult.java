/*
 * Carries the server's answer field by field. The three md5 fields cover the old apk, the new apk
 * and the patch, and netType, startTime and endTime limit the network and hours for the update.
 */
package com.misarel.appupdate.entity;

/**
 * The update server's answer. status 1: update to version by the patch at url; 3: go back to an
 * older version; any other: nothing to do.
 */
public class UpdateResult {
    public int code;
    public boolean isInstall;
    public String signature;
    public int status;
    public String url;
    public int version;
    public String newAppMd5;
    public String oldAppMd5;
    public String patchFileMd5;
    /** "0": wifi only. */
    public String netType;
    /** "HH:mm", or empty for no limit. */
    public String startTime;
    public String endTime;
    public String versionName;
    public String desc;
    public String customparam;
    public String withbacktoserver;
}
