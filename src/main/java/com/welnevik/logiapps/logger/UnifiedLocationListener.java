/*
 * Receives fixes from every provider that ListenerService registers and keeps track of the best
 * one. Each new fix is compared with the current best using PersistentLocation.isBetterLocation
 * for the tracking mode. A better fix is stored, and if LoggingService is not running, that
 * service is started so the fix gets uploaded.
 */
package com.welnevik.logiapps.logger;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.welnevik.logiapps.application.PersistentLocation;
import com.welnevik.logiapps.utilities.TrackingMode;
import com.welnevik.logiapps.utilities.Util;

public class UnifiedLocationListener implements LocationListener {
    private final static String TAG = "Logger";

    private Context context_m;
    private TrackingMode mode;
    private Location bestLocation_m;
    private boolean gpsOn;

    public UnifiedLocationListener(Context c, TrackingMode mode)
    {
        context_m = c;
        this.mode = mode;

        gpsOn = Util.isGpsOn(context_m);
        try {
            // Starts from the last stored fix so new fixes are compared against it; if reading it
            // fails, the best fix stays null.
            bestLocation_m = PersistentLocation.getDeviceLocation(context_m);
        }
        catch (Exception e) {}
    }

    @Override
    public void onLocationChanged(Location location) {

        if (PersistentLocation.isBetterLocation(location, bestLocation_m, mode))
        {
            bestLocation_m = location;

            PersistentLocation.storeLocation(context_m, location);

            // Starting LoggingService here brings the upload alarm back whenever a better fix
            // arrives while that service is stopped.
            if(!LoggingService.isRunning(context_m))
            {
                Intent serviceIntent = new Intent(context_m, LoggingService.class);
                context_m.startService(serviceIntent);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
