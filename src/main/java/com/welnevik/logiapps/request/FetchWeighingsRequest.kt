/*
 * Posts a form carrying scale_id to weighings.htm. After the base handling, it keeps the reply's
 * "weighings" array as raw JSON text. parseList turns that text into Weighing objects separately,
 * so the caller chooses when to parse. A reply without the array raises a RequestException with
 * the generic error string.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R

class FetchWeighingsRequest(ctx: Context, val scaleId: Int) : JsonRequest(ctx) {
    override fun getPage(): String = "weighings.htm"

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["scale_id"] = scaleId.toString()
    }

    override fun getMediaType() = RemoteRequest.mediaTypeForm

    /**
     * Stays empty until a response carrying the array has been handled.
     */
    var listJson = ""
    override fun handleResponse(response: String) {
        super.handleResponse(response)
        // toString re-serializes the array so parseList can take it as plain text.
        listJson = this.response?.content?.asJsonObject?.get("weighings")?.toString()
            ?: throw RemoteRequest.RequestException(applicationContext.getString(R.string.Error))

    }

    companion object {
        fun parseList(listJson: String): List<Weighing> {
            // Maps JSON keys in lowercase underscore form, such as scale_id, onto camelCase
            // properties such as scaleId.
            val gson: Gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val listType = object : TypeToken<List<Weighing?>?>() {}.type
            return gson.fromJson(listJson, listType)
        }
    }
}
