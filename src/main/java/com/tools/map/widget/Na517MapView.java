/*
 * Wraps a map widget from the com.amap SDK in a FrameLayout and hands its lifecycle and event
 * handling to the Gaode helper classes. Each constructor builds the inner MapView, a
 * GaodeMapManage that receives the host's lifecycle calls, and a GaodeMapEvent that callers get
 * through getMapEventManage.
 */
package com.tools.map.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.MapView;
import com.tools.map.gaode.GaodeMapEvent;
import com.tools.map.gaode.GaodeMapManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.interfaces.IMapManage;
import com.tools.map.utils.ConfigMapUtil;

public class Na517MapView extends FrameLayout implements IMapManage {
    private IMapManage mMapManage;
    private IMapEventManage mMapEventManage;

    public Na517MapView(Context context) {
        super(context);
        initMap(context);
    }

    public Na517MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMap(context);
    }

    public Na517MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMap(context);
    }

    /**
     * All three constructors call this, so the inner MapView and both helpers exist whichever way
     * the view is inflated or created. The custom style from ConfigMapUtil.MAP_CONFIG_PATH is
     * switched on once, here.
     */
    private void initMap(Context context){
        MapView mMapView = new MapView(context);
        addView(mMapView);
        mMapManage = new GaodeMapManage(mMapView);
        mMapEventManage = new GaodeMapEvent(mMapView.getMap(),context);
        mMapView.getMap().setMapCustomEnable(true);
        mMapView.getMap().setCustomMapStylePath(ConfigMapUtil.MAP_CONFIG_PATH);
    }

    /**
     * The host activity or fragment must forward its lifecycle to each of these four methods,
     * because the inner MapView is only reached through mMapManage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapManage.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapManage.onResume();
    }

    @Override
    public void onPause() {
        mMapManage.onPause();
    }

    @Override
    public void onDestory() {
        mMapManage.onDestory();
    }

    /**
     * Returns the event helper built in initMap, bound to the inner map and the constructing
     * context.
     */
    public IMapEventManage getMapEventManage(){
        return mMapEventManage;
    }
}
