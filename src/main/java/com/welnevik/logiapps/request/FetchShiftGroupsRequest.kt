/*
 * Loads the shift groups into a list. Each array element is deserialized on its own with the
 * shared Util.gson instance, not with the inherited gsonBuilder.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.utilities.Util

class FetchShiftGroupsRequest(ctx: Context): JsonRequest(ctx) {

    private val TAG = "FetchShiftGroupsRequest"


    override fun getPage(): String {
        return applicationContext.getString(R.string.page_shift_groups)
    }

    /**
     * Stays null when there is no "shift_groups" array, and is empty when the array is empty.
     */
    var shiftGroups: MutableList<ShiftGroup>? = null

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        response?.content?.asJsonObject?.let {
            it["shift_groups"]?.asJsonArray?.let {
                shiftGroups = ArrayList<ShiftGroup>(it.size()).apply {
                    it.forEach {
                        val shiftGroup = Util.gson.fromJson<ShiftGroup>(it, ShiftGroup::class.java)
                        // If any element deserializes to null, for example a JSON null, the !!
                        // throws NullPointerException and handling of the whole response stops.
                        add(shiftGroup!!)
                    }
                }
            }
        }

    }

}
