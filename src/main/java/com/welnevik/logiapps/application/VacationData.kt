/*
 * Groups vacation types, vacations keyed by date, holidays and requests for start to end; only the
 * request list can change in place.
 */
package com.welnevik.logiapps.application

import java.time.LocalDate

data class VacationData(
    val vacationTypes: List<VacationType>,
    val vacations: Map<LocalDate, Vacation>,
    val vacationRequests: MutableList<VacationRequest>,
    val holidays: Set<LocalDate>,
    val start: LocalDate,
    val end: LocalDate
)
