/*
 * A synchronizable sludge holding tank type that adds a code, a sort key, a freeText flag and a
 * removed flag to the base id and text.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class SludgeHoldingTankType(
    id: Int,
    text: String,
    val code: String,
    val sortKey: Int,
    val freeText: Boolean,
) : SludgeHoldingTankTypeBase(id, text),
    Synchronizable<SludgeHoldingTankType> {
    override var removed: Boolean = false
}
