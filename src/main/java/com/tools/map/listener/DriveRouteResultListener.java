/*
 * Receives a driving route search outcome: on success the raw DriveRouteResult plus a time value,
 * a DriveRouteSearchModel and the route points; otherwise a failure call.
 */
package com.tools.map.listener;

import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import java.util.List;

public interface DriveRouteResultListener {

    void onDriveRouteResult(DriveRouteResult result, int time, DriveRouteSearchModel searchModel, List<LatLngModel> latLngModelList);

    void onDriveRouteFail();
}
