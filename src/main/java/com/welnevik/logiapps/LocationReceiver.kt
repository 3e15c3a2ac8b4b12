package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.welnevik.logiapps.request.UpdateTankingLocationRequest

/**
 * Receives the single location requested after new tanking ups were saved (FuelLogActivity) and
 * sends it to the server for every uuid in the "uuid" extra.
 */
class LocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a location or uuids is dropped.
        val location = intent.extras?.get("location") as Location? ?: return
        val uuids = intent.getStringArrayListExtra("uuid") ?: return
        UpdateTankingLocationRequest(
            context, uuids, location.latitude.toString(), location.longitude.toString()
        ).enqueue()
    }
}
