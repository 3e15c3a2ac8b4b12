/*
 * Runs foreground location tracking through the fused location provider and uploads the saved
 * fixes in the background. A caller picks a TrackingMode with setTrackingMode, which saves it in
 * the DataStore and calls updateTrackingServices; that starts either this service or, when the
 * stored legacy flag is set, the ListenerService and LoggingService pair. Once started, this
 * service re-reads the mode, requests fixes on its own HandlerThread, stores each fix and queues a
 * LoggingWorker through WorkManager. The worker sends the unsent rows with UpdateLocationsRequest
 * and then deletes them. A companion lock and the hasLogger flag are shared by the callback, the
 * worker and updateTracker, so a new upload is queued only when none is marked pending.
 */
package com.welnevik.logiapps.logger

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.preference.PreferenceManager
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.R
import com.welnevik.logiapps.TrackingConnectionsActivity
import com.welnevik.logiapps.application.PersistentLocation
import com.welnevik.logiapps.database.LocationDataSource
import com.welnevik.logiapps.getDataStore
import com.welnevik.logiapps.notification.BackgroundNotificationChannel
import com.welnevik.logiapps.notification.LogiappsNotificationChannel
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateLocationsRequest
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.PlatformUtil
import com.welnevik.logiapps.utilities.TrackingMode
import com.welnevik.logiapps.utilities.Util

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import kotlin.io.use

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit

class TrackingService : LifecycleService() {

    /**
     * These three are created in onCreate, and onStartCommand and onDestroy rely on them, so
     * nothing may use them before onCreate has run.
     */
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var mLocationCallback: LocationCallback
    /**
     * The handler's looper belongs to a dedicated HandlerThread that receives location callbacks,
     * so fixes are stored off the main thread and must share the companion lock with the worker
     * thread.
     */
    private lateinit var mServiceHandler: Handler
    lateinit var notificationChannel: LogiappsNotificationChannel
    /**
     * Set again on every start command, and forced to OFF when the permission is missing or the
     * stored mode is not on.
     */
    private var mode = TrackingMode.OFF

