/*
 * Wraps a nullable NFC tag id as a data class compared by value.
 */
package com.welnevik.logiapps.request

data class NfcTag(val id: String?)
