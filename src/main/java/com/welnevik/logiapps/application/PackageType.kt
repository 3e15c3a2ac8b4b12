/*
 * Immutable package type holding an id, a name and a unit, with data-class equality.
 */
package com.welnevik.logiapps.application

data class PackageType(
	val packageTypeId: Int,
	val name: String,
	val unit: String
)
