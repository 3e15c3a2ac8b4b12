/*
 * Reports the current work type and its start time as a JSON body to the update-current-work-type
 * page; no response handling is added here.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R

class UpdateCurrentWorkTypeRequest(context: Context, private val workType: Int?, private val startTime: Long?, longTimeout: Boolean)
    : JsonRequest(context) {

    companion object {
        private const val TAG = "updateCurrentWorkType"
    }

    init {
        // Both timeouts become 10000 only when longTimeout is true; otherwise the base values
        // stay.
        if (longTimeout) {
            connectTimeout = 10000L
            readTimeout = 10000L
        }
    }

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_current_work_type)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        // Null arguments are added as JSON nulls instead of being left out.
        json.addProperty("work_type_id", workType)
        json.addProperty("start_time", startTime)
        return json.toString()
    }
}
