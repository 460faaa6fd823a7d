// Stand-in for AMap's WalkRouteResult (com.amap.api.services.route.WalkRouteResult). The stand-in plans drive routes only.
package com.amap.api.services.route;

/**
 * Has no members, unlike AMap's, which holds the planned walking paths.
 */
public class WalkRouteResult {
}
