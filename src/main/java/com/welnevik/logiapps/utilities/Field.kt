package com.welnevik.logiapps.utilities

import android.content.Context
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.Picture
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * A form input: its kind, label, flags and the typed value it holds.
 */
interface Field {
    var decimalValue: BigDecimal?
    var stringValue: String?
    fun isEmpty(): Boolean
    val equipmentClass: EquipmentClass?
    var editable: Boolean
    val label: String
    val required: Boolean
    val shortInput: Boolean
    val type: InputType
    val id: String
    val extension: String?
    var dropMenu: DropMenu?
    var pictures: List<Picture>?
    var booleanValue: Boolean?
    var dateValue: LocalDate?
    var timeValue: LocalTime?
    var integerValue: Int?
    var signaturePlaceholder: String?
    fun getError(context: Context): Error?

    companion object {
        val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
