/*
 * Code of origin with code, sort key and free-text flag, synchronizable with a removed flag.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class CodeOfOrigin(
    codeOfOriginId: Int,
    text: String,
    val code: String,
    val sortKey: Int,
    val freeText: Boolean
) : CodeOfOriginBase(codeOfOriginId, text), Synchronizable<CodeOfOrigin> {

    override var removed: Boolean = false
}
