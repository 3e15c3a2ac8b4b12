/*
 * Sends a locally stored shipping document to the server in the background with WorkManager.
 * sendDocument queues a one-time worker keyed by the document uuid. The worker reloads the
 * document from ShippingDocumentRepository by that uuid, runs UpdateShippingDocumentRequest and
 * stores any document the server returns. Because the uuid is also the unique work name with
 * REPLACE, a second call for the same document cancels the pending work and queues it again.
 */
package com.welnevik.logiapps.request

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.welnevik.logiapps.database.ShippingDocumentRepository

import java.time.Duration
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.first

object ShippingDocumentWork {

    val TAG = "waste"

    fun sendDocument(context: Context, uuid: String, delay: Duration?) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val data = Data.Builder().apply { put("uuid", uuid) }.build()
        val work = OneTimeWorkRequest.Builder(SendDocumentWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .apply { delay?.let { setInitialDelay(it.seconds, TimeUnit.SECONDS) } }
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork(uuid, ExistingWorkPolicy.REPLACE, work)
    }

    class SendDocumentWorker(
        val context: Context,
        params: WorkerParameters
    ) : CoroutineWorker(context, params) {

        override suspend fun doWork(): Result {
            // A missing uuid ends the work with failure, which is not retried.
            val uuid = inputData.getString("uuid") ?: return Result.failure()
            val repository = ShippingDocumentRepository(context)
            // A document no longer in the repository also ends with failure.
            val document = repository.queryDocument(uuid).first() ?: return Result.failure()
            val request = UpdateShippingDocumentRequest(context, document).apply {
                execute()
            }
            // Only a failed request is retried. Success without an updated document still ends the
            // work.
            return if (request.isFailed) {
                Result.retry()
            } else {
                request.updatedDocument?.let { document ->
                    repository.save(document)
                }
                Result.success()
            }
        }
    }
}
