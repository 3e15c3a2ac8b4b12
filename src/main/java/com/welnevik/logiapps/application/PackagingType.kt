/*
 * Adds a code, a sort key and a free-text flag, and overrides removed, which starts false.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class PackagingType(
	packagingTypeId: Int,
	text: String,
	val code: String,
	val sortKey: Int,
	val freeText: Boolean
): PackagingTypeBase(packagingTypeId, text), Synchronizable<PackagingType> {

	override var removed = false
}
