/*
 * Uploads stored location fixes that have not been sent yet, as work queued by OnAlarmReceiver. It
 * reads the registration number and device id from the extras, sends all unsent locations in one
 * UpdateLocationsRequest, and deletes them locally only after the send returns.
 */
package com.welnevik.logiapps.logger;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.welnevik.logiapps.application.PersistentLocation;
import com.welnevik.logiapps.database.LocationDataSource;
import com.welnevik.logiapps.request.UpdateLocationsRequest;

import java.util.List;

public class LoggerJobIntentService extends JobIntentService {
    private final static String TAG = "Logger";
    String regNumber_m = "";
    String deviceId_m = "";

    @Override
    protected void onHandleWork(Intent intent) {
        BaseBundle bundle = intent.getExtras();
        if(bundle == null)
            return;

        regNumber_m = bundle.getString("logiapps.intent.extra.TRUCK_REG_NR");
        deviceId_m = bundle.getString("IMEI");

        LocationDataSource dataSource = new LocationDataSource(getApplicationContext());
        dataSource.open();

        List<PersistentLocation> locations = dataSource.getUnsentLocations();
        try {
            if(!locations.isEmpty()) {
                UpdateLocationsRequest request = new UpdateLocationsRequest(getApplicationContext(), deviceId_m, locations, regNumber_m);
                request.send();
                // If send throws, control jumps to the catch and skips this delete, so the fixes
                // stay stored for the next alarm.
                dataSource.deleteLocations(locations);
            }
            else {
                stopSelf();
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        finally {
            // Closing in finally releases the database whether the upload succeeded, failed or had
            // nothing to send.
            dataSource.close();
        }
    }
}
