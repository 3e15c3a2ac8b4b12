/*
 * Turns one WorkHour into the JSON body sent to the update page, then writes the server's verdict
 * back onto that same WorkHour through its state and errorMessage. handleResponse relies on the
 * parent class filling `response` first. ResponseCode turns the numeric code in the response
 * content into either a conflict or a generic error.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.WorkHour

class UpdateWorkHourRequest(ctx: Context, val workHour: WorkHour) : JsonRequest(ctx) {
    val TAG = "workHours"

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_work_hour)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("uuid", workHour.uuid)
        obj.addProperty("driver_id", workHour.driverId)
        obj.addProperty("work_type_id", workHour.workType.workTypeId)
        obj.addProperty("note", workHour.note)
        obj.addProperty("start_time", workHour.startTime.toEpochMilli())
        obj.addProperty("end_time", workHour.endTime.toEpochMilli())
        obj.addProperty("start_location_latitude", workHour.startLocationLat)
        obj.addProperty("start_location_longitude", workHour.startLocationLng)
        obj.addProperty("end_location_latitude", workHour.endLocationLat)
        obj.addProperty("end_location_longitude", workHour.endLocationLng)
        obj.addProperty("start_time_zone", workHour.startTimeZone)
        obj.addProperty("end_time_zone", workHour.endTimeZone)
        // shift_id is sent only when a shift is set, and the project and country ids only when
        // they are positive, so a zero id leaves its key out entirely.
        workHour.shift?.let { obj.addProperty("shift_id", it.shiftId) }
        if (workHour.projectNumberId > 0) obj.addProperty("project_number_id", workHour.projectNumberId)
        if (workHour.countryId > 0) obj.addProperty("country_id", workHour.countryId)
        // Unlike the ids above, work_class_id is always present and falls back to 0 when there is
        // no work class.
        obj.addProperty("work_class_id", workHour.workClass?.workClassId ?: 0)
        // state 3 marks a work hour that is to be deleted
        obj.addProperty("deleted", workHour.state == 3)
        obj.addProperty("version", workHour.version)
        return obj.toString()
    }

    override fun handleResponse(data: String) {
        // This must run first because it sets `response`, which everything below reads.
        super.handleResponse(data)

        if (this.response?.success == true) {
            // On success a row in state 3 keeps that state, so its deletion mark survives; every
            // other row moves to 4.
            if (workHour.state != 3) workHour.state = 4
            workHour.errorMessage = ""
        } else {
            val content = response?.content?.asJsonObject
            // A missing content object, a missing code or an unknown code all resolve to ERROR and
            // so to state 5; only code 2 gives CONFLICT and state 6.
            val responseCode = ResponseCode.get(content?.get("code")?.asInt)
            // 6 for a version conflict, 5 for any other error
            workHour.state = if (responseCode == ResponseCode.CONFLICT) 6 else 5
            workHour.errorMessage = response?.message ?: applicationContext.getString(R.string.Error)
        }
        Log.d(TAG, "new state ${workHour.state} message ${workHour.errorMessage}")
    }

    enum class ResponseCode(val value: Int) {
        OK(0),ERROR(1),CONFLICT(2);

        companion object {
            val map = ResponseCode.values().associateBy(ResponseCode::value)
            /**
             * Null and unmapped values both fall back to ERROR, so get(7) returns ERROR.
             */
            fun get(int: Int?): ResponseCode {
                if (int == null) return ERROR
                return map[int] ?: ERROR
            }
        }
    }
}
