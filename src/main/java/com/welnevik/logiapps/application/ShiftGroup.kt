/*
 * Shift group id and name, with the id read from JSON key shift_group_id by Gson.
 */
package com.welnevik.logiapps.application

import com.google.gson.annotations.SerializedName

data class ShiftGroup(@SerializedName("shift_group_id") val shiftGroupId: Int, val name: String){}
