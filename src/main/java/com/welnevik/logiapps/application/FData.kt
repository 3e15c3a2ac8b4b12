/*
 * Holds one decoded record from FParser as immutable fields. Every field except validity is
 * nullable, and the parser leaves a field null when the selector bit for its group is clear.
 */
package com.welnevik.logiapps.application

import java.time.Instant

/**
 * validity defaults to false rather than null, so a missing flag reads as invalid.
 */
class FData(
    val unitId: String? = null,
    val eventId: Int? = null,
    val eventInfo: Int? = null,
    val time: Instant? = null,
    val validity: Boolean = false,
    val engineSpeed: Int? = null,
    val engineTemp: Int? = null,
    val engineHours: Int? = null,
    val serviceDistance: Int? = null,
    val driverActivity: Short? = null,
    val acceleratorPosition: Short? = null,
    val fuelLevel: Short? = null,
    val totalFuelUsed: Int? = null,
    val vehicleDistance: Int? = null,
    val wheelBasedSpeed: Short? = null,
    val harshBraking: Short? = null,
    val tachoBasedSpeed: Short? = null,
    val driver1State: Short? = null,
    val driver2State: Short? = null,
    val tachographStatus: Short? = null,
    val overspeedingEventCount: Short? = null,
): AplicomData()
