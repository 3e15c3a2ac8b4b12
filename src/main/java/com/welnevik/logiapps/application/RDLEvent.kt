/*
 * Records a vehicle or driver event with a millisecond timestamp. description puts the name, the
 * id and the formatted date-time on three lines.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.utilities.Util
import java.util.Calendar

class RDLEvent(val type: Type, val timestamp: Long, val name: String, val id: String ) {
    enum class Type {
        VEHICLE, DRIVER
    }
    val description : String
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            val df = Util.dateTimeFormatter()
            return "$name\n$id\n${df.format(calendar.time)}"
        }
}
