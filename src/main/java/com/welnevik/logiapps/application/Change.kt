/*
 * Immutable record of a change's timestamp plus the user's name and phone.
 */
package com.welnevik.logiapps.application

data class Change(
	val timestamp: Long = 0,
	val userName: String? = null,
	val phone: String? = null,
)
