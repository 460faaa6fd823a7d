// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push server here. It keeps the service classes
// the app registers; no message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushService;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts nothing, unlike Getui, whose initialize starts the push service.
     */
    public void initialize(Context context, Class<?> pushServiceClass) {
        pushService = pushServiceClass;
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        intentService = intentServiceClass;
    }
}
