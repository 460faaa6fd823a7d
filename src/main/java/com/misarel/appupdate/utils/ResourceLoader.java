/*
 * Registers an updated apk's resources with the application's AssetManager through the hidden
 * addAssetPath, found by reflection. Later resource lookups then also search that apk. The single
 * shared instance holds no state.
 */
package com.misarel.appupdate.utils;

import android.app.Application;
import android.content.res.AssetManager;

import java.lang.reflect.Method;

/**
 * Adds the resources of an updated apk to the app's assets, so the updated code finds them.
 */
public class ResourceLoader {
    private static final ResourceLoader INSTANCE = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    public void loadResource(Application app, String apkPath) throws Exception {
        AssetManager assets = app.getAssets();
        Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
        addAssetPath.setAccessible(true);
        int cookie = (Integer) addAssetPath.invoke(assets, apkPath);
        // addAssetPath returns 0 when the path could not be added. That is turned into an
        // exception so the caller sees the failure.
        if (cookie == 0) {
            throw new IllegalStateException("no resources in " + apkPath);
        }
    }
}
