/*
 * Waste oil type entry with a code and sort key; its Synchronizable removed flag starts false.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class WasteOilType(
    wasteOilTypeId: Int,
    text: String,
    val code: String,
    val sortKey: Int
) : WasteOilTypeBase(wasteOilTypeId, text), Synchronizable<WasteOilType> {
    override var removed = false
}
