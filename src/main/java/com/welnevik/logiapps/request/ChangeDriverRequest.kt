/*
 * Sends a driver change for a shift; a null driver is sent as JSON null for driver_id. Only after
 * a successful response does it set the view model's driver, bump the shift version and post a
 * data-saved message.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class ChangeDriverRequest(
    ctx: Context,
    val shiftId: Int,
    private val driver: Driver?,
    val viewModel: ShiftViewModel
): JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_change_driver)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shiftId)
        obj.addProperty("driver_id", driver?.driverId)
        return obj.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        if(isSuccess) {
            viewModel.setDriver(driver)
            viewModel.increaseShiftVersion()
            // postValue can be called from any thread, unlike setValue.
            viewModel.message.postValue(applicationContext.getString(R.string.message_data_saved))
        }
    }
}
