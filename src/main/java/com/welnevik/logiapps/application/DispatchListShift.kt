/*
 * Holds a dispatch-list shift: driver, truck, trailer, state and optional strings, passing the id
 * to BaseShift.
 */
package com.welnevik.logiapps.application

import com.google.gson.annotations.SerializedName

class DispatchListShift (
        shiftId: Int,
        val title: String?=null,
        var startTime: String? = null,
        var endTime: String? = null,
        var driver: Driver?,
        var truck: Equipment?,
        var trailer: Equipment?,
        var type: String? = null,
        var state: State?,
        var date: String? = null
) : BaseShift(shiftId) {

    /**
     * Gson reads and writes this field under the JSON name shift_group_id.
     */
    @SerializedName("shift_group_id")
    var shiftGroup: ShiftGroup? = null

    data class State (val state: Shift.State, val label: String, val color: String)

}
