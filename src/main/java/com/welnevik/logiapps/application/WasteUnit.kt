package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

import java.math.BigDecimal

/**
 *  A strongly typed representation of a unit for measuring an amount of waste,
 *  with the largest value allowed in it.
 */
data class WasteUnit(
    val unitId: Int,
    val name: String,
    val maxValue: BigDecimal
): Synchronizable<WasteUnit>, WasteData {
    override var removed = false
    /**
     * Display text is always the unit name.
     */
    override val text: String
        get() = name
}
