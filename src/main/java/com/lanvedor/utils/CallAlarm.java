/*
 * Receives the alarm broadcast and posts the intent's "content" text as a notification. The title
 * and icon come from the app's own label and icon. It does nothing without content or a
 * NotificationManager.
 */
package com.lanvedor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 日程提醒：AlarmHelper设定的闹钟到时后，以通知显示提醒内容
 */
public class CallAlarm extends BroadcastReceiver {

    private static final String CHANNEL_ID = "schedule_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || content == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating one with an existing id does
            // not make a duplicate, so doing it on every alarm is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setAutoCancel(true);
        // Using the current time (cut to int) as the id gives each alarm its own notification
        // instead of replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
