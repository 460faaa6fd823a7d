/*
 * Hands out the map services the rest of the app uses, each as a new object of a Gaode class
 * returned behind its interface, so callers depend only on the interfaces and this one place picks
 * the implementation. Every call builds a fresh instance; nothing is cached or shared between
 * callers.
 */
package com.tools.map;

import android.content.Context;

import com.tools.map.gaode.GaodeLocation;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.gaode.GaodeReverseGeocode;
import com.tools.map.gaode.GaodeSuggestSearch;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapUtil;
import com.tools.map.interfaces.ISuggestSearchManage;

/**
 * 地图功能统一创建接口
 */

public class MapManageFactory {

    /**
     * 获取定位管理类
     */
    public static ILocationManage getLocationManage(Context context) {
        return new GaodeLocation(context);
    }

    /**
     * 获取经纬度反查地址管理类
     */
    public static IGeocodeManage getGeocodeManage(Context context) {
        return new GaodeReverseGeocode(context);
    }

    /**
     * 获取模糊坐标搜索管理类
     */
    public static ISuggestSearchManage getSuggestSearchManage(Context context) {
        return new GaodeSuggestSearch(context);
    }

    /**
     * 获取坐标搜索管理类
     */
    public static ISuggestSearchManage getSuggestSearchManage(Context context, boolean isLimit) {
        // isLimit is passed straight to the GaodeSuggestSearch constructor; the one-argument
        // overload leaves that choice to the class's own default.
        return new GaodeSuggestSearch(context, isLimit);
    }

    /**
     * 获取地图工具类
     */
    public static IMapUtil getMapUtil(Context context) {
        return new GaodeMapUtil(context);
    }
}
