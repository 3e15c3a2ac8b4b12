/*
 * Maps a user level to flags: TRUCK_AND_DRIVER counts as both truck and driver.
 */
package com.welnevik.logiapps.application

enum class UserLevel {
    NONE, TRUCK, DRIVER, TRUCK_AND_DRIVER, SUBCONTRACTOR;

    val isTruck: Boolean
        get() = this == TRUCK || this == TRUCK_AND_DRIVER

    val isDriver: Boolean
        get() = this == DRIVER || this == TRUCK_AND_DRIVER

    companion object {
        @JvmStatic
        operator fun get(level: String): UserLevel {
            // valueOf matches exact names only and throws on anything else, so "truck" or ""
            // becomes NONE.
            return try {
                valueOf(level)
            } catch (e: Exception) {
                NONE
            }
        }
    }
}
