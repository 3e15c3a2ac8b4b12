/*
 * Describes one piece of equipment, whose id and name can round-trip through SharedPreferences
 * under a caller-chosen key prefix.
 */
package com.welnevik.logiapps.application

import android.content.Context
import android.content.SharedPreferences

data class Equipment(val equipmentId: Int,
                     val name: String,
                     var changeable: Boolean = false,
                     val registrationNumber: String? = null,
                     val serialNumber: String? = null,
                     val equipmentType: EquipmentType? = null,
                     var equipmentClass: EquipmentClass? = null) {

    /**
     * Writes only id and name; the caller must apply or commit the editor.
     */
    fun saveToPreferences(editor: SharedPreferences.Editor, prefix: String) {
        editor.putInt(prefix + "_equipment_id", equipmentId)
        editor.putString(prefix + "_name", name)
    }

    companion object {
        /**
         * Missing keys give id 0 and an empty name; other fields take their defaults.
         */
        fun loadFromPreferences(prefs: SharedPreferences, prefix: String): Equipment {
            return Equipment(
                    prefs.getInt(prefix + "_equipment_id", 0),
                    prefs.getString(prefix + "_name", null) ?: ""
            )
        }

        fun currentEquipment(ctx: Context) {

        }

    }
}
