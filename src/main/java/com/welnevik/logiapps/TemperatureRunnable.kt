/*
 * Each run sends a non-blocking temperature request through the activity, then reposts itself
 * sixty seconds later until the handler's callbacks are removed.
 */
package com.welnevik.logiapps

import android.os.Handler
import com.welnevik.logiapps.request.FetchLatestTemperaturesRequest

class TemperatureRunnable(val activity: LogiAppsFragmentActivity, val handler: Handler, val shiftId: Int? = null)
    : Runnable {
    override fun run() {
        var request = FetchLatestTemperaturesRequest(activity, shiftId)
        request.setBlocking(false)
        activity.makeRemoteRequest(request)

        handler.postDelayed(this, 60 * 1000)
    }
}
