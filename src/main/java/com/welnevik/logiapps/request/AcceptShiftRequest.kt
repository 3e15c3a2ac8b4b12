/*
 * Sends a JSON request that accepts a shift, carrying the shift's version and optionally a truck,
 * an NFC tag and a note. After the base class parses the reply, any integer force_tracking_mode in
 * the response content is mapped through TrackingMode and saved in the default shared preferences.
 */
package com.welnevik.logiapps.request

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.TitledShift
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.utilities.TrackingMode

class AcceptShiftRequest(
    ctx: Context,
    val shift: TitledShift,
    val truck: Truck? = null,
    val nfcTag: NfcTag? = null,
    val note: String? = null,
): JsonRequest(ctx) {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_accept_shift)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shift.shiftId)
        obj.addProperty("version", shift.version)
        // A null truck, tag or note is left out of the body entirely rather than sent as JSON
        // null.
        truck?.let {
            obj.addProperty("truck_id", it.truckId)
        }
        nfcTag?.let {
            obj.addProperty("nfc_tag_id", it.id)
        }
        note?.let {
            obj.addProperty("note", it)
        }
        return obj.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        // Check for forced tracking mode
        response?.content?.asJsonObject?.get("force_tracking_mode")?.asInt?.let { modeId ->
            val trackingMode = TrackingMode.get(modeId)
            val mgr = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            with (mgr.edit()) {
                // When TrackingMode.get returns null for the id, a null string is stored under
                // this key.
                putString("preference_key_force_mode", trackingMode?.name)
                apply()
            }
        }
    }
}
