/*
 * Lists equipment classes, each with a string resource title, an optional Property read by show,
 * and an allowMultiple flag that only EQUIPMENT sets.
 */
package com.welnevik.logiapps.application

import android.content.Context

import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R

enum class EquipmentClass(val resid: Int, val show: Property? = null, val allowMultiple: Boolean = false) {

    TRUCK(R.string.Truck),
    TRAILER(R.string.Trailer, Property.trailers),
    EQUIPMENT(R.string.Equipment, Property.equipment, true),
    DROP_ITEM(R.string.Skip, Property.dropItems),
    OTHER(R.string.Other);

    fun getTitle(ctx: LogiAppsFragmentActivity) = ctx.getStringLocal(resid)

    /**
     * TRUCK and OTHER have no Property, so show always returns true for them.
     */
    fun show(ctx: Context) = show?.getBoolean(ctx) ?: true
}
