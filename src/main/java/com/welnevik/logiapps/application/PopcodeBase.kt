/*
 * Gives a popcode item a numeric id alongside the text that every WasteData item carries.
 */
package com.welnevik.logiapps.application

interface PopcodeBase : WasteData {
    val popcodeId: Int
    override val text: String
}
