/*
 * Pairs a popcode and its text with an optional waste id.
 */
package com.welnevik.logiapps.application

class WastePopcode(
    var wastePopcodeId: Long,
    var wasteId: Long?,
    override val popcodeId: Int,
    override val text: String
): PopcodeBase
