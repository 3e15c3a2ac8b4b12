/*
 * Abstract base for a form field: the input type, label and required flag are fixed at
 * construction, and the initial values go to GenericValueHolder. Emptiness and the missing-value
 * error both build on the holder's type-aware check.
 */
package com.welnevik.logiapps.utilities

import android.content.Context

import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.Picture

import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime

abstract class GenericField(
    override val type: InputType,
    override val equipmentClass: EquipmentClass? = null,
    override val shortInput: Boolean = false,
    override val label: String = "",
    override val extension: String? = null,
    override var required: Boolean = false,
    stringValue: String? = null,
    booleanValue: Boolean? = null,
    integerValue: Int? = null,
    decimalValue: BigDecimal? = null,
    dateValue: LocalDate? = null,
    timeValue: LocalTime? = null,
    dropMenu: DropMenu? = null
) : GenericValueHolder(stringValue, booleanValue, integerValue, decimalValue, dateValue, timeValue, dropMenu), Field {

    override var signaturePlaceholder: String? = null

    override var pictures: List<Picture>? = null
    override var editable = true

    /**
     * A signature placeholder or at least one picture makes the field count as filled even when
     * every typed value is null.
     */
    override fun isEmpty() = super.isEmpty(type) && signaturePlaceholder == null && pictures.isNullOrEmpty()

    override fun getError(ctx: Context): Error? {
        if (required && isEmpty(type)) {
            return Error(ErrorLevel.ERROR, ctx.getString(R.string.Value_missing))
        }
        return null
    }
}
