/*
 * Fetches one page of fault reports, filtered by search text and by the own-report and
 * current-truck flags. It turns the reply into FaultReport objects and a flag that says whether
 * more pages exist. getRequestBody sends the paging window and the filters as a JSON object.
 * handleResponse runs after the base class has parsed the reply into response, and then fills
 * reports and isMore from response.content.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.FaultReport
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.utilities.Util

class FetchFaultReportsRequest(
    ctx: Context,
    val ownReports: Boolean,
    val currentTruck: Boolean,
    val search: String,
    val startIndex: Int,
    val resultSize: Int
):JsonRequest(ctx){

    protected override fun getPage(): String = applicationContext.getString(R.string.page_fault_reports)

    var reports: MutableList<FaultReport>? = null

    var isMore: Boolean = false

    override fun getRequestBody(): String {
        val json = JsonObject().apply {
            addProperty("start_index", startIndex)
            addProperty("result_size", resultSize)
            addProperty("search", search)
            addProperty("own_reports", ownReports)
            addProperty("current_truck", currentTruck)
        }
        return json.toString()
    }

    protected override fun handleResponse(s: String) {
        super.handleResponse(s)
        // reports stays null when the reply has no fault_reports array. Otherwise it is replaced
        // by a new list, so earlier results are not kept.
        response?.content?.asJsonObject?.get("fault_reports")?.asJsonArray?.let {
            reports = ArrayList(it.size())
                // Snake-case keys in each report map to camel-case fields, and Picture values go
                // through PictureDeserializer, which is given the application context.
                val gson = Util.gsonBuilder
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Picture::class.java, PictureDeserializer(applicationContext))
                    .create()
                it.map {
                    reports?.add(gson.fromJson(it, FaultReport::class.java))
                }
        }
        // A missing is_more key leaves isMore false.
        isMore = response?.content?.asJsonObject?.get("is_more")?.asBoolean ?: false
    }
}
