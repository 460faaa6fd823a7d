/*
 * Entry point for map SDK setup; initMap hands all configuration to ConfigMapUtil.
 */
package com.tools.map;

import android.content.Context;

import com.tools.map.utils.ConfigMapUtil;

/**
 * 地图SDK配置设置
 */

public class Na517MapInit {
    public static int GAODE_MAP = 2;

    public static void initMap(Context context) {
        ConfigMapUtil.configMap(context);
    }
}