    override fun onBind(intent: Intent): IBinder? {
        // super.onBind is still called so that LifecycleService can dispatch its lifecycle events.
        super.onBind(intent)
        // We don't provide binding, so return null
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the newest fix in a batch is kept, and a result without one is ignored.
                val location = locationResult.lastLocation
                if (location == null) {
                    return
                }
                // Fixes that carry a speed are treated as GPS fixes
                if (location.hasSpeed()) {
                    location.provider = LocationManager.GPS_PROVIDER
                } else {
                    location.provider = LocationManager.NETWORK_PROVIDER
                }
                // The store, the hasLogger check and the enqueue run under the same lock that
                // LoggingWorker holds while it counts rows and clears the flag. A fix is therefore
                // either counted by a running worker or arrives after the flag is cleared, which
                // queues new work.
                lock.lock()
                try {
                    PersistentLocation.storeLocation(this@TrackingService, location)
                    if (!hasLogger(this@TrackingService)) {
                        enqueueLoggingWork(this@TrackingService)
                    }
                } finally {
                    lock.unlock()
                }
            }
        }
        // The thread is named with TAG and is stopped in onDestroy through the handler's looper.
        val thread = HandlerThread(TAG)
        thread.start()
        mServiceHandler = Handler(thread.looper)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending messages are dropped before the looper quits, and then the callback is
        // unregistered from the location client.
        mServiceHandler.removeCallbacksAndMessages(null)
        mServiceHandler.looper.quit()
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        notificationChannel = BackgroundNotificationChannel(this)
        // FLAG_CANCEL_CURRENT replaces any pending intent left from an earlier start, and
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        val notification: Notification = NotificationCompat.Builder(this, notificationChannel.channelId)
                .setContentTitle("LogiApps")
                .setSmallIcon(R.drawable.location_notification)
                .setContentText(getString(R.string.tracking_on_message))
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        Intent(this, TrackingConnectionsActivity::class.java).apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT))
                .build()
        try {
            // startForeground runs before any early stopSelf, so the service always meets the
            // startForegroundService requirement. On failure the service stops instead of
            // tracking without foreground status.
            startForeground(Constants.LOGGING_NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            Log.e(TAG, "Error starting foreground $e")
            stopSelf()
            return START_NOT_STICKY
        }
        // The mode comes from the DataStore, so a sticky restart with a null intent still gets the
        // saved mode. This read blocks the calling thread until the first DataStore value arrives.
        mode = getTrackingModeBlocking(this)
        try {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || !mode.isOn()) {
                mode = TrackingMode.OFF
                stopSelf()
            } else {
                // Both the interval and the fastest interval are mode.interval, so fixes come at
                // one fixed pace with high accuracy.
                val mLocationRequest = LocationRequest()
                mLocationRequest.setInterval(mode.interval)
                mLocationRequest.setFastestInterval(mode.interval)
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                // Callbacks are delivered on mServiceHandler's looper rather than on the main
                // thread.
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        mServiceHandler.looper)
            }
        } catch (e: Exception) {
            // A failed request is only logged, and the service stays in the foreground.
            Log.e(TAG, "Error requesting updates $e")
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then reads the mode again.
        return START_STICKY
    }

    /**
     * A WorkManager job that uploads unsent fixes. It leaves hasLogger true while rows remain or a
     * retry is pending, and clears it once it has finished.
     */
    class LoggingWorker(val context: Context, workerParams: WorkerParameters)
        : Worker(context, workerParams) {

        override fun doWork(): Result {
            // The shared lock is held for the whole upload, including the network call, so fixes
            // that arrive meanwhile wait and updateTracker's tryLock gives up.
            lock.lock()
            try {
                val locationDataSource  = LocationDataSource(applicationContext)
                locationDataSource.open()
                // use closes the data source on every return path, including the early ones.
                locationDataSource.use {
                    val params = Util.getDeviceId(context)
                    // Without a device id nothing can be sent. The failure ends this work chain
                    // and clears the flag, so the next fix queues fresh work.
                    if (params == null) {
                        hasLogger = false
                        return Result.failure()
                    }
                    val locations = locationDataSource.unsentLocations
                    // The count can exceed the rows in locations, which is handled after the
                    // delete below.
                    val count = locationDataSource.unsentLocationCount
                    if (count == 0) {
                        hasLogger = false
                        return Result.success()
                    }
                    val request: RemoteRequest = UpdateLocationsRequest(
                            context,
                            params,
                            locations,
                            ""
                    )
                    try {
                        // Any exception leaves the rows in place and asks WorkManager to retry
                        // with 15-second linear backoff, while hasLogger stays true.
                        request.execute()
                    } catch (e: Exception) {
                        Log.e(TAG, e.toString())
                        return Result.retry()
                    }
                    locationDataSource.deleteLocations(locations)
                    // For example, if count is 250 and unsentLocations returned 100 rows, those
                    // 100 are deleted and the job retries later for the other 150, with the flag
                    // still set.
                    if (count > locations.size) {
                        return Result.retry()
                    }
                    hasLogger = false
                    return Result.success()
                }
            } finally {
                lock.unlock()
            }
        }
    }

    companion object {
        private const val TAG = "trackingService"
        private const val workTag = "locationLogger"
        /**
         * A process-wide marker that a LoggingWorker is queued or running. Every shown caller
         * reads or writes it while holding lock.
         */
        private var hasLogger = false
        private var lock = ReentrantLock()

        @JvmStatic
        fun getTrackingImplementation(context: Context): Int {
            val legacyMode = isLegacyMode(context)
            return when (legacyMode) {
                true -> 1
                false -> 2
                else -> 0
            }
        }

        @JvmStatic
        fun getTrackingModeBlocking(context: Context): TrackingMode {
            return runBlocking {
                val dataStore = getDataStore(context)
                val preferences = dataStore.data.first()
                TrackingMode.valueOf(preferences[Constants.TRACKING_MODE] ?: "OFF")
            }
        }
        /**
         * Uses the same mapping as the blocking read, but returns LiveData that emits only when
         * the mode actually changes.
         */
        fun getTrackingMode(context: Context): LiveData<TrackingMode> {
            val dataStore = getDataStore(context)
            return dataStore.data.map {
                preferences -> TrackingMode.valueOf(preferences[Constants.TRACKING_MODE] ?: "OFF")
            }.distinctUntilChanged().asLiveData()
        }

        @JvmStatic
        fun updateTrackingServices(context: Context, mode: TrackingMode) {
            // True when checkPlayServices fails. It is compared with the stored flag below, and
            // because a flag that was never stored reads as null, the first call always differs
            // and writes the flag.
            val legacyModeChanged: Boolean = !PlatformUtil.checkPlayServices(context)
            val legacyMode = isLegacyMode(context)
            // Trace: the mode is ON and the permission is missing, so setTrackingMode(OFF) runs
            // and calls back into this method with OFF. That call skips this branch, which ends
            // the recursion after one step.
            if (mode != TrackingMode.OFF && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, R.string.LogiApp_has_no_location_permission, Toast.LENGTH_LONG).show()
                setTrackingMode(context, TrackingMode.OFF)
                return
            }
            // On any switch between implementations, all three services are stopped before the
            // flag is written, so the old one does not keep running beside the new one.
            if (legacyModeChanged != legacyMode) {
                context.stopService(Intent(context, TrackingService::class.java))
                context.stopService(Intent(context, ListenerService::class.java))
                context.stopService(Intent(context, LoggingService::class.java))
                setLegacyMode(context, legacyModeChanged)
            }
            // Pending rows decide whether an upload starts even when tracking is being turned off.
            var hasLocationsToSend = false
            val locationDataSource = LocationDataSource(context)
            locationDataSource.open()
            if (locationDataSource.unsentLocationCount > 0) {
                hasLocationsToSend = true
            }
            locationDataSource.close()
            if (legacyModeChanged) {
                updateLegacyTracker(context, mode, hasLocationsToSend)
            } else {
                updateTracker(context, mode, hasLocationsToSend)
            }
        }

        fun enqueueLoggingWork(context: Context) {
            // The work waits for a connected network, starts two minutes after it is enqueued, and
            // backs off linearly from 15 seconds on each retry.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val loggingWork: WorkRequest = OneTimeWorkRequest.Builder(LoggingWorker::class.java)
                    .setConstraints(constraints)
                    .setInitialDelay(2, TimeUnit.MINUTES)
                    .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            15,
                            TimeUnit.SECONDS
                    )
                    .addTag(workTag)
                    .build()
            WorkManager.getInstance(context).enqueue(loggingWork)
            // The flag is set after the enqueue. Both callers hold lock, so the hasLogger check
            // and this write happen as one step.
            hasLogger = true
        }

        @JvmStatic
        fun setTrackingMode(context: Context, mode: TrackingMode) {
            // Blocks until the edit is written, so updateTrackingServices and the service's own
            // read both see the new mode.
            runBlocking {
                getDataStore(context).edit { preferences ->
                    preferences[Constants.FORCED_TRACKING_MODE] = ""
                    preferences[Constants.TRACKING_MODE] = mode.name
                }
            }
            updateTrackingServices(context, mode)
        }

        @JvmStatic
        private fun updateTracker(context: Context, mode: TrackingMode, hasLocationsToSend: Boolean) {
            val serviceIntent = Intent(context, TrackingService::class.java)
            serviceIntent.putExtra("logiapps.intent.extra.TRACKING_INTERVAL", mode.name)
            if (mode.isOn()) {
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.stopService(serviceIntent)
            }
            // When the lock is busy, its holder already takes care of queuing the upload.
            if (!lock.tryLock()) {
                return
            }
            try {
                // Upload work is queued only when rows are pending and no worker is already
                // marked.
                if (hasLocationsToSend) {
                    if (!hasLogger(context)) {
                        enqueueLoggingWork(context)
                    }
                }
            } finally {
                lock.unlock()
            }
        }

        /**
         * The legacy path splits the work in two: ListenerService collects fixes in the
         * foreground, and LoggingService handles the pending rows.
         */
        private fun updateLegacyTracker(context: Context, mode: TrackingMode, hasLocationsToSend: Boolean) {
            val serviceIntent = Intent(context, ListenerService::class.java)
            if (mode.isOn()) {
                serviceIntent.putExtra("logiapps.intent.extra.TRACKING_INTERVAL", mode.name)
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.stopService(serviceIntent)
            }
            val loggingServiceIntent = Intent(context, LoggingService::class.java)
            // LoggingService keeps running while tracking is on or while rows remain unsent, and
            // it is stopped only when both are false.
            if (mode.isOn() || hasLocationsToSend) {
                context.startService(loggingServiceIntent)
            } else {
                context.stopService(loggingServiceIntent)
            }
        }

        @JvmStatic
        fun isLegacyMode(context: Context): Boolean? {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (!sharedPreferences.contains("preference_tracking_legacy_mode")) {
                return null
            }
            return sharedPreferences.getBoolean("preference_tracking_legacy_mode", false)
        }

        private fun setLegacyMode(context: Context?, isLegacyMode: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("preference_tracking_legacy_mode", isLegacyMode).apply()
        }

        /**
         * Returns the shared companion flag whatever context is passed.
         */
        fun hasLogger(context: Context): Boolean {
            return hasLogger
        }
    }
}
