/*
 * Builds a multi-line text for a shift from its title, its start and end time and its truck, on
 * top of TitledShift.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.utilities.Util

open class TimedShift(id: Int = 0, title: String = "", var startTime: String = "", var endTime: String = "", var truck: String = "", var driver: Driver? = null) : TitledShift(id, title) {

    val description: String
        get() {
            val sb = StringBuilder()
            sb.append(title)
            // Each later part gets its own line only when present. For example, title "Day", an
            // empty interval and truck " T1 " give "Day\nT1".
            val formattedTime = Util.formatTimeInterval(startTime, endTime)
            if (formattedTime.isNotEmpty()) {
                sb.append("\n").append(formattedTime)
            }
            if (truck.trim().isNotEmpty()) {
                sb.append("\n").append(truck.trim())
            }
            return sb.toString()
        }
}
