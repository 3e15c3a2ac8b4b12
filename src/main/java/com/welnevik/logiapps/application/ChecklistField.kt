/*
 * Checklist field whose typed values live in a map keyed by value type, with every value accessor
 * reading and writing only the VALUE entry. Each setter creates that entry's holder on first
 * write, so reads before any write return null. Validation combines the emptiness of that entry
 * with an optional required level, and only ERROR makes the field count as required.
 */
package com.welnevik.logiapps.application

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.DropMenu
import com.welnevik.logiapps.utilities.Error
import com.welnevik.logiapps.utilities.ErrorLevel
import com.welnevik.logiapps.utilities.Field
import com.welnevik.logiapps.utilities.GenericValueHolder
import com.welnevik.logiapps.utilities.InputType
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime

class ChecklistField(
    override val type: InputType,
    val checklistFieldId: Int,
    override val equipmentClass: EquipmentClass,
) : Field {
    override val id get() = "checklist_field_$checklistFieldId"
    override val shortInput = false
    override val extension: String? = null
    override var pictures : List<Picture>? = null
    override var dropMenu : DropMenu? = null
    override var signaturePlaceholder: String? = null
    override var editable: Boolean = false

    /**
     * Only the VALUE key is read or written by the accessors in this class.
     */
    val values = HashMap<ValueType,GenericValueHolder>()

    /**
     * Null means no check. A level other than ERROR still makes getError report a missing value at
     * that level, while required stays false.
     */
    var requiredLevel: ErrorLevel? = null
        private set
    override val required get() = requiredLevel == ErrorLevel.ERROR

    override var label = ""

    override var stringValue : String?
        get() = values[ValueType.VALUE]?.stringValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).stringValue = value }
    override var booleanValue : Boolean?
        get() = values[ValueType.VALUE]?.booleanValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).booleanValue = value }
    override var integerValue : Int?
        get() = values[ValueType.VALUE]?.integerValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).integerValue = value }
    override var decimalValue : BigDecimal?
        get() = values[ValueType.VALUE]?.decimalValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).decimalValue = value }
    override var dateValue : LocalDate?
        get() = values[ValueType.VALUE]?.dateValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).dateValue = value }
    override var timeValue : LocalTime?
        get() = values[ValueType.VALUE]?.timeValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).timeValue = value }
    var idValue: Int?
        get() = values[ValueType.VALUE]?.idValue
        set(value) { (values[ValueType.VALUE] ?: GenericValueHolder().also { values[ValueType.VALUE]=it }).idValue = value }

    /**
     * With no VALUE holder the field is empty; otherwise the holder judges emptiness by this
     * field's input type.
     */
    override fun isEmpty() = values[ValueType.VALUE]?.isEmpty(type) ?: true

    override fun getError(ctx: Context): Error? {
        // A STATUS field needs a note unless its boolean is true. False or null with a blank note
        // gives an ERROR whatever requiredLevel is.
        if (type == InputType.STATUS && booleanValue != true && stringValue.isNullOrBlank())
            return Error(ErrorLevel.ERROR, ctx.getString(R.string.Note_required))
        else if (isEmpty() && requiredLevel != null)
            return Error(requiredLevel!!, ctx.getString(R.string.Value_missing))
        else
            return null
    }
}
