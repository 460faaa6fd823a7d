/*
 * Forwards every broadcast it receives to the service's updateNow; the service registers it for
 * its alarm action.
 */
package com.misarel.appupdate.updateservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {

    final AppUpdateService service;

    UpdateReceiver(AppUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.updateNow();
    }
}
