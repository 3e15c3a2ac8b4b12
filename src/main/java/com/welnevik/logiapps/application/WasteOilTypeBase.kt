/*
 * Carries a waste oil type id and text, exposing the text through WasteData.
 */
package com.welnevik.logiapps.application

open class WasteOilTypeBase(
    val wasteOilTypeId: Int,
    override val text: String
) : WasteData
