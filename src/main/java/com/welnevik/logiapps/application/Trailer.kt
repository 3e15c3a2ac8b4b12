/*
 * Adds a trailer id to the vehicle data written to and read from a Bundle.
 */
package com.welnevik.logiapps.application

import android.os.Bundle

class Trailer(var trailerId: Int, name: String?, regNr: String?) : Vehicle(name, regNr) {
    override fun toBundle(): Bundle {
        val data = super.toBundle()
        data.putInt(TRAILER_ID, trailerId)
        return data
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Trailer? {
            val trailerId = bundle.getInt(TRAILER_ID)
            val name = bundle.getString(NAME)
            val regNr = bundle.getString(REG_NR)
            // A missing id reads as 0, so a zero id, or a missing name or reg number, yields null.
            return if (trailerId != 0 && name != null && regNr != null) {
                Trailer(trailerId, name, regNr)
            } else null
        }
    }
}
