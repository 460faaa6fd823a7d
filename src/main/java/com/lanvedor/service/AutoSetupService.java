/*
 * Runs one configuration task per start request, named by the intent's "task" extra and passed to
 * AppAutoConfigUtil.execute. Binding is not supported.
 */
package com.lanvedor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvedor.config.AppAutoConfigUtil;

/**
 * 启动后自动更新配置（皮肤、用车城市、火车站城市、客服电话等），每次启动执行intent中的一个task
 */
public class AutoSetupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing "task" extra is ignored, so that start does nothing.
        if (intent != null) {
            String task = intent.getStringExtra("task");
            if (task != null) {
                AppAutoConfigUtil.execute(this, task);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // run pending work.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
