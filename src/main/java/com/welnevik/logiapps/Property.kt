/*
 * Maps each setting to a shared-preferences key with a declared type and default. A setting is
 * read through the getter of its type and written through set, either into a caller's editor or in
 * one edit that set applies itself. parse copies one field of a JSON object into an editor, so a
 * caller can fill many settings from one reply and apply them together. An absent or null field
 * removes the key, so the default is read again. EnumProperty stores an enum constant by name and
 * falls back to its default for unknown names. The companion holds every setting as a static field
 * built by small factories.
 */
package com.welnevik.logiapps

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.welnevik.logiapps.startstop.StartStopSource

/**
 * A user or company setting, most of them stored from the login reply (LoginRequest), kept in the
 * default shared preferences under key. The getter to call follows the type of the setting.
 */
open class Property internal constructor(val key: String, private val type: Type, private val defaultValue: Any) {

    /**
     * Chooses the putter in set and the JSON getter in parse; the read getters are chosen by the
     * caller instead.
     */
    enum class Type {
        BOOLEAN,
        INT,
        LONG,
        STRING,
    }

    /**
     * Every read and write goes to the default shared preferences of ctx, so all properties share
     * one file and differ only by key.
     */
    protected fun preferences(ctx: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)

    /**
     * defaultValue is cast to the getter's type, so the getter called must match the property's
     * Type, or the cast throws.
     */
    fun getBoolean(ctx: Context): Boolean = preferences(ctx).getBoolean(key, defaultValue as Boolean)

    fun getInt(ctx: Context): Int = preferences(ctx).getInt(key, defaultValue as Int)

    fun getLong(ctx: Context): Long = preferences(ctx).getLong(key, defaultValue as Long)

    /**
     * Reads with a null default, so a missing key falls back to defaultValue.
     */
    fun getString(ctx: Context): String = preferences(ctx).getString(key, null) ?: defaultValue as String

    /**
     * Stores value with editor; null removes the setting, so the default applies again. An enum
     * is stored by its name.
     */
    operator fun set(editor: SharedPreferences.Editor, value: Any?) {
        // Removing the key, rather than storing a marker, lets every getter return its default for
        // that key again.
        if (value == null) {
            editor.remove(key)
            return
        }
        when (type) {
            Type.BOOLEAN -> editor.putBoolean(key, value as Boolean)
            // Any Number is accepted and converted; 5L stored in an INT setting becomes 5. toInt
            // keeps only the low 32 bits, so 4294967297L is stored as 1.
            Type.INT -> editor.putInt(key, (value as Number).toInt())
            Type.LONG -> editor.putLong(key, (value as Number).toLong())
            // Non-enum values are stored through toString, so 42 is stored as "42".
            Type.STRING -> editor.putString(key, if (value is Enum<*>) value.name else value.toString())
        }
    }

    fun set(ctx: Context, value: Any?) {
        val editor = preferences(ctx).edit()
        set(editor, value)
        // apply updates the in-memory preferences at once and writes to disk asynchronously. The
        // editor form of set leaves applying to its caller.
        editor.apply()
    }

    /**
     * Reads the value of name from json into editor and returns it. A missing or null value
     * removes the setting and returns the default.
     */
    open fun parse(json: JsonObject, name: String, editor: SharedPreferences.Editor): Any {
        // name is the JSON field name, which need not equal key.
        val element = json.get(name)
        if (element == null || element.isJsonNull) {
            editor.remove(key)
            return defaultValue
        }
        val value: Any = when (type) {
            // Gson converts compatible primitives, so the string "5" reads as 5 for an INT
            // setting; a value it cannot convert makes the getter throw.
            Type.BOOLEAN -> element.asBoolean
            Type.INT -> element.asInt
            Type.LONG -> element.asLong
            Type.STRING -> element.asString
        }
        set(editor, value)
        return value
    }

    /**
     * A setting that holds one constant of enumClass; a name that is not one of them reads as the
     * default.
     */
    class EnumProperty<T : Enum<T>> internal constructor(key: String, private val enumClass: Class<T>, private val default: T) :
        Property(key, Type.STRING, default.name) {

        /**
         * getString gives the stored name, or default.name when none is stored; a stored name that
         * matches no constant also ends at default.
         */
        fun getEnum(ctx: Context): T = find(getString(ctx)) ?: default

        override fun parse(json: JsonObject, name: String, editor: SharedPreferences.Editor): Any {
            val element = json.get(name)
            // An unknown name is treated like a missing one. For example, "X" for an enum without
            // a constant X removes the key and returns default, so no stale value remains.
            val value = if (element == null || element.isJsonNull) null else find(element.asString)
            if (value == null) {
                editor.remove(key)
                return default
            }
            set(editor, value)
            return value
        }

        /**
         * Compares exact names, so a name in a different letter case does not match.
         */
        private fun find(name: String?): T? = enumClass.enumConstants?.firstOrNull { it.name == name }
    }

