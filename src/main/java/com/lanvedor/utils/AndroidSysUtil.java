/*
 * Device helpers: read the ANDROID_ID setting and probe whether a camera can be opened.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.hardware.Camera;
import android.provider.Settings;

/**
 * 设备信息
 */
public class AndroidSysUtil {

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null; a missing id becomes an empty string.
        return androidId == null ? "" : androidId;
    }

    /**
     * 摄像头是否可用（未被禁用或占用）
     */
    public static boolean isCameraCanUse(Context context) {
        Camera camera = null;
        try {
            // Camera.open returns null when the device has no back-facing camera, which counts as
            // unusable.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // The probe always releases the camera, so it is not left held after the check.
                camera.release();
            }
        }
    }
}
