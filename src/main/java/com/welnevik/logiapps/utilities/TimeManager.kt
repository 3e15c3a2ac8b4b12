/*
 * Keeps an app clock that can be set from a server time and then moves forward with
 * SystemClock.elapsedRealtime, so later changes to the device clock do not shift it.
 * setCurrentTime records the reference pair that currentTimeMillis and the conversions read, and
 * both methods are synchronized on the object. startSync schedules a WorkManager job that fetches
 * the server time and sets it.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.welnevik.logiapps.request.FetchCurrentTimeRequest
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

object TimeManager {
    private var referenceTime = System.currentTimeMillis()
    private var referenceElapsed = SystemClock.elapsedRealtime()

    /**
     * Example: after setCurrentTime(1000000) at elapsed 500, a call at elapsed 2500 returns
     * 1002000. Before any set, the clock follows the system clock from load time.
     */
    @Synchronized
    fun currentTimeMillis(): Long =
        SystemClock.elapsedRealtime() -
                referenceElapsed + referenceTime

    fun currentInstant(): Instant =
        Instant.ofEpochMilli(currentTimeMillis())

    fun currentDateTime(): ZonedDateTime =
        currentInstant().atZone(ZoneId.systemDefault())

    @Synchronized
    fun setCurrentTime(referenceTime: Long) {
        this.referenceTime = referenceTime
        referenceElapsed = SystemClock.elapsedRealtime()
    }

    /**
     * Shifts a system-clock timestamp by the gap between the app clock and the system clock.
     * toSystemTime applies the reverse shift.
     */
    fun toCorrectedTime(timeMillis: Long) =
        timeMillis - System.currentTimeMillis() + currentTimeMillis()

    fun toSystemTime(timeMillis: Long) =
        timeMillis - currentTimeMillis() + System.currentTimeMillis()

    fun startSync(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = PeriodicWorkRequest.Builder(
            SyncWorker::class.java,
            Duration.ofHours(8L)
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .build()
        // Runs every 8 hours while the device is connected, and retries with linear backoff
        // starting at 10 seconds. It replaces any schedule already queued under TAG.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            TAG, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request)
    }

    class SyncWorker(
        val context: Context,
        params: WorkerParameters
    ) : Worker(context, params) {
        override fun doWork(): Result {
            val request = FetchCurrentTimeRequest(context)
            try {
                request.execute()
                // A request that reports failure still returns success, so only a thrown exception
                // leads to a retry.
                if (!request.isFailed)
                    setCurrentTime(request.serverTime)
                return Result.success()
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                return Result.retry()
            }
        }
    }

    private const val TAG = "timeManager"
}