    companion object {
        /**
         * The factories fix the defaults: false, 0, 0L, and an empty string unless another string
         * is given.
         */
        private fun booleanProperty(key: String) = Property(key, Type.BOOLEAN, false)
        private fun intProperty(key: String) = Property(key, Type.INT, 0)
        private fun longProperty(key: String) = Property(key, Type.LONG, 0L)
        private fun stringProperty(key: String, default: String = "") = Property(key, Type.STRING, default)

        // User, driver and truck
        @JvmField val userLevel = stringProperty("userLevel", "NONE")
        @JvmField val currentUser = stringProperty("currentUser")
        @JvmField val driverId = intProperty("driverId")
        @JvmField val driverName = stringProperty("driverName")
        @JvmField val activeDriverUserid = stringProperty("activeDriverUserid")
        @JvmField val truckId = intProperty("truckId")
        @JvmField val truckRegNr = stringProperty("truckRegNr")
        @JvmField val truckName = stringProperty("truckName")
        @JvmField val driverPINEnabled = booleanProperty("driverPINEnabled")
        /** Minutes */
        @JvmField val driverPINLifetime = intProperty("driverPINLifetime")

        // Defaults for new entries
        @JvmField val defaultAllowanceCountry = intProperty("defaultAllowanceCountry")
        @JvmField val defaultAllowanceType = intProperty("defaultAllowanceType")
        @JvmField val defaultCountryId = intProperty("defaultCountryId")
        @JvmField val shiftStartHour = intProperty("shiftStartHour")
        @JvmField val shiftStartMinute = intProperty("shiftStartMinute")
        @JvmField val shiftEndHour = intProperty("shiftEndHour")
        @JvmField val shiftEndMinute = intProperty("shiftEndMinute")
        @JvmField val workHourStartHour = intProperty("workHourStartHour")
        @JvmField val workHourStartMinute = intProperty("workHourStartMinute")
        @JvmField val workHourEndHour = intProperty("workHourEndHour")
        @JvmField val workHourEndMinute = intProperty("workHourEndMinute")

        // Shifts
        @JvmField val showTransports = booleanProperty("showTransports")
        @JvmField val shiftPoolEnabled = booleanProperty("shiftPoolEnabled")
        @JvmField val createTransportEnabled = booleanProperty("createTransportEnabled")
        @JvmField val singleShiftInProgress = booleanProperty("singleShiftInProgress")
        /**
         * Holds a ShiftIdVisibility name but is a plain string property, so nothing here maps the
         * stored text back to a constant or checks it.
         */
        @JvmField val shiftIdVisibility = stringProperty("shiftIdVisibility", ShiftIdVisibility.NONE.name)
        @JvmField val transportDetailsTimeZone = stringProperty("transportDetailsTimeZone")
        @JvmField val externalERP = stringProperty("externalERP")
        @JvmField val showFreightBill = booleanProperty("showFreightBill")
        @JvmField val requireFreightBillNumber = booleanProperty("requireFreightBillNumber")
        @JvmField val showOrderItems = booleanProperty("showOrderItems")
        @JvmField val allowCreatingBillableRows = booleanProperty("allowCreatingBillableRows")
        @JvmField val allowDeletingBillableRows = booleanProperty("allowDeletingBillableRows")
        @JvmField val requireFeedback = booleanProperty("requireFeedback")
        @JvmField val requireShiftPictures = booleanProperty("requireShiftPictures")
        @JvmField val requireRoutePointsChecked = booleanProperty("requireRoutePointsChecked")
        @JvmField val simpleRoutePointStopTime = booleanProperty("simpleRoutePointStopTime")
        @JvmField val failedDeliveries = booleanProperty("failedDeliveries")
        @JvmField val packageInspections = booleanProperty("packageInspections")
        @JvmField val addFormsToShift = booleanProperty("addFormsToShift")
        @JvmField val allowEditingSignedForms = booleanProperty("allowEditingSignedForms")
        @JvmField val checklists = booleanProperty("checklists")
        @JvmField val contactInformation = booleanProperty("contactInformation")
        @JvmField val referenceEditing = booleanProperty("referenceEditing")
        @JvmField val salaryExtraCreation = booleanProperty("salaryExtraCreation")
        @JvmField val scales = booleanProperty("scales")
        @JvmField val nfcShiftAccepting = booleanProperty("nfcShiftAccepting")
        @JvmField val dispatchList = booleanProperty("dispatchList")
        @JvmField val dispatching = booleanProperty("dispatching")

        // Equipment
        @JvmField val changeTruck = booleanProperty("changeTruck")
        @JvmField val changeTrailer = booleanProperty("changeTrailer")
        @JvmField val trailers = booleanProperty("trailers")
        @JvmField val equipment = booleanProperty("equipment")
        @JvmField val dropItems = booleanProperty("dropItems")

        // Work hours
        @JvmField val showWorkHours = booleanProperty("showWorkHours")
        @JvmField val showWorkHoursInShift = booleanProperty("showWorkHoursInShift")
        @JvmField val workHourCounter = booleanProperty("workHourCounter")
        @JvmField val workHourCreation = booleanProperty("workHourCreation")
        @JvmField val workHourTimeEditing = booleanProperty("workHourTimeEditing")
        @JvmField val workHourRequiresShift = booleanProperty("workHourRequiresShift")
        @JvmField val workHourClasses = booleanProperty("workHourClasses")
        @JvmField val workHourRequiresClass = booleanProperty("workHourRequiresClass")
        @JvmField val allowanceEditing = booleanProperty("allowanceEditing")
        @JvmField val vacationRequests = booleanProperty("vacationRequests")
        @JvmField val simplifiedCounter = booleanProperty("simplifiedCounter")
        @JvmField val simplifiedCounterQr = booleanProperty("simplifiedCounterQr")
        @JvmField val simplifiedCounterNfc = booleanProperty("simplifiedCounterNfc")
        @JvmField val simplifiedCounterManual = booleanProperty("simplifiedCounterManual")
        @JvmField val acceptShiftFromCounter = booleanProperty("acceptShiftFromCounter")
        @JvmField val automaticCounterReallocation = booleanProperty("automaticCounterReallocation")
        @JvmField val automaticCounterDeallocation = booleanProperty("automaticCounterDeallocation")
        @JvmField val automaticCounterStops = booleanProperty("automaticCounterStops")
        /**
         * As an EnumProperty, getEnum gives StartStopSource.UNKNOWN for a missing or unknown name.
         */
        @JvmField val automaticCounterStopsSource =
            EnumProperty("automaticCounterStopsSource", StartStopSource::class.java, StartStopSource.UNKNOWN)
        @JvmField val movingSpeedLimit = intProperty("movingSpeedLimit")
        @JvmField val automaticStartGracePeriod = longProperty("automaticStartGracePeriod")
        @JvmField val automaticStopGracePeriod = longProperty("automaticStopGracePeriod")

        // Waste transfer documents
        @JvmField val showWasteTransferDocuments = booleanProperty("showWasteTransferDocuments")
        @JvmField val useWasteAssignmentPool = booleanProperty("useWasteAssignmentPool")
        @JvmField val allowCreateDocument = booleanProperty("allowCreateDocument")
        @JvmField val allowInvalidateDocument = booleanProperty("allowInvalidateDocument")
        @JvmField val wasteDocumentFromShift = booleanProperty("wasteDocumentFromShift")
        @JvmField val wasteReceiptNumberMandatory = booleanProperty("wasteReceiptNumberMandatory")
        @JvmField val requireWasteDocumentsUnloaded = booleanProperty("requireWasteDocumentsUnloaded")
        /**
         * As an EnumProperty, getEnum gives SiirtoDefault.NONE for a missing or unknown name.
         */
        @JvmField val wasteSiirtoDefault =
            EnumProperty("wasteSiirtoDefault", SiirtoDefault::class.java, SiirtoDefault.NONE)
        /** Epoch milliseconds of the latest shipping document data fetched, 0 for none. */
        @JvmField val shippingDocumentLatestUpdate = longProperty("shippingDocumentLatestUpdate")

        // Other main menu parts
        @JvmField val showDocuments = booleanProperty("showDocuments")
        @JvmField val showFaultReports = booleanProperty("showFaultReports")
        @JvmField val showServiceRecords = booleanProperty("showServiceRecords")
        @JvmField val rdl = booleanProperty("rdl")
        @JvmField val showFuelLog = booleanProperty("showFuelLog")
        @JvmField val showSafetyObservations = booleanProperty("showSafetyObservations")
        @JvmField val temperatureTracking = booleanProperty("temperatureTracking")
        @JvmField val showItemDropLocations = booleanProperty("showItemDropLocations")
        @JvmField val internalMessages = booleanProperty("internalMessages")
    }
}
