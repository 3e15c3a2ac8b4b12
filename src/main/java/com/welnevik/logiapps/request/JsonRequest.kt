/*
 * Base for requests whose server answers with a JSON envelope: handleResponse parses the body into
 * response, and the properties read it. Before a response is handled, isSuccess is false, message
 * is empty and errorMessage falls back to the localized error string.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.GsonBuilder
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.Util

/**
 * A fresh builder on each read, from Util's getGsonLowerBuilder, so callers can add adapters freely.
 */
val gsonBuilder: GsonBuilder
    get() = Util.getGsonLowerBuilder()

abstract class JsonRequest(ctx: Context) : RemoteRequest(ctx) {
    var response : JsonResponse? = null

    val isSuccess : Boolean
    get() = response?.success ?: false

    val errorMessage : String
        get() {
            return response?.message ?: applicationContext.getText(R.string.Error).toString()
        }

    val message : String
        get() {
            return response?.message ?: ""
        }

    override fun getMediaType(): String = mediaTypeJson

    override fun handleResponse(responseString: String) {
        response = JsonResponse.parse(responseString)
    }
}
