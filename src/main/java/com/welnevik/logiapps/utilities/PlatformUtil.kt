/*
 * Picks which activity opens the work hour counter, based on the simplifiedCounter property, and
 * reports whether Google Play services are usable on the device.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.welnevik.logiapps.NfcHandlerActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.WorkHourCounterActivity

object PlatformUtil {
    /**
     * Returns the intent to show the work hour counter.
     */
    fun getCounterIntent(context: Context): Intent {
        if (Property.simplifiedCounter.getBoolean(context)) {
            val intent = Intent(context, NfcHandlerActivity::class.java)
            // REORDER_TO_FRONT brings an existing NfcHandlerActivity forward instead of stacking a
            // new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return intent
        }
        return Intent(context, WorkHourCounterActivity::class.java)
    }

    fun checkPlayServices(context: Context): Boolean {
        // Only SUCCESS counts; any other status, such as missing or outdated services, yields
        // false.
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
