/*
 * Location tracking modes, each with its interval in milliseconds. A value of -1 marks modes that
 * are not periodic, and only COARSE and ACCURATE count as on.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import com.welnevik.logiapps.R

enum class TrackingMode(val interval: Long) {
    OFF(-1L),
    WHILE_LOGGING(-1L),
    COARSE(120000L),
    ACCURATE(15000L);

    /**
     * Indexes the names array by ordinal, so the array entries must follow the enum order.
     */
    fun getDescription(context: Context) =
        context.resources.getStringArray(R.array.locationPreferenceNames)[ordinal]

    fun isOn() = this == COARSE || this == ACCURATE

    companion object {
        fun get(mode: String?): TrackingMode? {
            if (Util.isEmpty(mode)) return null
            return try {
                valueOf(mode!!)
            } catch(_: Exception) {
                null
            }
        }
        /**
         * Looks up a mode by ordinal. A negative or too large index returns null.
         */
        fun get(mode: Int?): TrackingMode? {
            if (mode == null) return null
            return try {
                values()[mode]
            } catch (_: Exception) {
                null
            }
        }
    }
}
