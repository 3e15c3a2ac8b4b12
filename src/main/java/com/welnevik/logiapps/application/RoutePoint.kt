/*
 * Models one stop on a route and converts it to and from JSON. The companion's Gson maps camelCase
 * fields to snake_case keys for both single points and whole route lists. Start and end times are
 * stored as epoch milliseconds and change from outside only through the ZonedDateTime setters.
 */
package com.welnevik.logiapps.application

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.utilities.Util
import java.time.ZonedDateTime

class RoutePoint {
    var address: String? = null
    var routePointType: String? = null
    var guide: String? = null
    var agreedArrivalTime: String? = null
    var lat: String? = null
    var lng: String? = null
    var distance: String? = null
    var visited: Boolean = false
    /**
     * Epoch milliseconds, set from outside only through setStartTime.
     */
    var startTime: Long? = null
        private set
    var endTime: Long? = null
        private set
    var driverNote: String? = null
    var customerNote: String? = null
    var deliveryFailed: Boolean = false
    var deliverables: List<Deliverable>? = null

    var shift: TitledShift? = null
    var rowNr: Int = 0

    var shiftRouteId: Long = 0

    /**
     * @return Coordinates built from lat and lng, or null if either is missing
     */
    val coords: Coords?
        get() {
            // Whitespace-only values count as missing: " 59.3 " trims to "59.3", but "  " gives
            // null coords.
            val lat = this.lat?.trim()
            val lng = this.lng?.trim()
            return if (lat.isNullOrEmpty() || lng.isNullOrEmpty()) null else Coords(lat, lng)
        }

    fun setStartTime(time: ZonedDateTime?) {
        // A null time clears the stored value instead of throwing.
        startTime = time?.toInstant()?.toEpochMilli()
    }

    fun setEndTime(time: ZonedDateTime?) {
        endTime = time?.toInstant()?.toEpochMilli()
    }

    /**
     * @return Whether the list of deliverables for this route point
     * contains any items with quantity greater than 0
     */
    fun hasDeliveries(): Boolean {
        // Precondition: deliverables must be set, as !! throws on null; an empty list returns
        // false.
        for (deliverable in deliverables!!) {
            if (deliverable.quantity > 0) {
                return true
            }
        }
        return false
    }

    fun toJson(): String {
        return gson.toJson(this)
    }

    companion object {
        private const val TAG = "routePoint"

        /**
         * Rebuilt on each access; field agreedArrivalTime becomes JSON key agreed_arrival_time.
         */
        private val gson: Gson
            get() = Util.gsonBuilder
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        fun fromJson(json: String): RoutePoint {
            return gson.fromJson(json, RoutePoint::class.java)
        }

        fun fromJson(json: JsonElement): RoutePoint {
            return gson.fromJson(json, RoutePoint::class.java)
        }

        fun serializeRoute(route: List<RoutePoint>): String {
            return gson.toJson(route)
        }

        fun deserializeRoute(json: String?): List<RoutePoint> {
            // A null input yields an empty list rather than null.
            if (json == null) return ArrayList()
            // The TypeToken keeps the element type, so items are parsed as RoutePoint.
            val type = object : TypeToken<List<RoutePoint>>() {}.type
            return gson.fromJson(json, type)
        }
    }
}
