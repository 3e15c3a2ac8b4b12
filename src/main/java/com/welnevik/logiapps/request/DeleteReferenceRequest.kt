/*
 * Marks a reference as deleted through the same page used for reference updates, sending deleted
 * true in the JSON body. On success it removes the reference from the view model, passes on the
 * tracking flag when the server sent one, and adopts the shift version from the reply.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class DeleteReferenceRequest(ctx: Context, private val referenceId: Int, private val shiftViewModel: ShiftViewModel): JsonRequest(ctx) {
    val TAG = "reference"
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_reference)
    }

    val gson: Gson = gsonBuilder.create()

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("reference_id", referenceId)
        list.addProperty("deleted", true)
        return list.toString()
    }

    override fun handleResponse(content: String) {
        super.handleResponse(content)
        // The reply content is parsed as ReferenceResponse before isSuccess is checked, and on
        // success its shift is read without a null check.
        val resp = gson.fromJson(response?.content, ReferenceResponse::class.java)
        if (isSuccess) {
            shiftViewModel.deleteReference(referenceId)
            resp.shift.shouldActivateTracking?.let {
                shiftViewModel.shouldActivateTracking(it)
            }
            shiftViewModel.setShiftVersion(resp.shift.version)
        }
    }
}
