/*
 * Requires each waste data item, including hpcodes and popcodes, to expose one text for reading.
 */
package com.welnevik.logiapps.application

interface WasteData {
    val text: String
}
