package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.request.BackgroundRequest
import com.welnevik.logiapps.request.RouteEventType
import com.welnevik.logiapps.request.UpdateRoutePointLocationRequest
import com.welnevik.logiapps.utilities.GpsUtil
import com.welnevik.logiapps.utilities.TrackingMode

/**
 * Adds the device's location to the route screen: where a point was marked is sent to the server
 * once a location fix arrives.
 */
class RouteDetailsActivity : RouteDetailsActivityBase() {

    /**
     * Only while tracking is on. The location request is dropped without location permission.
     */
    override fun onRoutePointChecked(point: RoutePoint, event: RouteEventType) {
        if (TrackingService.getTrackingModeBlocking(this) == TrackingMode.OFF) return
        val intent = Intent(LOCATION_UPDATE)
        intent.putExtra(SHIFT_ROUTE_ID, point.shiftRouteId)
        GpsUtil.getInstance(this).requestSingleUpdate(intent, null, LocationReceiver())
    }

    /**
     * Gets the intent back with its "location" extra. The update is queued as background work,
     * so it is sent even after this screen is gone or while the connection is down.
     */
    class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Location>("location") ?: return
            val shiftRouteId = intent.getLongExtra(SHIFT_ROUTE_ID, 0)
            BackgroundRequest.enqueueWork(context,
                UpdateRoutePointLocationRequest(context, shiftRouteId, location))
        }
    }

    companion object {
        const val LOCATION_UPDATE = "com.welnevik.logiapps.ROUTE_POINT_LOCATION_UPDATE"
        private const val SHIFT_ROUTE_ID = "shift_route_id"
        private const val TAG = "routeDetailsActivity"
    }
}
