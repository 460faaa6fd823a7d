/*
 * Declares the map-interaction contract: drive-route search and drawing the route as an overlay,
 * adding and clearing markers, drawing and clearing polylines, camera centre and zoom level,
 * smooth movement along a track, sensor cleanup, and listeners for marker clicks, long presses,
 * touches and camera changes.
 */
package com.tools.map.interfaces;

import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;
import java.util.List;

public interface IMapEventManage {

    /**
     * The outcome goes to the given listener, either as a result with time, search model and point
     * list or as a failure call.
     */
    void getDriveRouteResult(LatLngModel start, LatLngModel end, DriveRouteResultListener listener);

    void addRouteOverLay(DriveRouteResult resultModel, int overLayType);

    void setMarkerListener(boolean istouched);

    void setMarkerListener(boolean istouched, MarkerClickListener markerClickListener);

    void setMapLevel(int mapLevel, boolean isAnimation);

    void setOnLongPressMap(LongClickListener longClickListener);

    void clearMarker();

    void clearNoUseMarkers();

    void clearRecommedMarker(boolean flag);

    void resumeLocationMarker();

    void setViewpagerPosition(int position);

    void setMapCenter(LatLngModel latLngModel);

    void addPolyLine(ArrayList<LatLngModel> list, int width, boolean isShowArrow);

    void clearPolyline(boolean removeLocationMarker, boolean removeSensor);

    void setMapChangeListener(MapStatusChanageListener mapChangeListener);

    /**
     * Both overloads return a list of MarkerModel; one takes a turn-round flag, the other a marker
     * type and a rotation angle.
     */
    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> list, boolean isTurnRound);

    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> list, int markerType, float rotateAngel);

    void startSmoothMove(LatLngModel start, int passTime);

    void stopSmoothMove();

    void setOnTouchMapListener(TouchMapListener touchMapListener);

    LatLngModel getCenterPosition();

    int getMapLevel();

    void setZoomControlsEnabled(boolean status);

    void setMapStatus(boolean isNorthUp);

    void clearSensor();
}
