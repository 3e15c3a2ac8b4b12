/*
 * Holds the dispatch lists shown per date and merges newly loaded dates into what was already
 * posted. setData feeds _data, from which shiftGroups and lists are mapped. It also tracks
 * lastPosted, so each merge builds on the newest posted value. clear makes the next setData
 * replace the data instead of merging. firstDate and lastDate bound the loaded range, and
 * indexOfDate and dateOfIndex convert between a date and its day offset from firstDate. The
 * grouping and filter fields are plain LiveData holders that this class only exposes.
 */
package com.welnevik.logiapps.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.welnevik.logiapps.application.DispatchListItem
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.application.Equipment

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.TreeMap

class DispatchListViewModel : ViewModel() {
    private val _data: MutableLiveData<DispatchListData> = MutableLiveData()
    private var lastPosted: DispatchListData? = null
    var isInitialized = false
    val shiftGroups: LiveData<List<ShiftGroup>> =
        Transformations.map(_data) { input -> input.shiftGroups }
    var currentDate: LocalDate = LocalDate.now()
    val lists: LiveData<TreeMap<LocalDate, List<DispatchListItem>>> =
        Transformations.map(_data) { input -> input.lists }
    val grouping =
        MutableLiveData<Grouping>()
    val shiftGroupFilter =
        MutableLiveData<ShiftGroup>()
    val driverFilter =
        MutableLiveData<Driver?>()
    val truckFilter =
        MutableLiveData<Equipment?>()
    val titleFilter =
        MutableLiveData<String?>()

    val firstDate: LocalDate
        get()
        {
            // Falls back to today when nothing has been delivered yet or the map is empty, since
            // firstKey throws on an empty TreeMap.
            return _data.value?.lists
                       ?.let {
                           lists ->
                           if (lists.isEmpty()) null else lists
                       }?.firstKey() ?: LocalDate.now()
        }

    val lastDate: LocalDate
        get()
        {
            return _data.value?.lists
                       ?.let {
                           lists ->
                           if (lists.isEmpty()) null else lists
                       }?.lastKey() ?: LocalDate.now()
        }

    enum class Grouping {
        NONE,
        SHIFT_GROUP,
        TRUCK,
        DRIVER
    }

    fun setData(data: DispatchListData) {
        // The first call after creation or clear replaces the data outright; later calls merge.
        if (!isInitialized) {
            lastPosted = data
            _data.postValue(data)
            isInitialized = true
        } else {
            val lists =
                TreeMap<LocalDate, List<DispatchListItem>>()
            // postValue delivers on the main thread, so _data.value holds only values already
            // delivered; the merge starts from the last posted value instead.
            lastPosted?.let { lists.putAll(it.lists) }
            // For a date present in both maps the new list wins, because these entries overwrite
            // the older ones; shift groups are taken from the new data only.
            lists.putAll(data.lists)
            val dispatchListData = DispatchListData(data.shiftGroups,
                                                    lists)
            lastPosted = dispatchListData
            _data.postValue(dispatchListData)
        }
    }

    fun clear() {
        // Only the flag is reset; the current lists stay visible until the next setData replaces
        // them.
        isInitialized = false
    }

    fun indexOfDate(date: LocalDate): Int {
        // The offset is in whole days and is negative for dates before firstDate; with firstDate
        // on a Monday, the following Thursday gives 3.
        return (ChronoUnit.DAYS.between(firstDate,
                                        date)).toInt()
    }

    fun dateOfIndex(index: Int): LocalDate {
        // Inverse of indexOfDate: index 3 maps to three days after firstDate.
        return firstDate.plusDays(index.toLong())
    }

}
