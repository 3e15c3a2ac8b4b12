/*
 * Describes a selectable work type with optional timing thresholds, motion rules and default
 * flags, adds removal and change-from tracking for synchronization, and converts to and from JSON
 * through Util.gsonLower.
 */
package com.welnevik.logiapps.application

import android.content.Context

import com.welnevik.logiapps.Property
import com.welnevik.logiapps.database.Synchronizable
import com.welnevik.logiapps.utilities.Util

class WorkType

    (workTypeId: Int, name: String, sortKey: Int = 0
    , val notificationAfter: Int? = null
    , val forceChangeAfter: Int? = null
    , val forceWorkTypeId: Int? = null
    , val isBreak:Boolean = false
    , val whileMoving: Boolean = true
    , val whileStopped: Boolean = true
    , val discardOnStart: Boolean = false
    , val discardOnStop: Boolean = false
    , val movingDefault: Boolean = false
    , val stoppedDefault: Boolean = false
): WorkTypeBase(workTypeId, name, sortKey), Synchronizable<WorkType> {

    override var removed = false
    var changeFrom : Set<Int>? = null

    fun toJson(): String {
        // Serializes the whole object, including the inherited id, name and sort key.
        return Util.gsonLower.toJson(this)
    }

    fun isAllowed(context: Context, event: MotionEvent): Boolean {
        // With automatic counter stops turned off every type is allowed; otherwise START_MOVING
        // checks whileMoving and every other event checks whileStopped.
        if(!Property.automaticCounterStops.getBoolean(context)) return true
        return if (event == MotionEvent.START_MOVING) whileMoving else whileStopped
    }


    companion object {
        private const val TAG = "workType"

        @JvmStatic
        fun fromJson(s: String?): WorkType {
            return Util.gsonLower.fromJson(s, WorkType::class.java)
        }
    }
}
