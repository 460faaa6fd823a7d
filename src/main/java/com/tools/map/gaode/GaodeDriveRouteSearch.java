/*
 * Requests a driving route between two points from the AMap route search and reports one chosen
 * path to a DriveRouteResultListener. The constructor registers the instance as the search
 * callback. setupDriveRouteSearch then starts the asynchronous query. onDriveRouteSearched later
 * picks the shortest path, scales its distance and duration, and flattens its step polylines into
 * converted LatLngModel points. Bus, walk and ride callbacks do nothing.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路径规划封装
 */

public class GaodeDriveRouteSearch implements RouteSearch.OnRouteSearchListener {

    private RouteSearch routeSearch;
    private Context context;
    private DriveRouteResultListener driveRouteResultListener;

    public GaodeDriveRouteSearch(Context context, DriveRouteResultListener driveRouteResultListener) {
        this.context = context;
        this.driveRouteResultListener = driveRouteResultListener;

        //初始化路径规划类
        routeSearch = new RouteSearch(context);
        // Must be registered before any query starts, otherwise the asynchronous result has no
        // receiver.
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 起终点之间的路线规划
     */
    public void setupDriveRouteSearch(LatLngModel startLatLngModel, LatLngModel targetLatLngModel) {
        //高德地图的经纬度点，第一个参数是纬度，第二个参数是经度
        LatLonPoint startLatLonPoint = new LatLonPoint(startLatLngModel.getLatitude(), startLatLngModel.getLongitude());
        LatLonPoint targetLatLonPoint = new LatLonPoint(targetLatLngModel.getLatitude(), targetLatLngModel.getLongitude());

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, targetLatLonPoint);
        // 计算驾车路径请求
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");
        // Returns at once; the answer arrives later in onDriveRouteSearched, and each call issues
        // its own query and leads to its own listener call.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    /**
     * 计算驾车路径结果
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Only 1000 counts as success; any other code, a null result, a null path list or an empty
        // one all end in onDriveRouteFail.
        if (rCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                List<DrivePath> paths = driveRouteResult.getPaths();
                if (paths.isEmpty()) {
                    driveRouteResultListener.onDriveRouteFail();
                    return;
                }

                //获取距离最短的路径（距离相同时取靠后的）
                float minDistance = 0;
                int routIndex = 0;
                for (int i = 0; i < paths.size(); i++) {
                    float distance = paths.get(i).getDistance();
                    // The test is true for equal distances, so ties move to the later index: for
                    // 5200, 4800, 4800 the pick goes 0, 1, 2 and index 2 wins. While minDistance
                    // is still 0 any path is taken, so a zero-length path stays chosen only if it
                    // is the last one.
                    if (minDistance == 0 || !(distance > minDistance)) {
                        minDistance = distance;
                        routIndex = i;
                    }
                }
                // Distance is divided by 1000 as a float, and duration by 60 in integer arithmetic
                // and then cast: 12345 and 1530 become 12.345 and 25.
                float mEstimateDistance = paths.get(routIndex).getDistance() / 1000;
                int mEstimateTime = (int) (paths.get(routIndex).getDuration() / 60);

                DriveRouteSearchModel driveRouteSearchModel = new DriveRouteSearchModel();
                driveRouteSearchModel.distance = mEstimateDistance;
                driveRouteSearchModel.time = mEstimateTime;

                List<DriveStep> driveStepList = paths.get(routIndex).getSteps();
                List<LatLngModel> latLngModelList = new ArrayList<>();
                // Null or empty steps and polylines are skipped, so the point list can be empty
                // while the route is still reported as found.
                if (driveStepList != null && !driveStepList.isEmpty()) {
                    for (int i = 0; i < driveStepList.size(); i++) {
                        List<LatLonPoint> driveStepPointList = driveStepList.get(i).getPolyline();
                        if (driveStepPointList != null && !driveStepPointList.isEmpty()) {
                            for (int m = 0; m < driveStepPointList.size(); m++) {
                                LatLngModel latLngModel = new LatLngModel(driveStepPointList.get(m).getLatitude(), driveStepPointList.get(m).getLongitude());
                                //坐标系转换
                                latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                                latLngModelList.add(latLngModel);
                            }
                        }
                    }
                }
                // The raw result and the chosen index go back with the summary, so the listener
                // can read more detail from the same path.
                driveRouteResultListener.onDriveRouteResult(driveRouteResult, routIndex, driveRouteSearchModel, latLngModelList);

            } else {
                driveRouteResultListener.onDriveRouteFail();
            }
        } else {
            driveRouteResultListener.onDriveRouteFail();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
