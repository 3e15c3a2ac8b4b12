/*
 * Uploads one content URI to the server as a multipart form in the background through WorkManager.
 * uploadFile packs the URI, a record id and a table name into the work input and enqueues a
 * SendFileWorker that waits for a network connection. The worker reads those values back, streams
 * the file with its content type and name, and sends it with id and table to store_file.htm. IO
 * errors ask WorkManager for a retry under the backoff set in uploadFile, and other failures end
 * the work for good.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.welnevik.logiapps.R
import com.welnevik.logiapps.fragments.VacationRequestEditingFragment
import com.welnevik.logiapps.notification.BackgroundNotificationChannel
import com.welnevik.logiapps.utilities.Util
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request

object FileWork {
    /**
     * doWork runs on WorkManager's background thread; its Result decides whether the work is
     * finished, retried or dropped.
     */
    class SendFileWorker(val context: Context, params: WorkerParameters) : Worker(context, params) {
        private val workerId: Long = System.currentTimeMillis()
        private val notificationChannel = BackgroundNotificationChannel(context)

        /**
         * Supplies the notification WorkManager may show when the request runs as expedited work;
         * the notification id is fixed at 4 for every upload.
         */
        override fun getForegroundInfo(): ForegroundInfo {
            val builder = NotificationCompat.Builder(
                context,
                notificationChannel.channelId
            )

            builder.setContentTitle("LogiApps")
                .setSmallIcon(R.drawable.sync_24)
                .setContentText(context.getString(R.string.Transferring_files))
            return ForegroundInfo(
                4,
                builder.build()
            )
        }

        override fun doWork(): Result {
            return try {
                val uri = Uri.parse(inputData.getString("uri"))
                val contentResolver = context.contentResolver

                // Builds on the shared client with one-minute connect and read timeouts and adds
                // AddCookieInterceptor to each call made by this client.
                val client = RemoteRequest.getClient(context)
                    .newBuilder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(AddCookieInterceptor(context))
                    .build()

                // Without a known MIME type, or with one OkHttp cannot parse, the upload fails for
                // good rather than retrying.
                val type = contentResolver.getType(uri) ?: return Result.failure()
                val mediaType = type.toMediaTypeOrNull() ?: return Result.failure()

                var fileName = Util.getFileName(uri,contentResolver)
                // The form part needs a file name; when the provider reports none, a random UUID
                // string is used.
                if (fileName == null)
                    fileName = UUID.randomUUID().toString()

                val fileRequestBody = VacationRequestEditingFragment.InputStreamRequestBody(mediaType, contentResolver, uri)

                // A missing id reads as the default 0, so id 0 is treated as missing; a missing or
                // blank table fails the same way.
                val id = inputData.getInt("id", 0)
                val table = inputData.getString("table")
                if (id==0 || table.isNullOrBlank())
                    return Result.failure()

                    val requestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", fileName, fileRequestBody)
                        .addFormDataPart("id", id.toString())
                        .addFormDataPart("table", table)
                        .build()

                    // The response is closed without being read, so the result depends only on
                    // whether execute throws.
                    client.newCall(
                        Request.Builder()
                            .url(Util.getServerUrl(context) + "store_file.htm")
                            .post(requestBody)
                            .build()
                    ).execute().close()

                Result.success()
            }catch (e: FileNotFoundException) {
                Result.failure()
            }catch (e: IOException) {
                Result.retry()
            }catch (e: Exception) {
                Result.failure()
            }
        }
    }

    const val TAG = "file"
    const val WORK_TAG = "file_work"

    fun uploadFile(context: Context, uri: Uri, id: Int, table: FileTable) {

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The table goes in by its enum name; the worker reads it back as a plain string and sends
        // it unchanged.
        val data = workDataOf("uri" to uri.toString(), "id" to id, "table" to table.name)

        // Runs expedited when quota allows and as regular work otherwise; exponential backoff
        // waits 10 s before the first retry, then 20 s, 40 s and so on.
        val uploadWorkRequest = OneTimeWorkRequestBuilder<SendFileWorker>()
            .setInputData(data)
            .addTag(WORK_TAG)
            .setConstraints(constraints)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .build()

        // Each call enqueues a new, independent request, so uploading the same URI twice gives two
        // uploads.
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(uploadWorkRequest)
    }
}
