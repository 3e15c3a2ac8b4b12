package com.welnevik.logiapps.application

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager

import com.welnevik.logiapps.Property
import com.welnevik.logiapps.utilities.PINManager

class Driver(val driverId: Int, val firstName: String?, val surname: String?, val additionalInfo: String? = null) {

    fun toBundle(): Bundle {
        val b = Bundle()
        b.putInt(DRIVER_ID, driverId)
        b.putString(FIRSTNAME, firstName)
        b.putString(SURNAME, surname)
        b.putString(ADDITIONAL_INFO, additionalInfo)
        return b
    }

    fun getName(firstNameFirst: Boolean): String {
        // A null or blank additionalInfo adds nothing; otherwise it becomes " (info)". With
        // firstName A, surname B and info x the results are "A B  (x)" and "B, A  (x)". Without
        // info, both forms end with a trailing space.
        val info = additionalInfo?.let { if (it.isBlank()) null else " ($additionalInfo)" } ?: ""
        return if(firstNameFirst) "$firstName $surname $info"
        else "$surname, $firstName $info"
    }

    fun getName() = getName(true)


    companion object {

        private const val DRIVER_ID = "driver_id"
        private const val FIRSTNAME = "firstname"
        private const val SURNAME = "surname"
        private const val ADDITIONAL_INFO = "additional_info"

        // A key missing from the Bundle gives id 0 and null for the string fields.
        fun fromBundle(b: Bundle): Driver {
            return Driver(b.getInt(DRIVER_ID), b.getString(FIRSTNAME), b.getString(SURNAME), b.getString(
                    ADDITIONAL_INFO))
        }

        // ctx must not be null, or the !! throws.
        @JvmStatic fun getActiveDriverId(ctx: Context?): Int = Property.driverId.getInt(ctx!!)

        /**
         * Clear the active driver and driver active status.
         */
        @JvmStatic fun clearActiveDriver(ctx: Context?) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val ed = prefs.edit()
            // All three driver keys are cleared in one edit, and apply() writes them without
            // blocking.
            Property.driverId[ed!!] = null
            Property.driverName[ed] = null
            Property.activeDriverUserid[ed] = null
            ed.apply()
        }

        /**
         * If PIN active driver authentication is enabled, this method checks to see if the
         * PIN is still valid, meaning that a driver is currently active.<br></br>
         * If PIN active driver authentication is disabled, this method checks to see if there
         * is an active driver.
         * @param ctx Activity context
         * @return true if there is an active driver, or the PIN is active and is valid
         */
        fun isAuthenticatedDriver(ctx: Context?): Boolean {
            // In PIN mode, the stored driver id is ignored and only the PIN state counts.
            return if (Property.driverPINEnabled.getBoolean(ctx!!)) {
                val pinValud = PINManager.getInstance(ctx)
                pinValud.hasPIN() && pinValud.isPINValid()
            } else {
                // An id of 0 counts as no active driver.
                getActiveDriverId(ctx) != 0
            }
        }

        private const val TAG = "driver"
    }

}
