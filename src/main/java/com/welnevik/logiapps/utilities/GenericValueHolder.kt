/*
 * Stores one nullable value per supported kind, each marked @Expose for Gson.
 */
package com.welnevik.logiapps.utilities

import com.google.gson.annotations.Expose

import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime

open class GenericValueHolder(
        @Expose var stringValue: String? = null,
        @Expose var booleanValue: Boolean? = null,
        @Expose var integerValue: Int? = null,
        @Expose var decimalValue: BigDecimal? = null,
        @Expose var dateValue: LocalDate? = null,
        @Expose var timeValue: LocalTime? = null,
        @Expose var dropMenu: DropMenu? = null,
        @Expose var idValue: Int? = null
) {
    /**
     * For DATETIME, a date without a time counts as empty. For other types, any non-null value or
     * non-blank string counts as filled, while dropMenu is not checked.
     */
    fun isEmpty(type: InputType) = if (type == InputType.DATETIME) dateValue == null || timeValue == null
    else stringValue.isNullOrBlank() && booleanValue == null && integerValue == null && decimalValue == null && dateValue == null && timeValue == null && idValue == null
}
