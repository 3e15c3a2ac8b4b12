/*
 * Gives an hpcode item a numeric id alongside the text that every WasteData item carries.
 */
package com.welnevik.logiapps.application

interface HpcodeBase : WasteData {
    val hpcodeId: Int
    override val text: String
}
