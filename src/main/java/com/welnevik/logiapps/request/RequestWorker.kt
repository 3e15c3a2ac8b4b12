/*
 * Runs a queued web request inside WorkManager. doWork reads the URL, timeouts, body, media type,
 * JSON-encoded attributes and cookie flag from the input data. It builds the call with
 * RemoteRequest.getCall, runs it synchronously and passes the response to handleResponse, which
 * subclasses can override. A missing URL, body or attributes, or any non-I/O exception, fails the
 * work, while I/O errors ask for a retry.
 */
package com.welnevik.logiapps.request

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.utilities.Util
import java.io.IOException
import okhttp3.Response

/** [Worker] implementation for dispatching background web requests. */
open class RequestWorker(val context: Context, val parameters: WorkerParameters) : Worker(context, parameters) {
    @Suppress("PropertyName")
    val TAG = "network"

    /**
     * By default only HTTP 200 succeeds; any other code, including other 2xx codes, fails without
     * a retry.
     */
    open fun handleResponse(attributes: Map<String, String>, response: Response): Result {
        return when (response.code) {
            200 -> Result.success()
            else -> Result.failure()
        }
    }

    override fun doWork(): Result {
        val uuid = inputData.getString("uuid")

        try {
            val url: String = inputData.getString("url") ?: return Result.failure()
            val connectTimeout: Long = inputData.getLong("connectTimeout", 0)
            val readTimeout: Long = inputData.getLong("readTimeout", 0)
            val requestBody: String = inputData.getString("requestBody") ?: return Result.failure()
            val mediaType: String? = inputData.getString("mediaType")
            val attributes: Map<String, String>
            run {
                val type = object : TypeToken<Map<String, String>>() { }.type
                // Because run is inline, this return leaves doWork itself, not just the block.
                val json = inputData.getString("attributes") ?: return Result.failure()
                attributes = Util.getGson().fromJson(json, type)
            }
            val useCookies = inputData.getBoolean("useCookies", true)

            val call = RemoteRequest.getCall(
                applicationContext, url, connectTimeout, readTimeout, mediaType, requestBody, useCookies, useCookies, uuid)
            val response = call.execute()
            // use closes the response after handleResponse returns, even if it throws.
            return response.use { handleResponse(attributes, it) }
        } catch (e: IOException) {
            // Network errors count as temporary, so WorkManager schedules the work again. This
            // catch must stay before the general Exception catch, which would otherwise take these
            // errors too.
            return Result.retry()
        } catch (e: Exception) {
            return Result.failure()
        }
    }
}
