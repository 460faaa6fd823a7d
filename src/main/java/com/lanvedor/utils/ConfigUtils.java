/*
 * Reads and writes small settings through SPUtils: the user name comes from the user_info store
 * via one shared instance, while the default city and first-launch flag use a new file_car_info
 * handle on each call. Missing keys give "" or 0.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.tools.common.util.SPUtils;

public class ConfigUtils {
    public static final String IS_FIRST_LAUNCHER = "isFirstLauncher";
    public final static String FILE_NAME_USER_INFO = "user_info";
    public final static String FILE_CAR_INFO = "file_car_info";
    /**
     * Created when the class is first used, so the application instance must already exist by
     * then.
     */
    private final static SPUtils UTILS = new SPUtils(Na517Application.getInstance(), FILE_NAME_USER_INFO);
    public static final String USER_NAME = "userName";
    public static final String DEFAULT_CITY = "defaultCity";
    public static final String HISTORY_CITY = "history_city";

    /**
     * The context argument is ignored; this always reads the shared user_info store and returns ""
     * if no name is saved.
     */
    public static synchronized String getUserName(Context context) {
        return UTILS.getValue(USER_NAME, "");
    }

    /**
     * 设置默认城市
     */
    public static void setDefaultCity(Context context, String defaultCity) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        spUtils.setValue(DEFAULT_CITY, defaultCity);
    }

    /**
     * 获取默认城市
     */
    public static String getDefaultCity(Context context) {
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        return spUtils.getValue(DEFAULT_CITY, "");
    }

    /**
     * 设置是不是第一次启动app
     */
    public static void setIsFistLauncher(Context context, int isFirstLauncher){
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        // Stored in file_car_info, not user_info, and read back by getIsFirstLauncher with a
        // default of 0.
        spUtils.setValue(IS_FIRST_LAUNCHER, isFirstLauncher);
    }

    /**
     * 获取是不是第一次启动app
     */
    public static int getIsFirstLauncher(Context context){
        SPUtils spUtils = new SPUtils(context, FILE_CAR_INFO);
        return spUtils.getValue(IS_FIRST_LAUNCHER, 0);
    }
}
