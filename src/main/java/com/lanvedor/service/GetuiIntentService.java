/*
 * Handles incoming push intents on IntentService's worker thread, one at a time, and logs their
 * extras. Intents without extras are skipped.
 */
package com.lanvedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * 接收个推推送消息（由PushManager.registerPushIntentService登记）
 */
public class GetuiIntentService extends IntentService {

    public GetuiIntentService() {
        super("GetuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Log.d("GetuiIntentService", intent.getExtras().toString());
        }
    }
}
