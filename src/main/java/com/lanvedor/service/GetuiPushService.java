/*
 * A service with no behaviour of its own; onBind returns null, so clients cannot bind to it.
 */
package com.lanvedor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务（由PushManager.initialize登记）
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
