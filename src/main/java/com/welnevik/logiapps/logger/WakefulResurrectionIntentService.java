/*
 * Restarts the upload service and the location service when either is not running, keeping the
 * device awake while it checks. ListenerService is started without a mode extra, so it reads the
 * stored tracking mode.
 */
package com.welnevik.logiapps.logger;

import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;

public class WakefulResurrectionIntentService extends WakefulIntentService {

    public WakefulResurrectionIntentService() {
        super("WakefulResurrectionIntentService");
    }

    @Override
    protected void doWakefulWork(Intent intent) {

        if(!LoggingService.isRunning(getApplicationContext())) {
            Intent serviceIntent = new Intent(getApplicationContext(), LoggingService.class);
            startService(serviceIntent);
        }
        if(!ListenerService.isRunning(getApplicationContext())) {
            Intent serviceIntent = new Intent(getApplicationContext(), ListenerService.class);
            startService(serviceIntent);
        }
    }
}
