/*
 * Sends one device location for a shift route as a JSON body and, as a BackgroundRequest, names
 * RequestWorker as its worker class.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.location.Location

import com.google.gson.JsonObject
import com.welnevik.logiapps.R

class UpdateRoutePointLocationRequest(ctx: Context,
                                      val shiftRouteId: Long,
                                      val location: Location) : JsonRequest(ctx), BackgroundRequest {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_route_point_location)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("shift_route_id", shiftRouteId)

        val locationJson = JsonObject()
        // Latitude and longitude go out as strings, for example 59.91 becomes "59.91", while
        // timestamp stays numeric as Location.time, in milliseconds since the epoch.
        locationJson.addProperty("lat", location.latitude.toString())
        locationJson.addProperty("lng", location.longitude.toString())
        locationJson.addProperty("timestamp", location.time)
        json.add("location", locationJson)

        return json.toString()
    }

    override fun getRequestWorker(): Class<out RequestWorker> {
        return RequestWorker::class.java
    }
}
