/*
 * Sends one route point's driver-entered state to the update page and keeps the route point the
 * server returns. The body is a hand-built JSON object copied from originalRoutePoint.
 * Deliverables in it are serialised one by one with Gson. After the base class handles the raw
 * reply, handleResponse looks for a route_point object in the parsed content. As a
 * BackgroundRequest it names UpdateWorker, which hands responses straight to RequestWorker.
 */
package com.welnevik.logiapps.request

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.RoutePoint
import okhttp3.Response

class UpdateRoutePointRequest(ctx: Context, val originalRoutePoint: RoutePoint) : JsonRequest(ctx), BackgroundRequest {
    /**
     * Stays null until a handled response contains a route_point object.
     */
    var routePoint: RoutePoint? = null

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_route_point)
    }

    override fun getRequestBody(): String {
        val gson = gsonBuilder.create()

        return JsonObject().apply {
            addProperty("shift_route_id", originalRoutePoint.shiftRouteId)

            addProperty("driver_note", originalRoutePoint.driverNote)
            // A missing time is sent as 0 rather than left out, e.g. a point with no end time
            // yields end_time 0.
            addProperty("start_time", originalRoutePoint.startTime ?: 0L)
            addProperty("end_time", originalRoutePoint.endTime ?: 0L)
            addProperty("delivery_failed", originalRoutePoint.deliveryFailed)

            // Null deliverables leave the key out entirely, while an empty list sends an empty
            // array.
            originalRoutePoint.deliverables?.let { deliverables ->
                add("deliverables", JsonArray().apply {
                    deliverables.forEach { deliverable ->
                        add(gson.toJsonTree(deliverable))
                    }
                })
            }
        }.toString()
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        response?.content?.asJsonObject?.get("route_point")?.let { routePoint ->
            this.routePoint = RoutePoint.fromJson(routePoint)
        }
    }

    override fun getRequestWorker(): Class<out RequestWorker> {
        return UpdateWorker::class.java
    }

    class UpdateWorker(context: Context, parameters: WorkerParameters) : RequestWorker(context, parameters) {
        override fun handleResponse(attributes: Map<String, String>, response: Response): ListenableWorker.Result {
            return super.handleResponse(attributes, response)
        }
    }
}
