/*
 * Pairs a latitude and a longitude, both kept as strings rather than numbers.
 */
package com.welnevik.logiapps.application

data class Coords(
    val lat: String,
    val lng: String
)
