/*
 * Defines how remote requests are queued, looked up, removed and cancelled, singly or by tag, and
 * holds a shared manager that is built on first use.
 */
package com.welnevik.logiapps.request

import android.content.Context

/**
 * Interface to manage [RemoteRequest] instances.
 */
interface RequestManager {
    fun enqueueRequest(request: RemoteRequest)
    fun getRequest(uuid: String?): RemoteRequest?
    fun removeRequest(uuid: String?)
    fun cancelRequest(uuid: String?)
    fun cancelAllRequests()
    fun cancelAllRequests(tag: String)

    companion object {
        /** Shared instance; created on first use unless set beforehand. */
        var instance: RequestManager? = null

        @JvmStatic
        fun getInstance(context: Context): RequestManager = synchronized(this) {
            // Keeps an instance that was assigned beforehand; otherwise it builds a
            // NetworkRequestManager, and the lock stops concurrent first calls from building two.
            val manager = instance ?: NetworkRequestManager(context)
            instance = manager
            manager
        }
    }
}
