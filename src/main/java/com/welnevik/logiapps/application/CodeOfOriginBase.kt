/*
 * Code of origin id plus text, which serves as the WasteData text property.
 */
package com.welnevik.logiapps.application

open class CodeOfOriginBase(val codeOfOriginId: Int, override val text: String) : WasteData
