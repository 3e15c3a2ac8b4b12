/*
 * Adds a code, a sort key and a free-text flag to PhysicalStateBase, and makes the entry
 * Synchronizable.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class PhysicalState (physicalStateId: Int,
                     text: String,
                     val code: String,
                     val sortKey: Int,
                     val freeText: Boolean)
    : PhysicalStateBase (physicalStateId, text)
, Synchronizable<PhysicalState> {

    /**
     * Starts as false, and each instance can change it.
     */
    override var removed: Boolean = false

}
