/*
 * Carries a waste class id and text, exposing the text through WasteData.
 */
package com.welnevik.logiapps.application

open class WasteClassBase(val wasteClassId: Int, override val text: String) : WasteData
