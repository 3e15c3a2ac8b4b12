/*
 * Lets a network request run later through WorkManager. enqueueWork copies everything the worker
 * needs into WorkManager Data: the URL, media type, body, attributes, timeouts, UUID and cookie
 * flag. The worker gets these values, not the request object. The work runs only while a network
 * connection is available and carries a shared tag, so cancelWork cancels all pending background
 * requests at once.
 */
package com.welnevik.logiapps.request

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.welnevik.logiapps.utilities.Util

interface BackgroundRequest: NetworkRequest {
    companion object {
        const val WORK_TAG = "background_request"

        fun enqueueWork(context: Context, request: BackgroundRequest) {
            val body = request.getRequestBody() // Only fetch once
            val mediaType = request.mediaType
            val attributes = hashMapOf<String, String>()

            // Implementations put extra key/value pairs into the map. The default adds none. The
            // map is stored as one JSON string because Data holds only simple values.
            request.getAttributes(attributes)

            val data = Data.Builder()

            val gson = Util.getGson()

            data.putString("url", request.url)
            data.putString("mediaType", mediaType)
            data.putString("requestBody", body)
            data.putString("attributes", gson.toJson(attributes))
            data.putLong("connectTimeout", request.connectTimeout)
            data.putLong("readTimeout", request.readTimeout)
            data.putString("uuid", request.getUUID())
            data.putBoolean("useCookies", request.useCookies())

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val requestWorker = OneTimeWorkRequest.Builder(request.getRequestWorker())
                .setInputData(data.build())
                .setConstraints(constraints)
                .addTag(WORK_TAG)
                .build()
            WorkManager.getInstance(context).enqueue(requestWorker)
        }

        fun cancelWork(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)
        }
    }

    fun getAttributes(attributes: MutableMap<String, String>) {

    }

    /**
     * Implementations may return a RequestWorker subclass to change how the queued work is carried
     * out.
     */
    fun getRequestWorker(): Class<out RequestWorker> {
        return RequestWorker::class.java
    }
}
