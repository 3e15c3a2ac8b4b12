/*
 * Holds the id and supplies the text property that WasteData declares.
 */
package com.welnevik.logiapps.application

open class PackagingTypeBase(
	val packagingTypeId: Int,
	override val text: String,
): WasteData
