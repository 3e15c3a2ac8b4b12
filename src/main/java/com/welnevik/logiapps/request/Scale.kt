/*
 * Holds a scale's id and name; description stays empty.
 */
package com.welnevik.logiapps.request

class Scale {
	var scaleId = 0
	var name = ""
	val description = ""
}
