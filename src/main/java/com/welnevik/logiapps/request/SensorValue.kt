package com.welnevik.logiapps.request

import java.math.BigDecimal

/**
 * POJO containing a sensor value.
 */
data class SensorValue(
    val sensorId: String,
    val sensorName: String,
    val value: BigDecimal
)
