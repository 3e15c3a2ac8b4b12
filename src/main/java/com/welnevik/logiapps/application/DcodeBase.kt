/*
 * Holds a dcode id and its text, exposed through WasteData's text property.
 */
package com.welnevik.logiapps.application

open class DcodeBase(val dcodeId: Int, override val text: String) : WasteData
