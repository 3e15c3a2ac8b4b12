/*
 * Ties an hpcode id and its text to a waste, whose id may be null.
 */
package com.welnevik.logiapps.application

class WasteHpcode(
    var wasteHpcodeId: Long,
    var wasteId: Long?,
    override val hpcodeId: Int,
    override val text: String
) : HpcodeBase
