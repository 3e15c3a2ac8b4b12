/*
 * Sends a new suspend state for a shift as JSON. Once the server accepts it, the same state is
 * pushed into the given ShiftViewModel, so the model changes only after confirmation.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.SuspendState
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class SuspendShiftRequest(
    ctx: Context,
    val shiftId: Int,
    val suspendState: SuspendState,
    val shiftViewModel: ShiftViewModel
) : JsonRequest(ctx) {

    override fun getPage(): String =
        applicationContext.getString(R.string.page_suspend_shift)

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("shift_id", shiftId)
        // The state is sent by its enum constant name, so renaming a SuspendState constant changes
        // what the server receives.
        json.addProperty("state", suspendState.name)
        return json.toString()
    }

    override fun handleResponse(jsonString: String) {
        super.handleResponse(jsonString)
        if (isSuccess) {
            shiftViewModel.setSuspendState(suspendState)
        }
    }
}
