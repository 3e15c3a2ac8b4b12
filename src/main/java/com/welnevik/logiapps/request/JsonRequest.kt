package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R

abstract class JsonRequest(ctx: Context) : RemoteRequest(ctx) {
    var response : JsonResponse? = null

    /**
     * False until a response has been parsed, and also when it lacks "success".
     */
    val isSuccess : Boolean
    get() = response?.success ?: false

    /**
     * Falls back to the localized generic error text; message below falls back to an empty string
     * instead.
     */
    val errorMessage : String
        get() {
            return response?.message ?: applicationContext.getText(R.string.Error).toString()
        }

    val message : String
        get() {
            return response?.message ?: ""
        }

    override fun getMediaType(): String = mediaTypeJson

    override fun handleResponse(responseString: String?) {
        response = JsonResponse.parse(responseString)
    }
}
