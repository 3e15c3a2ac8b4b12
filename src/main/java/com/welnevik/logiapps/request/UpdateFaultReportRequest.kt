/*
 * Writes one FaultReport field by field into a JSON body, with each picture reduced to its file id
 * and name, and reads back the fault_report_id the server returns.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.FaultReport

class UpdateFaultReportRequest(context: Context, private val faultReport: FaultReport) : JsonRequest(context) {

    var faultReportId: Int? = null
        private set

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_fault_report)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("fault_report_id", faultReport.faultReportId)
        json.addProperty("equipment_id", faultReport.equipmentId)
        json.addProperty("equipment", faultReport.equipment)
        json.addProperty("description", faultReport.description)
        json.addProperty("deleted", faultReport.deleted)
        // Each picture contributes only file_id and file_name; an empty pictures list still sends
        // an empty array.
        val pictureArray = JsonArray()
        for (picture in faultReport.pictures) {
            val pictureJson = JsonObject()
            pictureJson.addProperty("file_id", picture.fileId)
            pictureJson.addProperty("file_name", picture.fileName)
            pictureArray.add(pictureJson)
        }
        json.add("pictures", pictureArray)

        return json.toString()
    }

    /**
     * The id is read whether or not the call succeeded; when content has no fault_report_id,
     * faultReportId keeps its previous value, which is null for a fresh request.
     */
    override fun handleResponse(body: String) {
        super.handleResponse(body)
        response?.content?.asJsonObject?.get("fault_report_id")?.let {
            faultReportId = it.asInt
        }
    }
}
