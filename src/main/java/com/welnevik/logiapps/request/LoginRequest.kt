/*
 * Builds the login request sent to the server and applies the server's reply on the device. The
 * request body carries the credentials, device and app details, the push registration id, the GPS
 * and tracking state, and any stored driver PIN. Credentials come either from saved preferences or
 * from the caller, and the chosen constructor decides what a failed login does. handleResponse
 * sets loginState, which starts at FAILED and becomes OK only after the settings, the PIN data and
 * the login record are written. It then queues a work-type fetch and may update the serial service
 * or return to the main view.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.InternalMessage
import com.welnevik.logiapps.application.PendingChecklist
import com.welnevik.logiapps.database.ChecklistRepository
import com.welnevik.logiapps.database.Login
import com.welnevik.logiapps.database.LoginDataSource
import com.welnevik.logiapps.dataStore
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.startstop.SerialService
import com.welnevik.logiapps.startstop.StartStopSource
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.LocalWords
import com.welnevik.logiapps.utilities.PINManager
import com.welnevik.logiapps.utilities.TrackingMode
import com.welnevik.logiapps.utilities.Util
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * The members url, connectTimeout, readTimeout, mediaType, uuid, response and gsonBuilder are not
 * declared in this class. getCall and handleResponse read them as they are.
 */
class LoginRequest : JsonRequest {
    /**
     * This stays null until handleResponse runs. After that it holds FAILED, OK or the state
     * mapped from the server's error code, and only this class can assign it.
     */
    var loginState: LoginState? = null
        private set
    /**
     * This is true only for the preference-based constructor. On a failed login it sends the app
     * back to the login screen instead of clearing the PIN.
     */
    private var returnToLogin = false
    var company: String = ""
        private set
    var username: String = ""
        private set
    var password: String = ""
        private set
    /**
     * The four-argument constructor sets this to true. It is public and mutable, so a login built
     * from stored preferences can also be marked as user-initiated before it is sent.
     */
    var userInvoked = false

    /**
     * This reloads the credentials that an earlier successful handleResponse saved. Absent keys
     * become empty strings, so the request is still built with blank fields rather than failing
     * here.
     */
    constructor(context: Context) : super(context) {
        returnToLogin = true
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        company = preferences.getString("preference_key_company", null) ?: ""
        username = preferences.getString("preference_key_username", null) ?: ""
        password = preferences.getString("preference_key_password", null) ?: ""
    }

