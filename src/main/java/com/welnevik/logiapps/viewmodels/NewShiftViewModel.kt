/*
 * Holds the form state for a new shift: start and end times, the chosen customer, the attached
 * equipment and an optional repeating-shift id. Times are stored as ISO date-time strings in the
 * SavedStateHandle so they survive process recreation. The setters only write those strings, and
 * startTime and endTime parse them back into ZonedDateTime values for observers. On construction,
 * any missing time is seeded from today's date with the configured default hour and minute.
 */
package com.welnevik.logiapps.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.utilities.Util
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

class NewShiftViewModel(
        val applicationContext: Application, private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(applicationContext) {
    val TAG = "newShift"

    val customer = MutableLiveData<Customer?>()

    /**
     * A plain list rather than LiveData, so changes made through changeEquipment or clearEquipment
     * notify no observer.
     */
    val equipment = ArrayList<Equipment>()

    val startTime: LiveData<ZonedDateTime> = Transformations.map(
            savedStateHandle.getLiveData<String>("start_time")
    ) {
        ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
    }

    val endTime: LiveData<ZonedDateTime> = Transformations.map(
            savedStateHandle.getLiveData<String>("end_time")
    ) {
        ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
    }

    var repeatingShiftId: Int? = null


    /**
     * Read by index: 0 and 1 are the start hour and minute, 2 and 3 the end hour and minute, so
     * the list needs at least four entries.
     */
    private val defaultTimes = Util.getDefaultShiftTimes(applicationContext)

    /**
     * Only hour and minute are replaced, so seconds and nanoseconds keep the values they had when
     * the view model was built.
     */
    val defaultStart: ZonedDateTime = ZonedDateTime.now()
            .with(ChronoField.HOUR_OF_DAY, defaultTimes[0].toLong())
            .with(ChronoField.MINUTE_OF_HOUR, defaultTimes[1].toLong())
    val defaultEnd = ZonedDateTime.now()
            .with(ChronoField.HOUR_OF_DAY, defaultTimes[2].toLong())
            .with(ChronoField.MINUTE_OF_HOUR, defaultTimes[3].toLong())

    /**
     * Must stay below the default fields, because properties and init blocks run in declaration
     * order; a key that already exists holds a restored value and is left alone.
     */
    init {
        if (!savedStateHandle.contains("start_time")) {
            setStartTime(defaultStart)
        }
        if (!savedStateHandle.contains("end_time")) {
            setEndTime(defaultEnd)
        }
    }

    fun setStartTime(startTime: ZonedDateTime) {
        savedStateHandle["start_time"] = DateTimeFormatter.ISO_DATE_TIME.format(startTime)
    }

    fun setEndTime(endTime: ZonedDateTime) {
        savedStateHandle["end_time"] = DateTimeFormatter.ISO_DATE_TIME.format(endTime)
    }

    fun setDefaultDate(date: LocalDate) {
        // Replaces only the date and keeps the default clock time and zone, so a default start of
        // 07:30 moved to another day still starts at 07:30.
        val newStart = defaultStart.with(ChronoField.EPOCH_DAY, date.toEpochDay())
        setStartTime(newStart)
        val newEnd = defaultEnd.with(ChronoField.EPOCH_DAY, date.toEpochDay())
        setEndTime(newEnd)
    }

    /**
     * For example, if the list holds A of class X and X does not allow several, changing to B
     * removes A and adds B; if oldEquipment and newEquipment are both null, only the class rule
     * applies.
     */
    fun changeEquipment(equipmentClass: EquipmentClass, oldEquipment: Equipment?, newEquipment: Equipment?) {
        // Only one piece of equipment per class unless the class allows several
        if (!equipmentClass.allowMultiple) {
            equipment.removeAll {
                it.equipmentClass == equipmentClass
            }
        }
        equipment.removeAll {
            it.equipmentId == oldEquipment?.equipmentId
        }
        newEquipment?.let {
            equipment.add(newEquipment)
        }
    }

    fun clearEquipment() {
        equipment.clear()
    }
}
