/*
 * Mutable holder pairing a route's integer time with its float distance.
 */
package com.tools.map.model;

public class DriveRouteSearchModel {
    public int time;
    public float distance;
}
