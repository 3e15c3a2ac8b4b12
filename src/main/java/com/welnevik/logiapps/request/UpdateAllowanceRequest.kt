package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Allowance
import com.welnevik.logiapps.database.AllowanceDataSource

/**
 * Updates an [Allowance] on the server. After a successful response, the local instance is
 * deleted from the data source.
 */
class UpdateAllowanceRequest(val ctx: Context, val allowance: Allowance) : JsonRequest(ctx) {
    val TAG="allowance"

    override fun getPage(): String {
        return ctx.getString(R.string.page_update_allowance)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("date", allowance.date.toString())
        json.addProperty("type_id", allowance.typeId)
        json.addProperty("country_id", allowance.countryId)
        json.addProperty("driver_id", allowance.driverId)
        json.addProperty("note", allowance.note)
        // Deletion is sent as a flag derived from the local state, not as a separate request.
        json.addProperty("deleted", allowance.state == Allowance.State.DELETED)
        return json.toString()
    }


    override fun handleResponse(jsonString: String) {
        super.handleResponse(jsonString)

        // The local row is removed only once the server has taken the change, so a refused one is
        // sent again; the finally block closes the data source even if the delete throws.
        if (!isSuccess) return
        val dataSource = AllowanceDataSource(applicationContext).apply {
            open()
        }
        try {
            dataSource.deleteAllowance(allowance.id.toLong())
        } finally {
            dataSource.close()
        }
    }
}
