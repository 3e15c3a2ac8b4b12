/*
 * Fetches a page of TankingUp records for one equipment id, sending the start index and the result
 * size. From the response object it reads the "tanking_ups" list, is_more, the measure_type and
 * current_measure. Until a response fills them, the fields hold an empty list, false, KILOMETERS
 * and null.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.MeasureType
import com.welnevik.logiapps.application.TankingUp

import java.math.BigDecimal

class FetchTankingUpsRequest(context: Context, private val equipmentId: Int, val start: Int,
                             private val resultSize: Int) : JsonRequest(context) {

    var tankingUps: List<TankingUp> = emptyList()
    var isMore = false
        /**
         * Only this class can set isMore, and it does so in handleResponse.
         */
        private set
    var measureType = MeasureType.KILOMETERS
    var currentMeasure: BigDecimal? = null

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_tanking_ups)
    }

    override fun getRequestBody(): String {
        return JsonObject().apply {
            addProperty("equipment_id", equipmentId)
            addProperty("start_index", start)
            addProperty("result_size", resultSize)
        }.toString()
    }

    override fun handleResponse(responseBody: String) {
        super.handleResponse(responseBody)
        val gson = gsonBuilder.create()
        // The TypeToken keeps the element type, so Gson builds TankingUp objects instead of
        // generic maps.
        val listType = object : TypeToken<List<TankingUp>>() {}.type
        response?.content?.asJsonObject?.let { data ->
            data["tanking_ups"]?.let { tankingUps = gson.fromJson(it, listType) }
            isMore = data["is_more"]?.asBoolean ?: false
            data["measure_type"]?.asString?.let {
                // valueOf needs the exact constant name; any other string throws
                // IllegalArgumentException.
                measureType = MeasureType.valueOf(it)
            }
            // A missing current_measure resets this to null, whereas a missing measure_type leaves
            // measureType at its earlier value.
            currentMeasure = data["current_measure"]?.asBigDecimal
        }
    }
}
