/*
 * Pairs a date with an optional vacation type, which Gson reads from vacation_type_id.
 */
package com.welnevik.logiapps.application

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class Vacation(val date: LocalDate, @SerializedName("vacation_type_id") val vacationType: VacationType?)
