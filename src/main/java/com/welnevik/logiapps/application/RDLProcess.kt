/*
 * Holds a process state with a message and a millisecond timestamp. description is rebuilt on each
 * access as the message above the formatted time.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.utilities.Util
import java.util.Calendar

data class RDLProcess( val inProgress: Boolean, val message : String, val timestamp: Long) {
    val description : String
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            val df = Util.dateTimeFormatter()
            return "$message\n${df.format(calendar.time)}"
        }

}
