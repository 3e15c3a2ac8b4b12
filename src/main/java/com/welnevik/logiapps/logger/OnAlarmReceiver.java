/*
 * Dispatches alarm broadcasts. The LOG action queues LoggerJobIntentService work carrying the
 * device id and the truck registration number from the broadcast. The RESURRECT action starts
 * WakefulResurrectionIntentService. A broadcast with no action or any other action is ignored.
 */
package com.welnevik.logiapps.logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.welnevik.logiapps.utilities.Util;

public class OnAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if(action == null)
            return;

        if(action.equals("com.welnevik.logiapps.LOG"))
        {
            String deviceId = Util.getDeviceId(context);
            // Without a device id, no upload is queued for this alarm.
            if(deviceId == null)
                return;

            Intent intentLogger = new Intent(context, LoggerJobIntentService.class);
            intentLogger.putExtra("IMEI", deviceId);
            intentLogger.putExtra("logiapps.intent.extra.TRUCK_REG_NR", intent.getExtras().getString("logiapps.intent.extra.TRUCK_REG_NR"));
            // Job id 1000 must stay the same for all work enqueued for LoggerJobIntentService,
            // because JobIntentService ties the id to one service class.
            JobIntentService.enqueueWork(context, LoggerJobIntentService.class, 1000, intentLogger);
        }
        else if(action.equals("com.welnevik.logiapps.RESURRECT"))
        {
            // Restarts the upload and location services if the system has stopped them.
            context.startService(new Intent(context, WakefulResurrectionIntentService.class));
        }
    }
}
