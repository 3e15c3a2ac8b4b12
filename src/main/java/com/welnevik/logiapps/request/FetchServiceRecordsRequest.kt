/*
 * Pages through the service records of one piece of equipment. The request body is a JSON object
 * holding the equipment id and the paging window. The response supplies the records, an "is_more"
 * flag and the equipment's measure type, and each is parsed with the inherited Gson configuration.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.MeasureType
import com.welnevik.logiapps.application.ServiceRecord

class FetchServiceRecordsRequest(ctx: Context, val equipmentId: Int, val start: Int, val length: Int) : JsonRequest(ctx) {

    var serviceRecords: List<ServiceRecord>? = null

    var isMore = false

    var measureType: MeasureType? = null

    val TAG: String = "serviceRecords"

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_service_records)
    }

    /**
     * For example, equipmentId 5, start 20 and length 10 give
     * {"equipment_id":5,"start_index":20,"result_size":10}.
     */
    override fun getRequestBody(): String {
        val body = JsonObject()

        with(body) {
            addProperty("equipment_id", equipmentId)
            addProperty("start_index", start)
            addProperty("result_size", length)
        }

        return body.toString()
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        val gson = gsonBuilder.create()
        val type = object : TypeToken<List<ServiceRecord>>() {}.type

        response?.content?.asJsonObject?.let {
            // Gson returns null for a null element, so serviceRecords becomes null when
            // "service_records" is missing.
            gson.fromJson<List<ServiceRecord>>(it["service_records"], type).also {
                serviceRecords = it
            }

            // isMore and measureType keep their previous values when their keys are absent.
            it["is_more"]?.let {
                isMore = it.asBoolean
            }

            it["measure_type"]?.let {
                measureType = gson.fromJson<MeasureType>(it, MeasureType::class.java)
            }

        }
    }

}
