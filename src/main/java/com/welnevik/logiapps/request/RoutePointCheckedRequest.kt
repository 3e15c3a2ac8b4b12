/*
 * Reports a route point event and an optional driver note, then reads the updated route point from
 * the reply. getRequestBody sends the shift route id, the event name and the note. handleResponse
 * lets the parent JsonRequest handle the body first, then looks for content.route_point in the
 * response property.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.RoutePoint

/** [JsonRequest] instance for informing the backend that a [RoutePoint] has been checked. */
class RoutePointCheckedRequest(ctx: Context,
                               val originalRoutePoint: RoutePoint, val event: RouteEventType, val note: String?) : JsonRequest(ctx) {

    /** Holds the route point that has been checked when the request has finished. */
    var routePoint: RoutePoint? = null

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_route_point)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("shift_route_id", originalRoutePoint.shiftRouteId)
        json.addProperty("event", event.name)
        // A null note is still added; Gson stores it as a JSON null, so the key is sent as
        // "driver_note":null.
        json.addProperty("driver_note", note)
        return json.toString()
    }

    override fun handleResponse(responseBody: String) {
        // The parent handling runs before the response property is read below.
        super.handleResponse(responseBody)

        val jsonResponse: JsonResponse? = response
        if (jsonResponse != null && jsonResponse.content != null) {
            // asJsonObject throws if content is not a JSON object; the null check that follows
            // only covers the safe call.
            val jsonObject = jsonResponse.content?.asJsonObject
            if (jsonObject != null) {
                val routePointElement: JsonElement? = jsonObject.get("route_point")
                if (routePointElement != null) {
                    // routePoint stays null when the reply has no route_point, so callers must
                    // check it.
                    routePoint = RoutePoint.fromJson(routePointElement)
                }
            }
        }
    }
}
