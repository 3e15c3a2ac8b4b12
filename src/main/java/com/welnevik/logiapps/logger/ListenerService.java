/*
 * Keeps location updates running in the background for the chosen tracking mode. Each start
 * command reads the mode from the intent extra, or from TrackingService when no extra is given. It
 * then drops any previous listener and registers a fresh UnifiedLocationListener with the GPS and
 * network providers while holding a partial wake lock. For the COARSE and ACCURATE modes it also
 * moves into the foreground with a notification, and OFF stops the service. stop(), run from
 * onDestroy, releases the wake lock, unregisters the listener and clears notifications.
 */
package com.welnevik.logiapps.logger;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.TrackingConnectionsActivity;
import com.welnevik.logiapps.application.PersistentLocation;
import com.welnevik.logiapps.notification.BackgroundNotificationChannel;
import com.welnevik.logiapps.notification.LogiappsNotificationChannel;
import com.welnevik.logiapps.utilities.Constants;
import com.welnevik.logiapps.utilities.TrackingMode;
import com.welnevik.logiapps.utilities.Util;

public class ListenerService extends Service {
    private final static String TAG = "Logger";
    /**
     * Static, so the lock outlives a single instance; onStartCommand releases a held one before
     * making a new lock, and stop() releases and clears it.
     */
    private static PowerManager.WakeLock wakelock_m = null;
    private LogiappsNotificationChannel notificationChannel;

    private UnifiedLocationListener locationListener_m = null;
    public ListenerService() { }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * ACCURATE and COARSE expire after their own update interval; every other mode, OFF included,
     * uses PersistentLocation's default.
     */
    public static long getLocationExpirationTime(TrackingMode mode) {
        long expiration = PersistentLocation.DEFAULT_EXPIRATION_TIME;
        if(mode == TrackingMode.ACCURATE || mode == TrackingMode.COARSE)
            expiration = mode.getInterval();

        return expiration;
    }
    public static boolean isRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // A service waiting to be restarted by the system (restarting != 0) does not count as
            // running, unlike in LoggingService.isRunning.
            if ("com.welnevik.logiapps.logger.ListenerService".equals(service.service.getClassName()) && service.started && service.restarting == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        notificationChannel = new BackgroundNotificationChannel(this);

        TrackingMode mode;
        // TrackingMode.valueOf throws IllegalArgumentException if the extra is not the exact name
        // of a constant.
        if (intent != null && intent.getStringExtra("logiapps.intent.extra.TRACKING_INTERVAL") != null) {
            mode = TrackingMode.valueOf(intent.getStringExtra("logiapps.intent.extra.TRACKING_INTERVAL"));
        } else {
            // A null intent comes from a sticky restart, and WakefulResurrectionIntentService also
            // starts this service without the extra.
            mode = TrackingService.Companion.getTrackingModeBlocking(this);
        }

        // Without fine location permission nothing is registered, and START_NOT_STICKY keeps the
        // system from recreating the service.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return START_NOT_STICKY;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Removing the previous listener keeps repeated start commands from leaving several
        // listeners registered.
        if (locationListener_m != null) {
            locationManager.removeUpdates(locationListener_m);
            locationListener_m = null;
        }

        // Checked after the old listener is removed, so switching to OFF also ends updates;
        // stopSelf leads to onDestroy and stop().
        if(mode == TrackingMode.OFF) {
            stopSelf();
            return START_NOT_STICKY;
        }

        final long MINTIME = mode.getInterval();
        // With a zero distance, updates are limited only by the mode's interval, which is passed
        // as milliseconds.
        final float MIN_DISTANCE_CHANGED_FOR_UPDATES = 0;

        locationListener_m = new UnifiedLocationListener(this, mode);
        // Release a lock left from an earlier start so it is not leaked
        if (wakelock_m != null && wakelock_m.isHeld()) {
            wakelock_m.release();
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakelock_m = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "LogiApps:ListenerService");
        wakelock_m.acquire();

        // Both providers feed the same listener, which keeps only fixes that
        // PersistentLocation.isBetterLocation prefers; a provider the device lacks is skipped.
        if(locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINTIME, MIN_DISTANCE_CHANGED_FOR_UPDATES,
                    locationListener_m);

        if(locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINTIME, MIN_DISTANCE_CHANGED_FOR_UPDATES,
                    locationListener_m);

        // Only these modes run in the foreground; any other mode that is not OFF keeps getting
        // updates without a notification.
        if(mode == TrackingMode.COARSE || mode == TrackingMode.ACCURATE) {
            Intent notificationIntent;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannel.getChannelId());

            // When GPS is enabled, tapping the notification opens the tracking screen; otherwise
            // it opens the system location settings so GPS can be switched on.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                notificationIntent = new Intent(this, TrackingConnectionsActivity.class);
                builder.setContentTitle("LogiApps")
                        .setSmallIcon(R.drawable.location_notification)
                        .setContentText(getString(R.string.tracking_on_message));
            }
            else
            {
                notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                builder.setContentTitle(getString(R.string.gps_disabled)).setSmallIcon(R.drawable.ic_stat_no_gps)
                        .setContentText(getString(R.string.gps_disabled_text));
            }
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT replaces the pending intent from an earlier start, so a tap goes
            // to the target chosen this time.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Notification notification = builder.build();
            try {
                // Notification id 2. If entering the foreground fails, the service stops instead
                // of running without it.
                startForeground(Constants.LOGGING_NOTIFICATION_ID, notification);
            }
            catch (Exception e){
                stopSelf();
                return START_NOT_STICKY;
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which falls back
        // to the stored mode.
        return START_STICKY;
    }

    /**
     * The wake lock is released before the permission check, so it is freed even after permission
     * is withdrawn; listener removal and notification cleanup happen only with permission.
     */
    public void stop() {
        if(wakelock_m!= null){
            wakelock_m.release();
            wakelock_m = null;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationListener_m != null) {
            locationManager.removeUpdates(locationListener_m);
            locationListener_m = null;
        }
        Util.removeNotifications(this);
        try {
            // Exceptions from leaving the foreground are ignored so that destruction continues.
            stopForeground(true);
        } catch (Exception e) { }
    }

    @Override
    public void onDestroy() {
        stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
