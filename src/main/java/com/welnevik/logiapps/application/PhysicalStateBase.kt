/*
 * Implements WasteData with just an id and the overridden text.
 */
package com.welnevik.logiapps.application

open class PhysicalStateBase (val physicalStateId: Int,
                              override val text: String)
    : WasteData
{
}
