/*
 * Asks the server how many shift changes there are, mapping the whole content object onto an
 * UpdatedCount. The connect and read timeouts are cut to 2000 each so that this check gives up
 * quickly.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R

class FetchShiftCountRequest(ctx: Context) : JsonRequest(ctx) {

    var updatedCount: UpdatedCount? = null

    val TAG: String = "updatedCount"

    init {
        connectTimeout = 2000
        readTimeout = 2000
    }

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_change_count)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        val gson = gsonBuilder.create()

        response?.content?.asJsonObject?.let {
            // The entire content object is deserialized, not a nested key, so UpdatedCount's
            // fields correspond to top-level response keys.
            updatedCount = gson.fromJson<UpdatedCount>(it, UpdatedCount::class.java)
        }

    }
}
