// Stand-in for AMap's RideRouteResult (com.amap.api.services.route.RideRouteResult). The stand-in plans drive routes only.
package com.amap.api.services.route;

/**
 * Has no members, unlike AMap's, which holds the planned riding paths.
 */
public class RideRouteResult {
}
