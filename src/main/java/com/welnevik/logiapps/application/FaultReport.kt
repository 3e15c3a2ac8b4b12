/*
 * Models a fault report on a piece of equipment and moves it through an Android Bundle. toBundle
 * writes each field under a private key, and fromBundle reads the same keys back into a new
 * FaultReport. Dates and the state go in as Serializable values, while the picture list travels as
 * a JSON string through Util.gson. State maps each report status to a numeric code and a string
 * resource.
 */
package com.welnevik.logiapps.application

import android.content.Context
import android.os.Bundle

import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.Util

import java.time.LocalDate
import java.util.LinkedList

class FaultReport(
    val faultReportId: Int = 0,
    val reportDate: LocalDate = LocalDate.now(),
    var equipmentId: Int = 0,
    var equipment: String = "",
    var description: String = "",
    val state: State = State.OPEN,
    val repairDate: LocalDate? = null,
    val message: String = "",
    val messageChanged: Boolean = false,
    var pictures: MutableList<Picture> = LinkedList(),
    var deleted: Boolean = false,
    val editable: Boolean = false
) {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(FAULT_REPORT_ID, faultReportId)
        bundle.putSerializable(REPORT_DATE, reportDate)
        bundle.putInt(EQUIPMENT_ID, equipmentId)
        bundle.putString(EQUIPMENT, equipment)
        bundle.putString(DESCRIPTION, description)
        bundle.putSerializable(STATE, state)
        bundle.putSerializable(REPAIR_DATE, repairDate)
        bundle.putString(MESSAGE, message)
        bundle.putBoolean(MESSAGE_CHANGED, messageChanged)
        // Pictures are stored as JSON text rather than as Bundle values, so fromBundle must parse
        // them with a matching list type.
        bundle.putString(PICTURES, Util.gson.toJson(pictures))
        bundle.putBoolean(DELETED, deleted)
        bundle.putBoolean(EDITABLE, editable)
        return bundle
    }

    companion object {
        private const val FAULT_REPORT_ID = "fault_report_id"
        private const val REPORT_DATE = "report_date"
        private const val EQUIPMENT_ID = "equipment_id"
        private const val EQUIPMENT = "equipment"
        private const val DESCRIPTION = "description"
        private const val STATE = "state"
        private const val REPAIR_DATE = "repair_date"
        private const val MESSAGE = "message"
        private const val MESSAGE_CHANGED = "message_changed"
        private const val PICTURES = "pictures"
        private const val DELETED = "deleted"
        private const val EDITABLE = "editable"

        /**
         * Expects a Bundle written by toBundle. Missing int and boolean keys come back as 0 and
         * false, and missing strings become empty text.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaultReport {
            val faultReportId = bundle.getInt(FAULT_REPORT_ID)
            // These are hard casts, so a missing report date or state throws, whereas repairDate
            // below uses a safe cast and becomes null.
            val reportDate = bundle.getSerializable(REPORT_DATE) as LocalDate
            val equipmentId = bundle.getInt(EQUIPMENT_ID)
            val equipment = bundle.getString(EQUIPMENT) ?: ""
            val description = bundle.getString(DESCRIPTION) ?: ""
            val state = bundle.getSerializable(STATE) as State
            val repairDate = bundle.getSerializable(REPAIR_DATE) as? LocalDate
            val message = bundle.getString(MESSAGE) ?: ""
            val messageChanged = bundle.getBoolean(MESSAGE_CHANGED)
            val deleted = bundle.getBoolean(DELETED)
            val editable = bundle.getBoolean(EDITABLE)
            // The TypeToken gives Gson the element type so that it builds Picture objects, and the
            // non-null assertion throws when the pictures string is absent.
            val pictures = Util.gson.fromJson<MutableList<Picture>>(
                bundle.getString(PICTURES),
                object : TypeToken<ArrayList<Picture>>() {}.type
            )!!
            return FaultReport(
                faultReportId, reportDate, equipmentId, equipment, description, state, repairDate, message,
                messageChanged, pictures, deleted, editable
            )
        }
    }

    enum class State(val value: Int, private val label: Int) {
        OPEN(1, R.string.Open),
        IN_PROGRESS(2, R.string.Repair_in_progress),
        READY(3, R.string.Ready);

        fun getLabel(context: Context): String {
            return context.getString(label)
        }

        companion object {
            /**
             * Returns null for an unknown code; for example, get(2) gives IN_PROGRESS and get(4)
             * gives null.
             */
            fun get(value: Int): State? {
                return lookup[value]
            }

            /**
             * Built once from all constants, keyed by value.
             */
            private val lookup = values().associateBy(State::value)
        }
    }
}
