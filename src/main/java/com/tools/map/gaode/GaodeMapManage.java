/*
 * Forwards the host's lifecycle calls, one to one, to the MapView it was given, so the map view
 * follows the host's create, resume, pause and destroy.
 */
package com.tools.map.gaode;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.tools.map.interfaces.IMapManage;

/**
 * 高德地图视图的生命周期管理：把宿主的生命周期转给 MapView
 */
public class GaodeMapManage implements IMapManage {
    private final MapView mMapView;

    public GaodeMapManage(MapView mapView) {
        mMapView = mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onDestory() {
        mMapView.onDestroy();
    }
}
