package com.welnevik.logiapps.application

import java.time.LocalTime

/**
 * A template for new shifts. The times are times of day; the end falls plusDays days after the
 * start.
 */
class RepeatingShift(
    val repeatingShiftId: Int = 0,
    val title: String = "",
    val customerId: Int? = null,
    val customerName: String? = null,
    val workDescription: String? = null,
    val route: String? = null,
    val startTime: LocalTime? = null,
    val endTime: LocalTime? = null,
    val plusDays: Int = 0,
    val equipment: List<Equipment>? = null,
) {
    val id: Int
        get() = repeatingShiftId
}
