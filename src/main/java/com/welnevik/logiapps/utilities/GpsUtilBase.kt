package com.welnevik.logiapps.utilities

import android.content.BroadcastReceiver
import android.content.Intent

/**
 * Fallback with no location source: every request reports a timeout at once and nothing is ever
 * pending.
 */
open class GpsUtilBase {

    /**
     * Request a single update to GPS coordinates
     * @param intent intent which will be filled with extra: "location" containing the Location and then broadcast
     * @param callback Adapter to call after the request times out if no GPS was received
     * @param receiver BroadcastReceiver which will receive the broadcast once a GPS location was received
     */
    open fun requestSingleUpdate(intent: Intent, callback: PostTimeoutCallback?, receiver: BroadcastReceiver) {
        // Runs synchronously inside the call, and the receiver is never called.
        callback?.onPostTimeout()
    }

    open fun getPendingRequest(action: String?): Intent? = null

    /**
     * Cancel a pending update request based on the action
     */
    open fun cancelLocationUpdate(action: String?) {}

    fun interface PostTimeoutCallback {
        fun onPostTimeout()
    }
}
