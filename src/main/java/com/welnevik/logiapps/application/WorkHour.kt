/*
 * Models one work hour entry with its times, work type, shift, coordinates and synchronization
 * state, and flattens it into ContentValues column pairs for storage. Entries sort by start time,
 * then by end time. The STATE_ codes mark where an entry stands in synchronization, and the
 * companion passes that work on to WorkHourSynchronizer.
 */
package com.welnevik.logiapps.application

import android.content.ContentValues
import android.content.Context

import com.welnevik.logiapps.utilities.WorkHourSynchronizer

import java.time.Instant

/**
 * compareTo looks only at the times, so two entries with equal start and end compare as 0 even
 * when their uuids differ.
 */
open class WorkHour(val uuid: String) : Comparable<WorkHour> {
    var workHourId: Long = 0

    // Contains Id and Title
    var workType = WorkTypeBase(0, "")
    var note = ""
    /**
     * Both times default to the moment of construction, so a new entry spans zero milliseconds
     * until they are set.
     */
    var startTime = Instant.now()
    var endTime = Instant.now()
    var localId = 0
    var shift: TimedShift? = null

    /**
     * Holds one of the STATE_ codes in the companion and is written as an integer to the state
     * column.
     */
    var state = STATE_NEW
    var version = 0
    var errorMessage = ""

    var startTimeZone: String? = null
    var endTimeZone: String? = null
    var driverId = 0

    var startLocationLat: String? = null
        /**
         * Only setStartLocation and setEndLocation write these, and they store an empty string for
         * a null argument, so each pair stays null only until its first call.
         */
        private set
    var startLocationLng: String? = null
        private set
    var endLocationLat: String? = null
        private set
    var endLocationLng: String? = null
        private set
    var startAddress: String? = null
    var endAddress: String? = null
    var projectNumberId = 0
    var countryId = 0

    var workClass: WorkClass? = null


    fun setStartLocation(lat: String?,lng: String?) {
        startLocationLat=lat ?: ""
        startLocationLng=lng ?: ""
    }

    fun setEndLocation(lat: String?,lng: String?) {
        endLocationLat=lat ?: ""
        endLocationLng=lng ?: ""
    }

    fun toContentvalues(): ContentValues {
        val cv = ContentValues()
        cv.put("uuid",uuid)
        // Without a shift the id column gets 0, while the title, time and truck columns get null.
        cv.put("shift_id",shift?.shiftId ?: 0)
        cv.put("shift_title",shift?.title)
        cv.put("shift_start_time",shift?.startTime)
        cv.put("shift_end_time",shift?.endTime)
        cv.put("truck",shift?.truck)
        // Instants are stored as epoch milliseconds, and the zones go in their own columns because
        // an Instant carries no zone.
        cv.put("start_time", startTime.toEpochMilli())
        cv.put("end_time", endTime.toEpochMilli())
        cv.put("work_type_id", workType.workTypeId)
        cv.put("work_type",workType.name)
        cv.put("note", note)
        cv.put("start_time_zone_str", startTimeZone)
        cv.put("end_time_zone_str", endTimeZone)
        cv.put("work_hour_id", workHourId)
        cv.put("driver_id", driverId)
        cv.put("version", version)
        cv.put("error_message", errorMessage)
        cv.put("state", state)
        cv.put("start_coord_lat", startLocationLat)
        cv.put("start_coord_lng", startLocationLng)
        cv.put("end_coord_lat", endLocationLat)
        cv.put("end_coord_lng", endLocationLng)
        cv.put("start_address", startAddress)
        cv.put("end_address", endAddress)
        cv.put("project_number_id", projectNumberId)
        cv.put("country_id", countryId)
        cv.put("work_class_id", workClass?.workClassId ?: 0)
        cv.put("work_class_name", workClass?.name)
        return cv
    }

    override fun compareTo(other: WorkHour): Int {
        // Example: both starts are 1000 ms and the ends are 2000 and 3000 ms; the start comparison
        // gives 0, so the end comparison decides and this entry sorts first.
        val c = startTime.toEpochMilli().compareTo(other.startTime.toEpochMilli())
        return if (c != 0) {
            c
        } else endTime.toEpochMilli().compareTo(other.endTime.toEpochMilli())
    }

    companion object {
        const val STATE_NEW = 1
        const val STATE_UPDATED = 2
        const val STATE_DELETED = 3
        const val STATE_SYNCHRONIZED = 4
        const val STATE_ERROR = 5
        const val STATE_CONFLICT = 6
        val workHourUpdateLock = Object()

        /**
         * Start synchronizing work hours with server
         * @param context Context
         */
        @JvmStatic
        fun saveWorkHoursToServer(context: Context) {
            WorkHourSynchronizer.startSync(context)
        }
    }
}
