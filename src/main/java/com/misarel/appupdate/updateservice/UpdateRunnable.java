/*
 * Runs the service's startUpdate on the thread that updateNow starts.
 */
package com.misarel.appupdate.updateservice;

class UpdateRunnable implements Runnable {

    final AppUpdateService service;

    UpdateRunnable(AppUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startUpdate();
    }
}
