/*
 * Pairs a type id with the display text that WasteData requires.
 */
package com.welnevik.logiapps.application

open class SludgeHoldingTankTypeBase(
    val sludgeHoldingTankTypeId: Int,
    override val text: String,
) : WasteData
