package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

/**
 *  A strongly typed representation of a type/category of waste,
 *  with its EWC code and default unit.
 */
data class WasteType(
    val wasteTypeId: Int,
    val description: String,
    val ewc: String,
    val hazardous: Boolean,
    val defaultUnitId: Int,
    val isWasteOil: Boolean?,
    val isSludge: Boolean?
): Synchronizable<WasteType>, WasteData {
    override var removed = false
    /**
     * Starts empty and is not derived from description.
     */
    override var text: String = ""

    /**
     * Blank parts are dropped. For example, description "Oil" with a blank ewc gives "Oil", and
     * both blank gives an empty string.
     */
    override fun toString(): String {
        val descriptionStr = description.takeIf { it.isNotBlank() }
        val ewcStr = ewc.takeIf { it.isNotBlank() }?.let { "EWC: $it" }
        return listOfNotNull(descriptionStr, ewcStr).joinToString("\n")
    }
}
