/*
 * Handles a broadcast that carries a location, a document uuid and an action. It writes the
 * latitude and longitude for that action to the shipping document repository and then sends the
 * document. The work runs in the application's coroutine scope, in that order.
 */
package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.request.ShippingDocumentWork

import java.time.Duration

import kotlinx.coroutines.launch

/**
 * Receives a location for a shipping document, stores the coordinates
 * for the given action and sends the document.
 */
class WasteLocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Returns without doing anything if any of the four extras is missing or has the wrong
        // type.
        val extras = intent.extras ?: return
        val location: Location = extras.get("location") as Location? ?: return
        val uuid = extras.getString("uuid") ?: return
        val action = intent.getSerializableExtra("action") as? ShippingDocumentViewModel.Action ?: return
        val lat = location.latitude.toString()
        val long = location.longitude.toString()
        // Uses the application-wide scope, so the coroutine is not tied to this receiver call.
        val applicationScope = (context.applicationContext as LogiAppsApplicationBase).applicationScope
        val repository = ShippingDocumentRepository(context)
        applicationScope.launch {
            repository.updateCoordinates(uuid, action, lat, long)
            // Runs only after updateCoordinates returns, with zero delay.
            ShippingDocumentWork.sendDocument(context, uuid, Duration.ZERO)
        }
    }
}
