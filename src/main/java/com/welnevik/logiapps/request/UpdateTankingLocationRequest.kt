/*
 * Reports one location for a set of tanking records identified by UUID, sending the ids as a
 * string array and the coordinates in a nested location object. As a BackgroundRequest it reads
 * nothing back.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.R

class UpdateTankingLocationRequest(ctx: Context, val uuids: List<String>, val lat: String, val lng: String) : JsonRequest(ctx), BackgroundRequest {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_tanking_locations)
    }

    override fun getRequestBody(): String {
        return JsonObject().apply {
            add("uuids", JsonArray().apply {
                uuids.forEach {
                    add(it)
                }
            })

            add("location", JsonObject().apply {
                // Latitude and longitude go out as JSON strings exactly as passed, not as numbers.
                addProperty("lat", lat)
                addProperty("lng", lng)
            })
        }.toString()
    }
}
