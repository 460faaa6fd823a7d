/*
 * IntentService that performs one network request for each queued intent and relays the JSON
 * response to BaseMapActivity through its local broadcast. startServiceWithAction packs the model
 * under a fixed extra key, together with the caller's action. onHandleIntent maps that action to a
 * request method, sends the model, and on success calls sendMsgToReceive. On Android O and later
 * the service creates a notification channel and runs in the foreground.
 */
package com.lanvedor.activity.car;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.lanvedor.model.BaseCarModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

public class BasePollingService extends IntentService {

    /**
     * Notification id for startForeground, which requires a non-zero id.
     */
    private static final int SERVICE_ID = 101;
    private static final String CHANNEL_ID = "polling";
    private static final String EXTRA_PARAM = "carInfo";

    public BasePollingService() {
        super("BasePollingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a service started this way must enter the foreground promptly, so the
        // channel is created and startForeground is called as soon as the service is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            Object service = getSystemService(NOTIFICATION_SERVICE);
            if (service instanceof NotificationManager) {
                NotificationManager notificationManager = (NotificationManager) service;
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, CHANNEL_ID).build();
                startForeground(SERVICE_ID, notification);
            }
        }
    }

    public static <T extends BaseCarModel> void startServiceWithAction(Context context, T model, String actionAlias) {
        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_PARAM, model);
        IntentUtils.startService(context, actionAlias, extras);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String API_URL = "http://api.travel.example/transport/api";
        String action = "";
        // Only ACTION_ORDER_INFO selects a query method; for any other action the request is sent
        // without one.
        if (intent.getAction().equals(BaseMapActivity.ACTION_ORDER_INFO)) {
            action = "queryConductBuyOrder";
        }
        // This runs on the IntentService worker thread, one intent at a time. Only onSuccess
        // produces output, so loading and error states never reach the activity's listener.
        NetWorkUtils.start(BasePollingService.this, API_URL, action, intent.getExtras().getSerializable(EXTRA_PARAM), new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String responseJson) {
                BaseMapActivity.sendMsgToReceive(BasePollingService.this, responseJson);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
    }
}
