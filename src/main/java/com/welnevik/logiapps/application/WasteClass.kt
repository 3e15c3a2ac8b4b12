/*
 * Waste class entry with a code and sort key; its Synchronizable removed flag starts false.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class WasteClass(
    wasteClassId: Int,
    text: String,
    val code: String,
    val sortKey: Int
) : WasteClassBase(wasteClassId, text), Synchronizable<WasteClass> {
    override var removed = false
}
