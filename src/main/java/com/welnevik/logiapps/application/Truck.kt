/*
 * Manages a default truck kept in default shared preferences under three keys. The truck user's
 * own truck, read through Property, always takes precedence over it. Trucks are also built from an
 * XML node and moved through a Bundle.
 */
package com.welnevik.logiapps.application

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.utilities.Util
import org.w3c.dom.Node

class Truck(var truckId: Int, name: String, regNr: String) : Vehicle(name, regNr) {
    /**
     * Truck users keep their own truck, so this returns without writing anything when
     * Util.isTruckUser is true.
     */
    fun makeDefaultTruck(ctx: Context) {

        // Do not override default truck for truck users
        if (Util.isTruckUser(ctx)) return

        // Save values to preferences
        val editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit()
        editor.putInt("preference_key_truck_id", truckId)
        editor.putString("preference_key_truck_name", name)
        editor.putString("preference_key_truck_reg_nr", regNr)
        // apply() writes asynchronously, so an immediate read through the same preferences object
        // already sees the new values.
        editor.apply()
    }

    override fun toBundle(): Bundle {
        val data = super.toBundle()
        data.putInt(TRUCK_ID, truckId)
        return data
    }

    companion object {
        @JvmStatic
        fun parse(node: Node): Truck {
            val name = Util.getElementValue(node, NAME) ?: ""
            val regNr = Util.getElementValue(node, REG_NR) ?: ""
            // A missing or non-numeric id makes parseInt throw NumberFormatException, whereas name
            // and reg number fall back to empty strings.
            val id = Integer.parseInt(Util.getElementValue(node, TRUCK_ID))
            return Truck(id, name, regNr)
        }

        @JvmStatic
        fun getTruckUser(ctx: Context): Truck? {
            val id = Property.truckId.getInt(ctx)
            // A zero or negative id means there is no truck user.
            if (id <= 0) return null
            val name = Property.truckName.getString(ctx)
            val regNr = Property.truckRegNr.getString(ctx)
            return Truck(id, name, regNr)
        }

        @JvmStatic
        fun getDefaultTruck(ctx: Context): Truck? {
            // Always default to truck user truck
            val truckUser = getTruckUser(ctx)
            if (truckUser != null) return truckUser

            // Read values from preferences
            val preferences = PreferenceManager.getDefaultSharedPreferences(ctx)
            val id = preferences.getInt("preference_key_truck_id", 0)
            // clearDefaultTruck writes id 0, so after clearing this returns null unless a truck
            // user exists.
            return if (id > 0) {
                Truck(id,
                    preferences.getString("preference_key_truck_name", null) ?: "",
                    preferences.getString("preference_key_truck_reg_nr", null) ?: "")
            } else null
        }

        @JvmStatic
        fun clearDefaultTruck(ctx: Context) {
            val editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit()
            editor.putInt("preference_key_truck_id", 0)
            editor.putString("preference_key_truck_name", "")
            editor.putString("preference_key_truck_reg_nr", "")
            editor.apply()
        }

        @JvmStatic
        fun fromBundle(data: Bundle?): Truck? {
            if (data == null) return null
            val truckId = data.getInt(TRUCK_ID)
            val name = data.getString(NAME)
            val regNr = data.getString(REG_NR)
            // A missing id reads as 0, so a zero id or a missing name or reg number gives null.
            return if (truckId != 0 && name != null && regNr != null) {
                Truck(truckId, name, regNr)
            } else null
        }
    }
}
