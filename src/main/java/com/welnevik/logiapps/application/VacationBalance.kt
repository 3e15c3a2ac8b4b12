/*
 * Holds one period's vacation counts (total, used, available) and an optional expiring amount with
 * its date.
 */
package com.welnevik.logiapps.application

import java.time.LocalDate

data class VacationBalance(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val total: Int,
    val used: Int,
    val available: Int,
    val expirationDate: LocalDate?,
    val expiring: Int?,
)
