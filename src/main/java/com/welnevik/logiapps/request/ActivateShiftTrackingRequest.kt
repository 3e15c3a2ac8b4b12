/*
 * Sends the shift id to the activate-tracking page and, once the base class reports success,
 * clears the view model's flag saying tracking should be activated.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class ActivateShiftTrackingRequest(
    ctx: Context,
    val shiftId: Int,
    private val shiftViewModel: ShiftViewModel,
): JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_activate_shift_tracking)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shiftId)
        return obj.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        // On failure the flag is left as it was.
        if(isSuccess)
            shiftViewModel.shouldActivateTracking(false)
    }
}
