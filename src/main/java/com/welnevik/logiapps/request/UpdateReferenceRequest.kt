/*
 * Creates or updates a reference value for a shift: four optional fields go out as JSON, and on
 * success the returned reference, shift version and optional tracking flag are pushed into the
 * ShiftViewModel.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class UpdateReferenceRequest(ctx: Context,
                             private val referenceId: Int? = null,
                             private val referenceTypeId: Int? = null,
                             private val shiftId: Int? = null,
                             private val value: String? = null,
                             private val shiftViewModel: ShiftViewModel
) : JsonRequest(ctx) {

    val TAG = "reference"

    val gson = gsonBuilder.create()

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_reference)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        // Null constructor arguments are written as JSON nulls, so these four keys are always
        // present.
        json.addProperty("reference_id", referenceId)
        json.addProperty("reference_type_id", referenceTypeId)
        json.addProperty("shift_id", shiftId)
        json.addProperty("value", value)

        return json.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        // Content is parsed into ReferenceResponse before the success check; the view model is
        // touched only when isSuccess is true.
        val referenceResponse = gson.fromJson(this.response?.content, ReferenceResponse::class.java)

        if (isSuccess) {
            shiftViewModel.updateReference(referenceResponse.reference)
            shiftViewModel.setShiftVersion(referenceResponse.shift.version)
            // Tracking is changed only when the shift carries a non-null shouldActivateTracking.
            referenceResponse.shift.shouldActivateTracking?.let {
                shiftViewModel.shouldActivateTracking(it)
            }
        }
    }
}
