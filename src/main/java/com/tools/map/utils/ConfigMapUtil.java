/*
 * Works out where the custom map style file lives: map_style.data in the app's private files
 * directory.
 */
package com.tools.map.utils;

import android.content.Context;

import java.io.File;

/**
 * 地图SDK配置：自定义地图样式文件的位置（应用私有目录下）
 */
public class ConfigMapUtil {

    /**
     * 自定义样式文件路径，{@link #configMap(Context)} 之后有值
     */
    public static String MAP_CONFIG_PATH;

    /**
     * Only builds the path. The file is neither created nor checked, and calling again gives the
     * same path.
     */
    public static void configMap(Context context) {
        MAP_CONFIG_PATH = new File(context.getFilesDir(), "map_style.data").getAbsolutePath();
    }
}
