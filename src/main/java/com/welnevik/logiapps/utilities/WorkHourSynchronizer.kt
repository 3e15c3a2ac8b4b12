/*
 * Uploads a driver's locally stored work hours and allowances to the server in the background,
 * once a network connection is available. startSync enqueues SyncWorker as unique work, and the
 * worker runs the whole upload while holding WorkHour.workHourUpdateLock, so it never overlaps
 * other code that takes the same lock. Work hours are read in states 2, 1, 3 and 5. Each is sent
 * with UpdateWorkHourRequest and then deleted or rewritten locally. Allowances marked SYNCHRONIZED
 * are purged, and the NEW, UPDATED and DELETED ones are sent. Only the work-hour outcomes decide
 * whether the worker succeeds, asks for a retry or fails.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.welnevik.logiapps.application.Allowance
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.database.AllowanceDataSource
import com.welnevik.logiapps.database.WorkHourDataSource
import com.welnevik.logiapps.request.UpdateAllowanceRequest
import com.welnevik.logiapps.request.UpdateWorkHourRequest

import java.util.LinkedList

object WorkHourSynchronizer {
    /**
     * Used as the unique work name, so every call to startSync targets the same single job.
     */
    private const val TAG: String = "workHourSync"

    fun startSync(context: Context) {

        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val request =
            OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(constraints)
                .build()
        val workManager = WorkManager.getInstance(context)
        // REPLACE cancels a job of this name that is still pending or running and enqueues the new
        // one, so repeated calls collapse into one upload that starts from the latest local data.
        workManager.enqueueUniqueWork(TAG,
                                      ExistingWorkPolicy.REPLACE,
                                      request)
    }

    class SyncWorker(val context: Context,
                     params: WorkerParameters) : Worker(context,
                                                        params) {
        override fun doWork(): Result {
            return if (Driver.isAuthenticatedDriver(applicationContext)) {
                synchronized(WorkHour.workHourUpdateLock) {
                    val driverId = Driver.getActiveDriverId(context)
                    // A driver id of zero or below ends in Result.failure, which WorkManager does
                    // not retry.
                    if (driverId > 0) {
                        var errors = false
                        val dataSource =
                            WorkHourDataSource(applicationContext)
                        dataSource.open()
                        // Work hours are uploaded in the order they are added here: all of state
                        // 2, then 1, then 3, then 5.
                        val workHours = LinkedList<WorkHour>()
                        workHours.addAll(dataSource.getWorkHourByState(2,
                                                                            driverId))
                        workHours.addAll(dataSource.getWorkHourByState(1,
                                                                            driverId))
                        workHours.addAll(dataSource.getWorkHourByState(3,
                                                                       driverId))
                        workHours.addAll(dataSource.getWorkHourByState(5,
                                                                       driverId))
                        val requests =
                            GpsUtil.getInstance(applicationContext)
                                .getPendingRequest(WorkHourCounter.WORK_HOUR_LOCATION_UPDATE)
                        // Null when no location request is pending; then the check below matches
                        // nothing and every work hour is uploaded.
                        val locationUuid = requests?.getStringExtra("uuid")
                        workHours.forEach {
                            // the work hour still waiting for a location update is left for a later run
                            if (it.uuid == null || it.uuid != locationUuid) {
                                try {
                                    val updateRequest = UpdateWorkHourRequest(applicationContext,
                                            it)
                                    updateRequest.execute()
                                    if (updateRequest.isCompleted) {
                                        // State 3 rows are removed from the local table once the
                                        // server has accepted them; every other state is written
                                        // back through updateWorkHour.
                                        if (it.state == 3) {
                                            dataSource.deleteWorkHourByUuid(it.uuid)
                                        } else {
                                            dataSource.updateWorkHour(it)
                                        }
                                    } else {
                                        errors = true
                                    }
                                } catch (e: Exception) {
                                    // a failing request does not cause a retry
                                }
                            } else {
                                // Skipping the work hour still waiting for a location makes the
                                // whole run end in Result.retry, so it is sent in a later run.
                                errors = true
                            }
                        }
                        dataSource.close()

                        val allowanceSource = AllowanceDataSource(applicationContext)
                        allowanceSource.open()
                        // Allowances already marked SYNCHRONIZED are purged locally before the
                        // pending ones are gathered.
                        allowanceSource.getAllowancesByState(Allowance.State.SYNCHRONIZED, driverId).forEach {
                            allowanceSource.deleteAllowance(it.id.toLong())
                        }
                        val dataUpdateRequests =
                            allowanceSource.getAllowancesByState(Allowance.State.NEW,
                                    driverId)
                        // dataUpdateRequests must be mutable for these addAll calls; the NEW,
                        // UPDATED and DELETED allowances are sent in that order.
                        dataUpdateRequests.addAll(allowanceSource
                                .getAllowancesByState(Allowance.State.UPDATED,
                                        driverId))
                        dataUpdateRequests
                                .addAll(allowanceSource.getAllowancesByState(Allowance.State.DELETED, driverId))
                        // The allowance table is closed before any network request runs.
                        allowanceSource.close()
                        dataUpdateRequests.forEach {
                            val updateAllowanceRequest =
                                UpdateAllowanceRequest(applicationContext,
                                        it)
                            // The outcome of each allowance request is not checked, so allowances
                            // never set errors and cannot cause a retry.
                            updateAllowanceRequest.execute()
                        }

                        if (errors) {
                            Result.retry()
                        } else {
                            // setPackage limits the broadcast to receivers in this app's own
                            // package.
                            val intent = Intent("com.welnevik.logiapps.WORK_HOURS_SAVED")
                            intent.setPackage(applicationContext.packageName)
                            applicationContext.sendBroadcast(intent)
                            Result.success()
                        }
                    } else {
                        Result.failure()
                    }
                }

            } else {
                // Without an authenticated driver the job is retried later under WorkManager's
                // backoff instead of failing.
                Result.retry()
            }
        }
    }
}
