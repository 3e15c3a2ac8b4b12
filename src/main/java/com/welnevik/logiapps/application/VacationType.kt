/*
 * Describes a vacation type and its flags, with a balance that can be replaced or null.
 */
package com.welnevik.logiapps.application

data class VacationType(
    val vacationTypeId: Int,
    val name: String,
    val color: String,
    val useHours: Boolean,
    val fileRequired: Boolean,
    var balance: VacationBalance?
)
