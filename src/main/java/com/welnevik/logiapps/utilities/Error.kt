package com.welnevik.logiapps.utilities

/**
 * A validation message for a field, shown with the icon of its level.
 */
data class Error(val level: ErrorLevel, val message: String)
