/*
 * Carries the device, app version and channel facts of one update check. Every field is public,
 * and unset fields keep Java defaults, 0 or null.
 */
package com.misarel.appupdate.entity;

/**
 * The update check sent to the update server (as JSON of its public fields).
 */
public class UpdateRequest {
    public int version;
    public int crashVersion;
    public String androidVersion;
    public String deviceid;
    public String model;
    public String networkType;
    public String packagename;
    public String customparams;
    public String channel;
    /** 0 when the installed version is newer than the stored app version, else 1. */
    public int isInstall;
    public String withbacktoserver;
}
