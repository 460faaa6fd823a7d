/*
 * A plain holder: path stays null and version 0 until assigned.
 */
package com.misarel.appupdate.entity;

/**
 * A cached apk to go back to: its path and version.
 */
public class VersionBack {
    public String path;
    public int version;
}
