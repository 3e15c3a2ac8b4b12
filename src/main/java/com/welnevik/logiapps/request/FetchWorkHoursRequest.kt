/*
 * Sends a JSON body with an optional date, time zone and shift. It copies the reply's work_hours,
 * summary, bank_balance and allowance into public fields that the caller reads after handling.
 * Missing keys leave workHours and allowance at their previous values. summary and bankBalance
 * fall back to empty strings.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Allowance
import com.welnevik.logiapps.application.WorkHour
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FetchWorkHoursRequest(val ctx: Context, val date: LocalDate?, val zoneId: ZoneId?, val shiftId: Int?)
    : JsonRequest(ctx) {
    override fun getPage(): String = ctx.getString(R.string.page_work_hours)

    var workHours: List<WorkHour>? = null
    var summary: String = ""
    var bankBalance: String = ""
    var allowance: Allowance? = null
    /**
     * Null parameters are left out rather than sent as JSON null; with all three null the body is
     * {}.
     */
    override fun getRequestBody(): String {
            val json = JsonObject()
            date?.let {
                // ISO_LOCAL_DATE writes the date as year-month-day with dashes.
                json.addProperty("date", it.format(DateTimeFormatter.ISO_LOCAL_DATE))
            }
            zoneId?.let {
                // ZoneId.id gives the zone's identifier string, not an offset.
                json.addProperty("time_zone", zoneId.id)
            }
            shiftId?.let {
                json.addProperty("shift_id", shiftId)
            }
            return json.toString()
        }

    override fun handleResponse(response: String) {
        super.handleResponse(response)
        val gson = gsonBuilder.create()
        val type = object : TypeToken<List<WorkHour?>?>() {}.type
        // If the content is not a JSON object, every field keeps its earlier value.
        this.response?.content?.asJsonObject?.let { content ->
            content["work_hours"]?.let { workHoursEl ->
                workHours = gson.fromJson(workHoursEl, type)
            }

            summary = content["summary"]?.asString ?: ""
            bankBalance = content["bank_balance"]?.asString ?: ""

            // The decoded allowance is marked SYNCHRONIZED because it was taken directly from the
            // server reply.
            content["allowance"]?.asJsonObject?.let {
                allowance = gson.fromJson(it, Allowance::class.java)
                    ?.apply { state = Allowance.State.SYNCHRONIZED }
            }
        }
    }

    companion object {

        const val TAG = "workHour"
    }

}
