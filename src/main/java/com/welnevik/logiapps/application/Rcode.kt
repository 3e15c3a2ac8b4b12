/*
 * Adds a code and a sort key to the base rcode, plus the removed flag that Synchronizable
 * declares.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class Rcode(rcodeId: Int, text: String, val code: String, val sortKey: Int) : RcodeBase(rcodeId, text), Synchronizable<Rcode> {
    override var removed = false
}
