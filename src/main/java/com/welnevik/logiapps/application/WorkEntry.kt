/*
 * Tracks time spent on one work type by adding the time elapsed since startTime to storedWorkTime
 * while isActive is set. totalWorkTime is recomputed from TimeManager's clock on each read, so
 * isZero and runningTime always show the live value. Entries sort by their work type's sortKey.
 */
package com.welnevik.logiapps.application

import android.content.Context

import com.welnevik.logiapps.R
import com.welnevik.logiapps.database.Synchronizable
import com.welnevik.logiapps.utilities.TimeManager

/**
 *  A work entry whose work time keeps running while it is active.
 */
class WorkEntry(
    val workType: WorkTypeBase
): Synchronizable<WorkEntry>, Comparable<WorkEntry> {
    companion object {
        private const val TAG = "workEntry"
    }

    var isActive = false
    var isSummary = false
    var note: String? = null
    var ongoingWorkStart: Long = 0L
    override var removed = false
    var startTime: Long = 0L
    var storedWorkTime: Long = 0L
    /**
     * While active, the result is storedWorkTime plus the time since startTime; for example, a
     * stored 60000 ms with a start 30000 ms ago gives 90000 ms.
     */
    val totalWorkTime: Long get() = storedWorkTime
        .let {
            when {
                isActive -> {
                    val currentTimestamp = TimeManager.currentTimeMillis()
                    val tempTime = currentTimestamp - startTime
                    this.storedWorkTime + tempTime
                }
                else -> storedWorkTime
            }
        }
    val workTypeId: Int get() = workType.workTypeId
    val workTypeName: String get() = workType.name
    var workEntryId: Int = 0
    var startTimeZoneStr: String = ""
    var startLocationLat: String = ""
    var startLocationLng: String = ""
    var latestEvent: MotionEvent = MotionEvent.NONE

    fun isZero() = totalWorkTime == 0L

    fun runningTime(ctx: Context): String{
        val time = totalWorkTime
        val hours = time / 3600000
        val minutes = time % 3600000 / 60000
        // Seconds are what remains after whole hours and minutes are taken out; for example,
        // 3725000 ms gives 1 h, 2 min, 5 s.
        val seconds = (time - hours*3600000 - minutes*60000) / 1000
        // Hours are shown only once at least one full hour has passed.
        return when {
            hours > 0 -> ctx.getString(
                R.string.time_placeholder_long,
                hours,
                minutes,
                seconds
            )
            else -> ctx.getString(
                R.string.time_placeholder_short,
                minutes,
                seconds
            )
        }
    }

    fun setStartLocation(lat: String?, lng: String?){
        // Null coordinates are stored as empty strings.
        startLocationLat = lat.orEmpty()
        startLocationLng = lng.orEmpty()
    }

    override fun compareTo(other: WorkEntry): Int {
        return this.workType.sortKey - other.workType.sortKey // ascending order
    }
}
