/*
 * Extends DcodeBase with a code, sort key and settable removed flag for Synchronizable.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class Dcode(arg_dcodeId: Int, arg_text: String,
            val code: String,
            val sortKey: Int
    ) : DcodeBase(arg_dcodeId, arg_text), Synchronizable<Dcode> {

    override var removed = false
}
