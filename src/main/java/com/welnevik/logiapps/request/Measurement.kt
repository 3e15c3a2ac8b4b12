/*
 * Holds one vehicle reading with its sensor values, and turns the reading's timestamp into a
 * localized "updated N minutes ago" label.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.TimeManager
import kotlin.math.max

class Measurement(
        val vehicle: String,
        val deviceId: String,
        val truckId: Int?,
        val trailerId: Int?,
        val timestamp: Long,
        val sensorValues: List<SensorValue>) {

    fun getAge(ctx: Context): String {
        // Whole minutes, truncated, clamped at 0 so a future timestamp shows 0: for example,
        // 150000 ms ago gives 2.
        val minutesAgo = max((TimeManager.currentTimeMillis() - timestamp) / 60000, 0)
        // Exactly one minute uses the singular string, which takes no argument.
        if(minutesAgo == 1L)
            return ctx.getString(R.string.Updated_minute_ago_placeholder)
        else
            return ctx.getString(R.string.Updated_minutes_ago_placeholder, minutesAgo)
    }


}
