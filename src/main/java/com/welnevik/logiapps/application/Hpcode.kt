/*
 * Immutable code entry that implements HpcodeBase and Synchronizable; only removed can change.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class Hpcode(
    override val hpcodeId: Int,
    override val text: String,
    val code: String,
    val sortKey: Int
) : HpcodeBase, Synchronizable<Hpcode> {
    /**
     * Starts false for every new instance.
     */
    override var removed: Boolean = false
}
