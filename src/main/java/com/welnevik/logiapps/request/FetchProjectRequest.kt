/*
 * Looks up the project shift for a scanned barcode or NFC tag and, after handleResponse, holds the
 * decoded result in projectResponse. The request body carries a code string, an nfc_tag object
 * holding the tag id, or both. With neither, it is an empty JSON object.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.JsonObject
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.utilities.Util

class FetchProjectRequest(ctx : Context, val barcode : String?, val tag : NfcTag?) : JsonRequest(ctx) {

    val TAG = "QR"

    var projectResponse : ProjectResponse? = null

    override fun getPage(): String {
        return "project_shift.htm"
    }

    override fun getRequestBody(): String {

        val req = JsonObject()

        barcode?.let {
            req.addProperty("code", it)
        }

        tag?.let {

            val reqTag = JsonObject()
            reqTag.addProperty("id", it.id)

            req.add("nfc_tag", reqTag)
        }

        return req.toString()
    }

    @Throws(RequestException::class)
    override fun handleResponse(s : String) {
        super.handleResponse(s)

        val gsonBuilder = Util.gsonBuilder
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        val gson = gsonBuilder.create()

        // The whole content object is mapped onto ProjectResponse. Lower-case underscore naming
        // maps keys such as next_shift, shifts_to_complete and is_more_shifts onto the Kotlin
        // properties.
        response?.content?.asJsonObject?.let { jsonResponse ->
            projectResponse = gson.fromJson(jsonResponse, ProjectResponse::class.java)
        }
    }

    class ProjectResponse {

        var shift : TimedShift? = null
        var nextShift : TimedShift? = null
        var shiftsToComplete : List<TimedShift>? = null
        var isMoreShifts = false
        var projectNumber : ProjectNumber? = null
    }
}
