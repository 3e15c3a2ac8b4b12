/*
 * Shift base holding a shift id and a version stamp, which defaults to -1.
 */
package com.welnevik.logiapps.application

open class BaseShift(
    /**
     * OrderShiftId
     */
    var shiftId: Int,
    /**
     * VersionStamp
     */
    var version : Int = -1)