    /**
     * This is used for credentials the user typed in. They reach preferences only after the server
     * accepts them in handleResponse.
     */
    constructor(context: Context, company: String, username: String, password: String) : super(
        context
    ) {
        this.returnToLogin = false
        this.company = company
        this.username = username
        this.password = password
        this.userInvoked = true
    }

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_login)
    }

    /**
     * Every value is read when this method runs. The device, locale, FCM id, GPS state, tracking
     * mode and PIN therefore reflect the moment the body is built, not the moment the object was
     * created.
     */
    override fun getRequestBody(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("company", company)
        jsonObject.addProperty("userid", username)
        jsonObject.addProperty("password", password)
        jsonObject.addProperty("platform", "ANDROID")
        // This produces text such as "14 (34)": the release name, then the API level in
        // parentheses.
        jsonObject.addProperty("os_version", Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")")
        var deviceModel = Build.MODEL
        // The manufacturer is added only when the model name does not already start with it, and
        // the check is case-sensitive. For example, model "M5" from manufacturer "Maker" becomes
        // "Maker M5", while "Maker M5" stays unchanged.
        if (!deviceModel.startsWith(Build.MANUFACTURER)) deviceModel = Build.MANUFACTURER + " " + deviceModel
        jsonObject.addProperty("device_model", Util.capitalize(deviceModel))
        jsonObject.addProperty("device_id", Util.getDeviceId(applicationContext))
        jsonObject.addProperty("version_code", 462)
        jsonObject.addProperty("version", "1.213")
        jsonObject.addProperty("language", Locale.getDefault().language)

        // Add the Firebase Cloud Messaging Registration ID to the request
        val fcmRegistrationId =
            PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(
                "preference_fcm_registration_id",
                ""
            )
        // fcm_id is added only when Util.isEmpty reports the stored id as not empty. Otherwise the
        // key is left out of the body.
        if (!Util.isEmpty(fcmRegistrationId)) jsonObject.addProperty("fcm_id", fcmRegistrationId)
        jsonObject.addProperty("gps", Util.isGpsOn(applicationContext))
        // The mode is sent as the enum ordinal, so reordering the TrackingMode constants changes
        // the number the server receives.
        jsonObject.addProperty(
            "tracking_mode",
            TrackingService.getTrackingModeBlocking(applicationContext).ordinal
        )
        // When userInvoked is false the key is left out, not sent as false.
        if (userInvoked) jsonObject.addProperty("user_invoked", true)

        // Send information about validating a driver PIN
        val pinManager = PINManager.getInstance(applicationContext)
        // The nested pin object is sent only when a PIN is stored. handleResponse reads the
        // server's verdict from the response's own pin object.
        if (pinManager.hasPIN()) {
            val pinObject = JsonObject()
            pinObject.addProperty("pin", pinManager.pin)
            pinObject.addProperty("driver_id", pinManager.driverId)
            jsonObject.add("pin", pinObject)
        }
        return jsonObject.toString()
    }

    /**
     * The body passed here is requestBody, which is built by getRequestBody above. The fixed false
     * argument is interpreted by RemoteRequest.getCall.
     */
    override fun getCall(): Call {
        return RemoteRequest.getCall(
            applicationContext,
            url,
            connectTimeout,
            readTimeout,
            mediaType,
            requestBody,
            useCookies(),
            false,
            uuid
        )
    }

    /** Handle the JSON response. */
    @Throws(RemoteRequest.RequestException::class)
    override fun handleResponse(responseText: String) {
        // The state is set first, so an exception thrown from super.handleResponse, or the early
        // return below, leaves it as FAILED.
        loginState = LoginState.FAILED
        super.handleResponse(responseText)
        // The response is copied into a local val so Kotlin can smart-cast it after the null
        // check.
        val response = response
        if (response != null && response.success) {
            // When content is null the method returns here. loginState stays FAILED, nothing is
            // saved, and neither returnToLogin nor PIN clearing runs.
            val jsonObject = response.content?.asJsonObject ?: return
            val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // One editor collects the credentials and every parsed setting. Nothing reaches
            // preferences until editor.apply near the end, so an exception before that discards
            // all of it.
            val editor = preferences.edit()
            editor.putString("preference_key_company", company)
            editor.putString("preference_key_username", username)
            editor.putString("preference_key_password", password)

            // If force_tracking_mode is missing, null is passed to TrackingMode.get. A non-null
            // result is stored by name in the DataStore by a separate coroutine, apart from the
            // shared-preferences editor.
            val forcedTrackingMode = TrackingMode.get(jsonObject.get("force_tracking_mode")?.asInt)
            if (forcedTrackingMode != null) {
                // This cast requires the application context to be a LogiAppsApplicationBase; any
                // other type throws ClassCastException.
                val application = applicationContext as LogiAppsApplicationBase
                application.applicationScope.launch {
                    application.dataStore.edit { prefs ->
                        prefs[Constants.FORCED_TRACKING_MODE] = forcedTrackingMode.name
                    }
                }
            }

            // Save the number of unread LogiApps mail messages
            val unreadLogiAppsMessageCount =
                jsonObject.get("unread_logiapps_message_count")?.asInt ?: 0
            // A missing count resets the stored unread count to 0 instead of keeping the previous
            // value.
            InternalMessage.setUnreadCount(applicationContext, unreadLogiAppsMessageCount)

            // Save the driver PIN details
            val pinManager = PINManager.getInstance(applicationContext)

            // Save the user and company settings
            Property.userLevel.parse(jsonObject, "user_level", editor)
            // Each parse call reads one JSON key into the editor. Several keys differ from the
            // property names, for example createTransportEnabled reads allow_new_shifts and
            // workHourCreation reads work_hour_editing, so match them by the string.
            Property.currentUser.parse(jsonObject, "user_name", editor)
            Property.driverId.parse(jsonObject, "driver_id", editor)
            Property.driverName.parse(jsonObject, "driver_name", editor)
            Property.truckId.parse(jsonObject, "truck_id", editor)
            Property.truckRegNr.parse(jsonObject, "truck_reg_nr", editor)
            Property.truckName.parse(jsonObject, "truck_name", editor)
            Property.defaultAllowanceCountry.parse(jsonObject, "default_allowance_country", editor)
            Property.defaultAllowanceType.parse(jsonObject, "default_allowance_type", editor)
            Property.shiftStartHour.parse(jsonObject, "shift_start_hour", editor)
            Property.shiftStartMinute.parse(jsonObject, "shift_start_minute", editor)
            Property.shiftEndHour.parse(jsonObject, "shift_end_hour", editor)
            Property.shiftEndMinute.parse(jsonObject, "shift_end_minute", editor)
            Property.workHourStartHour.parse(jsonObject, "work_hour_start_hour", editor)
            Property.workHourStartMinute.parse(jsonObject, "work_hour_start_minute", editor)
            Property.workHourEndHour.parse(jsonObject, "work_hour_end_hour", editor)
            Property.workHourEndMinute.parse(jsonObject, "work_hour_end_minute", editor)
            Property.showFreightBill.parse(jsonObject, "show_freight_bill", editor)
            Property.showItemDropLocations.parse(jsonObject, "show_item_drop_locations", editor)
            Property.shiftPoolEnabled.parse(jsonObject, "shift_pool_enabled", editor)
            Property.showOrderItems.parse(jsonObject, "show_order_items", editor)
            Property.createTransportEnabled.parse(jsonObject, "allow_new_shifts", editor)
            Property.allowCreatingBillableRows.parse(
                jsonObject,
                "allow_creating_billable_rows",
                editor
            )
            Property.allowDeletingBillableRows.parse(
                jsonObject,
                "allow_deleting_billable_rows",
                editor
            )
            Property.showTransports.parse(jsonObject, "show_transports", editor)
            Property.showWorkHours.parse(jsonObject, "show_work_hours", editor)
            Property.showWorkHoursInShift.parse(jsonObject, "show_work_hours_in_shift", editor)
            Property.showWasteTransferDocuments.parse(
                jsonObject,
                "show_waste_transfer_documents",
                editor
            )
            Property.simplifiedCounter.parse(jsonObject, "simplified_counter", editor)
            Property.simplifiedCounterQr.parse(jsonObject, "simplified_counter_qr", editor)
            Property.simplifiedCounterNfc.parse(jsonObject, "simplified_counter_nfc", editor)
            Property.simplifiedCounterManual.parse(jsonObject, "simplified_counter_manual", editor)
            Property.useWasteAssignmentPool.parse(jsonObject, "waste_assignment_pool", editor)
            Property.showFaultReports.parse(jsonObject, "fault_reports", editor)
            Property.showServiceRecords.parse(jsonObject, "service_records", editor)
            Property.workHourCreation.parse(jsonObject, "work_hour_editing", editor)
            Property.workHourTimeEditing.parse(jsonObject, "work_hour_time_editing", editor)
            Property.allowanceEditing.parse(jsonObject, "allowance_editing", editor)
            Property.requireFeedback.parse(jsonObject, "require_feedback", editor)
            Property.requireFreightBillNumber.parse(jsonObject, "require_freight_bill_number", editor)
            Property.requireShiftPictures.parse(jsonObject, "require_shift_pictures", editor)
            Property.requireRoutePointsChecked.parse(jsonObject, "require_route_points_checked", editor)
            Property.allowCreateDocument.parse(jsonObject, "allow_create_document", editor)
            Property.allowInvalidateDocument.parse(jsonObject, "allow_invalidate_document", editor)
            Property.packageInspections.parse(jsonObject, "package_inspections", editor)
            Property.showFuelLog.parse(jsonObject, "fuel_log", editor)
            Property.externalERP.parse(jsonObject, "external_erp", editor)
            Property.simpleRoutePointStopTime.parse(jsonObject, "simple_route_point_stop_time", editor)
            Property.automaticCounterReallocation.parse(jsonObject, "automatic_counter_reallocation", editor)
            Property.automaticCounterDeallocation.parse(jsonObject, "automatic_counter_deallocation", editor)
            Property.showDocuments.parse(jsonObject, "show_documents", editor)
            Property.allowEditingSignedForms.parse(jsonObject, "allow_editing_signed_forms", editor)
            Property.rdl.parse(jsonObject, "rdl", editor)
            Property.showSafetyObservations.parse(jsonObject, "safety_observations", editor)
            Property.addFormsToShift.parse(jsonObject, "add_forms_to_shift", editor)
            Property.transportDetailsTimeZone.parse(jsonObject, "transport_details_timezone", editor)
            Property.workHourRequiresShift.parse(jsonObject, "work_hour_requires_shift", editor)
            Property.internalMessages.parse(jsonObject, "internal_messages", editor)
            Property.failedDeliveries.parse(jsonObject, "failed_deliveries", editor)
            Property.dropItems.parse(jsonObject, "drop_items", editor)
            Property.equipment.parse(jsonObject, "equipment", editor)
            Property.trailers.parse(jsonObject, "trailers", editor)
            Property.acceptShiftFromCounter.parse(jsonObject, "accept_shift_from_counter", editor)
            Property.automaticCounterStops.parse(jsonObject, "automatic_counter_stops", editor)
            Property.automaticCounterStopsSource.parse(jsonObject, "automatic_counter_stops_source", editor)
            Property.movingSpeedLimit.parse(jsonObject, "moving_speed_limit", editor)
            Property.automaticStartGracePeriod.parse(jsonObject, "automatic_start_grace_period", editor)
            Property.automaticStopGracePeriod.parse(jsonObject, "automatic_stop_grace_period", editor)
            Property.scales.parse(jsonObject, "scales", editor)
            Property.temperatureTracking.parse(jsonObject, "temperature_tracking", editor)
            Property.shiftIdVisibility.parse(jsonObject, "shift_id_visibility", editor)
            Property.workHourCounter.parse(jsonObject, "work_hour_counter", editor)
            Property.changeTruck.parse(jsonObject, "change_truck", editor)
            Property.changeTrailer.parse(jsonObject, "change_trailer", editor)
            Property.wasteDocumentFromShift.parse(jsonObject, "waste_document_from_shift", editor)
            Property.wasteReceiptNumberMandatory.parse(jsonObject, "waste_receipt_number_mandatory", editor)
            Property.driverPINLifetime.parse(jsonObject, "driver_pin_lifetime", editor)
            Property.contactInformation.parse(jsonObject, "contact_information", editor)
            Property.requireWasteDocumentsUnloaded.parse(jsonObject, "require_waste_documents_unloaded", editor)
            Property.defaultCountryId.parse(jsonObject, "default_country_id", editor)
            Property.salaryExtraCreation.parse(jsonObject, "salary_extra_creation", editor)
            Property.workHourClasses.parse(jsonObject, "work_hour_classes", editor)
            Property.workHourRequiresClass.parse(jsonObject, "work_hour_requires_class", editor)
            Property.wasteSiirtoDefault.parse(jsonObject, "waste_siirto_default", editor)
            Property.referenceEditing.parse(jsonObject, "reference_editing", editor)
            Property.nfcShiftAccepting.parse(jsonObject, "nfc_shift_accepting", editor)
            Property.singleShiftInProgress.parse(jsonObject, "single_shift_in_progress", editor)
            Property.vacationRequests.parse(jsonObject, "vacation_requests", editor)
            Property.checklists.parse(jsonObject, "checklists", editor)
            Property.dispatchList.parse(jsonObject, "dispatch_list", editor)
            Property.dispatching.parse(jsonObject, "dispatching", editor)

            // Save whether or not the driver PIN feature is enabled
            val wasDriverPINEnabled = Property.driverPINEnabled.getBoolean(applicationContext)
            // wasDriverPINEnabled is read before this parse, and the editor has not been applied
            // yet, so it still holds the previous value. parse returns the new value, which is
            // cast to Boolean for the toggle check at the end.
            val isDriverPINEnabled = Property.driverPINEnabled.parse(jsonObject, "driver_pin_enabled", editor) as Boolean
            // This stays null when the PIN feature is off or no PIN is stored.
            // Property.activeDriverUserid is then set with null.
            var activeDriverUserid: String? = null
            if (!isDriverPINEnabled) {
                // The driver PIN feature is disabled, discard driver PIN data
                pinManager.clearPIN()
            } else if (pinManager.hasPIN()) {
                // Update the driver PIN validity data with that coming from the server
                val pinObject = jsonObject["pin"]?.asJsonObject
                // A missing pin object or a missing success flag counts as invalid. A JSON null
                // message becomes an empty string, because asString on JsonNull throws.
                val pinValid = pinObject?.get("success")?.asBoolean ?: false
                val pinMessage = pinObject?.get("message")?.takeUnless { it.isJsonNull }?.asString ?: ""
                pinManager.setPINValid(pinValid, pinMessage)
                activeDriverUserid = pinObject?.get("userid")?.asString
            }
            Property.activeDriverUserid.set(editor, activeDriverUserid)

            // Save the equipment information of an equipment driver, even if the user is not one
            val currentEquipmentObject = jsonObject["current_equipment"] as? JsonObject
            // Without a current_equipment object, an Equipment with id 0 and an empty name is
            // saved under the same key, replacing any earlier value.
            Equipment(
                currentEquipmentObject?.get("equipment_id")?.asInt ?: 0,
                currentEquipmentObject?.get("name")?.asString ?: ""
            )
                .saveToPreferences(editor, "current_equipment")

            // Save the local words received from the request in the shared preferences
            val localWords = jsonObject["local_words"]?.asJsonArray
            // The same array is kept in memory by LocalWords and also stored in preferences as
            // JSON text.
            LocalWords.getInstance(applicationContext).initialize(localWords)
            editor.putString("preference_key_local_words", localWords.toString())

            // Save pending checklists
            val gson = gsonBuilder.create()
            val checklistRepository = ChecklistRepository(applicationContext)
            val applicationScope = (applicationContext as LogiAppsApplicationBase).applicationScope
            // Each element is deserialized with a Gson from gsonBuilder and keeps its raw JSON
            // text in json. Each save runs in its own coroutine on the application scope, so it
            // may finish after this method returns and after loginState is OK.
            jsonObject["pending_checklists"]?.asJsonArray?.forEach { element ->
                val pendingChecklist = gson.fromJson(element, PendingChecklist::class.java)
                pendingChecklist.json = element.toString()
                applicationScope.launch {
                    checklistRepository.savePendingChecklist(pendingChecklist)
                }
            }
            // apply writes to disk asynchronously but updates the in-memory preferences at once.
            // Reads below, such as automaticCounterStopsSource, therefore already see the new
            // values.
            editor.apply()
            // This records the company and username, without the password. LoginDataSource must be
            // opened before saveLogin and closed after it.
            val login = Login(0, company, username)
            val dataSource = LoginDataSource(applicationContext)
            dataSource.open()
            dataSource.saveLogin(login)
            dataSource.close()
            // OK is set only after the preferences and the login record are written. The follow-up
            // steps below run after that point.
            loginState = LoginState.OK

            // Request work types
            FetchWorkTypesRequest(applicationContext).enqueue()

            // Update SerialService when a counter stop source is configured
            if (Property.automaticCounterStopsSource.getEnum(applicationContext) != StartStopSource.UNKNOWN)
                // This is skipped when automaticCounterStopsSource reads as
                // StartStopSource.UNKNOWN.
                SerialService.updateSerialService(applicationContext)

            // If the driver PIN setting has been toggled, go back to the main view
            if (isDriverPINEnabled != wasDriverPINEnabled) Util.returnToMain(applicationContext)
        } else {
            // An unsuccessful or missing response maps its error code; for example, "ipBlocked"
            // becomes IP_BLOCKED. A null response or an unknown code gives FAILED.
            loginState = LoginState.get(response?.errorCode)
            // A login from stored credentials sends the user back to the login screen. A
            // user-entered login stays on the current screen and drops any stored PIN.
            if (returnToLogin)
                Util.returnToLogin(applicationContext)
            else
                PINManager.getInstance(applicationContext).clearPIN()
        }
    }

    /**
     * Each constant carries the error-code string that get matches against the server's code.
     */
    enum class LoginState(val errorCode: String) {
        OK(""),
        FAILED("failed"),
        IP_BLOCKED("ipBlocked"),
        WRONG_USER("user");

        companion object {
            /**
             * The map is built once from all constants. The codes must stay unique, because
             * associateBy keeps only the last constant for a repeated key.
             */
            private val map = entries.associateBy { it.errorCode }

            // Unknown error codes map to FAILED
            @JvmStatic
            fun get(errorCode: String?): LoginState = map[errorCode] ?: FAILED
        }
    }

    companion object {
        const val TAG = "login"
    }
}
