/*
 * Implements PopcodeBase with a code and a sort key, and makes the entry Synchronizable.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class Popcode (override val popcodeId: Int,
               override val text: String,
               val code: String,
               val sortKey: Int)
    : PopcodeBase
    , Synchronizable<Popcode> {

    // Starts as false, and each instance can change it.
    override var removed: Boolean = false
}
