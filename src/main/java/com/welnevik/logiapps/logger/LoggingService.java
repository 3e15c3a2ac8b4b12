/*
 * Schedules the periodic upload of stored locations. Each start sets a repeating wake-up alarm
 * that broadcasts the LOG action to OnAlarmReceiver with the truck registration number. It also
 * sets an inexact fifteen-minute resurrect alarm. stop(), run from onDestroy, cancels both alarms
 * and their pending intents. Bound clients reach the service instance through
 * LoggingServiceBinder.
 */
package com.welnevik.logiapps.logger;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welnevik.logiapps.utilities.Constants;
import com.welnevik.logiapps.utilities.Util;

public class LoggingService extends Service
{
    private final IBinder binder_m = new LoggingServiceBinder();

    public LoggingService() {}

    public static boolean isRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Unlike ListenerService.isRunning, a service that is waiting to be restarted still
            // counts as running here.
            if ("com.welnevik.logiapps.logger.LoggingService".equals(service.service.getClassName()) && service.started) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate()
    {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder_m;
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent means a sticky restart, so the registration number comes from
        // Util.getPrefTruckRegNr instead of the extra.
        String regNumber = intent != null ?  intent.getStringExtra("logiapps.intent.extra.TRUCK_REG_NR") : Util.getPrefTruckRegNr(getApplicationContext(), "");
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        Intent intentOnAlarm = new Intent(getApplicationContext(), OnAlarmReceiver.class);
        intentOnAlarm.putExtra("logiapps.intent.extra.TRUCK_REG_NR", regNumber);
        intentOnAlarm.setAction("com.welnevik.logiapps.LOG");
        // FLAG_CANCEL_CURRENT discards any earlier pending intent for this request code, so the
        // new registration number extra is the one delivered.
        PendingIntent intentExecuted = PendingIntent.getBroadcast(getApplicationContext(), Constants.REQUEST_CODE_LOG,
                intentOnAlarm, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The first broadcast comes about 500 ms from now, then one every
        // Constants.LOGGING_INTERVAL milliseconds, waking the device if it sleeps.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+ 500, Constants.LOGGING_INTERVAL, intentExecuted);

        // A second alarm, left in place if the system stops this service without onDestroy, starts
        // WakefulResurrectionIntentService to bring the services back.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, getResurrectIntent());
        return START_STICKY;
    }

    public void stop()
    {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), OnAlarmReceiver.class);
        intent.setAction("com.welnevik.logiapps.LOG");
        // This intent matches the scheduled one in component, action and request code; pending
        // intent matching ignores extras, so the alarm is found without the registration number.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Constants.REQUEST_CODE_LOG, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

        PendingIntent resurrectIntent = getResurrectIntent();
        alarmManager.cancel(resurrectIntent);
        resurrectIntent.cancel();
    }

    /**
     * Built the same way in onStartCommand and stop(), so both refer to one pending intent and
     * cancel can find it.
     */
    private PendingIntent getResurrectIntent() {
        Intent intent = new Intent(getApplicationContext(), OnAlarmReceiver.class);
        intent.setAction(Constants.ACTION_SPEED_RESURRECT);
        return PendingIntent.getBroadcast(getApplicationContext(), Constants.REQUEST_CODE_RESURRECT, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Gives a client bound through onBind direct access to this service instance.
     */
    public class LoggingServiceBinder extends Binder
    {
        public LoggingService getService() {
            return LoggingService.this;
        }
    }
}
