/*
 * Queues and runs background picture uploads with WorkManager and reports finished uploads to the
 * app through a shared flow. uploadPicture adds a SendPictureWorker, carrying only the picture id,
 * to one unique work chain, so uploads run one at a time once a network is connected. The worker
 * loads the picture from PictureRepository and sends it part by part until the upload status is
 * complete. After each part it saves the row, or deletes it once the upload is complete. Progress
 * resets to -1 whenever the work ends or is cancelled.
 */
package com.welnevik.logiapps.request

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.Util
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

val TAG = "pictureWork"

@SuppressLint("RestrictedApi")
object PictureWork {
    const val WORK_TAG = "picture_work"
    const val WORK_GROUP = "picture_work_group"

    /**
     * Replay and extra buffer with DROP_OLDEST mean tryEmit never fails, and a collector that
     * subscribes late still receives the last 20 pictures.
     */
    internal val completePictures: MutableSharedFlow<Picture> = MutableSharedFlow(
        replay = 20, extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val deletedPictures: MutableSharedFlow<Picture> = MutableSharedFlow(
        replay = 20, extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Creates and initiates a one-time work request to send a picture.
     */
    fun uploadPicture(context: Context, picture: Picture) {
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val inputData = Data.Builder()
            .put("id", picture.pictureId)
            .build()

        // With linear backoff, each retry waits 10 seconds longer than the one before it: 10 s, 20
        // s, 30 s and so on.
        val sendPictureRequest = OneTimeWorkRequestBuilder<SendPictureWorker>()
            .setInputData(inputData)
            .addTag(WORK_TAG)
            .setConstraints(networkConstraint)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        // APPEND_OR_REPLACE adds this request to the end of the existing chain, so uploads run in
        // order. If the chain has failed or been cancelled, a new chain replaces it.
        WorkManager.getInstance(context).beginUniqueWork(
            WORK_GROUP, ExistingWorkPolicy.APPEND_OR_REPLACE, sendPictureRequest
        ).enqueue()
    }

    fun getCompletePictures(): MutableSharedFlow<Picture> {
        return completePictures
    }

    fun getDeletedPictures(): MutableSharedFlow<Picture> {
        return deletedPictures
    }

    class SendPictureWorker(
        val context: Context, params: WorkerParameters
    ) : CoroutineWorker(context, params) {
        private val workerId = System.currentTimeMillis()
        override suspend fun doWork(): Result {
            // A missing id is read as 0.
            val id = inputData.getLong("id", 0)
            val db = PictureRepository(context)
            val picture = db.query(id).firstOrNull()
            var tries = 0
            try {
                if (picture == null) {
                    Log.w(TAG, "picture $id not found")
                    Upload.postProgress(-1)
                    // Returns success rather than retry, so a picture that no longer exists is not
                    // queued again.
                    return Result.success()
                }
                var request: SendPicturePartRequest
                var status: Upload.Status
                while (true) {
                    // If the work was cancelled, for example by stopUploads, it returns retry so
                    // WorkManager can run it again later.
                    if (isStopped) return Result.retry()
                    // Waits in 2-second blocking sleeps while other requests are pending. tries is
                    // 5 only once per run of waits, about 10 seconds in, so the list of running
                    // call URLs is logged a single time.
                    if (RemoteRequest.isPendingRequests(context)) {
                        Thread.sleep(2000)
                        tries++
                        if (tries == 5) {
                            val requests = JsonArray()
                            RemoteRequest.getClient(context).dispatcher.runningCalls()
                                .forEach { call -> requests.add(call.request().url.toString()) }
                            val payload = JsonObject()
                            payload.add("requests", requests)

                            DebugLogRequest(
                                context, Code.PERMANENT_SLEEP, null, payload
                            ).enqueue()
                        }
                        continue
                    }
                    // Each pass builds a new request that sends the next part. Progress is posted
                    // before the part is sent.
                    request = SendPicturePartRequest(context, picture)
                    Upload.postProgress(request.progress)
                    request.execute()
                    // The picture row saved after earlier parts stays in the database across the
                    // retry.
                    if (request.isFailed) return Result.retry()
                    status = request.uploadStatus
                    picture.removed = status.complete
                    val dao = db.db.getDao<Picture>()
                    if (picture.removed) {
                        dao.delete(picture)
                    } else {
                        dao.save(picture)
                    }
                    // Resetting tries means a later wait can report a stall again.
                    tries = 0
                    if (status.complete) break
                }
                FileUtil.shrinkCacheDir(applicationContext)
                Upload.postProgress(-1)
                // A status that is complete but is not COMPLETE is posted as an error with an
                // empty message.
                if (status == Upload.Status.COMPLETE) {
                    getCompletePictures().tryEmit(request.picture)
                } else {
                    Upload.postError(request.picture, "")
                }
                return Result.success()
            } catch (error: FileNotFoundException) {
                // The picture file is gone, so the picture can't be sent anymore
                if (picture != null) {
                    db.delete(picture)
                }
                Upload.postProgress(-1)
                return Result.success()
            } catch (error: Exception) {
                // Any other exception is logged with its stack trace, and the upload is retried
                // with backoff.
                DebugLogRequest(
                    context, Code.WORKER_CRASHED, Util.getStackTrace(error), null
                ).enqueue()
                return Result.retry()
            }
        }
    }

    /**
     * Convenience function for cancelling all picture uploads.
     */
    fun stopUploads(context: Context) {
        // A worker that is already running only notices the cancellation at its next isStopped
        // check.
        WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)
        Upload.postProgress(-1)
    }
}
