/*
 * A plain holder; both fields stay 0 until set.
 */
package com.misarel.appupdate.entity;

/**
 * A time of day.
 */
public class UpdateTime {
    public int hour;
    public int minute;
}
