// Stand-in for AMap's BusRouteResult (com.amap.api.services.route.BusRouteResult). The stand-in plans drive routes only.
package com.amap.api.services.route;

/**
 * Has no members, unlike AMap's, which holds the planned bus paths.
 */
public class BusRouteResult {
}
