/*
 * Collects, in one object, the fixed names and numbers that the app's other code shares: plain
 * preference key strings, broadcast actions, intent extra names, fragment tags, request, job and
 * notification ids, timing limits and typed DataStore keys. Nothing here has behaviour apart from
 * one enum and a few derived values. Stored data, intents and broadcasts are matched by these
 * exact strings, so renaming a value makes anything already saved or sent under the old name
 * unreachable. Most members are const vals, which Kotlin inlines at compile time, so callers need
 * recompiling after a change.
 */
package com.welnevik.logiapps.utilities

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.math.BigDecimal
import java.time.Duration

object Constants {

    const val CHANGEWATCHER = "changeWatcher"

    /**
     * Only two modes exist, ALL and SHIFT_GROUP, so a when over UpdateMode needs exactly these two
     * branches to be exhaustive.
     */
    enum class UpdateMode {
        ALL,
        SHIFT_GROUP
    }

    const val RESULT_ERROR: Int = 1

    //Pref keys
    const val PREF_KEY_BASE_URL: String = "preference_base_url"
    const val PREF_KEY_LOCATION_URL: String = "preference_location_url"
    const val PREF_KEY_USERNAME: String = "preference_key_username"
    const val PREF_KEY_PASSWORD: String = "preference_key_password"
    const val PREF_KEY_APPLICATION_ID: String = "preference_key_application_id"
    const val PREF_KEY_APPLICATION_VERSION: String = "preference_key_application_version"
    const val PREF_KEY_ACTIVE_DRIVER_ID: String = "preference_key_active_driver_id"
    const val PREF_KEY_ACTIVE_DRIVER_NAME: String = "preference_key_active_driver_name"
    const val PREF_KEY_ACTIVE_DRIVER_USERID: String = "preference_key_active_driver_userid"
    const val PREF_KEY_DRIVERID: String = "preference_key_driverid"
    const val PREF_KEY_TRUCK_ID: String = "preference_key_truck_id"
    const val PREF_KEY_TRUCK_NAME: String = "preference_key_truck_name"
    const val PREF_KEY_TRUCK_REG_NR: String = "preference_key_truck_reg_nr"
    const val PREF_KEY_USER_LEVEL: String = "preference_key_user_level"
    const val PREF_KEY_USER_TYPE: String = "preference_key_user_type"
    const val PREF_KEY_USER_REAL_NAME: String = "preference_key_userrealname"
    /**
     * The value is split over two lines only for length; the key is the single joined string.
     */
    const val PREF_KEY_DEFAULT_ALLOWANCE_COUNTRY_ID: String =
        "preference_default_allowance_country_id"
    const val PREF_KEY_DEFAULT_ALLOWANCE_TYPE: String = "preference_default_allowance_type"
    const val PREF_KEY_FORCE_MODE: String = "preference_key_force_mode"
    const val PREF_KEY_CUSTOMER_SORT: String = "preference_customer_sort"
    const val PREF_KEY_DRIVER_PIN: String = "preference_driver_pin"
    const val PREF_KEY_DRIVER_PIN_LIFETIME: String = "preference_driver_pin_lifetime"
    const val PREF_KEY_NAVIGATOR: String = "preference_navigator"
    const val PREF_KEY_NAVIGATOR_TYPE: String = "preference_navigator_type"
    const val PREF_KEY_NAVIGATOR_APPLICATION: String = "preference_navigator_application"
    const val PREF_KEY_FCM_REGISTRATION_ID: String = "preference_fcm_registration_id"
    const val PREF_KEY_FCM_APP_VERSION: String = "preference_fcm_app_version"
    const val PREF_KEY_LOCAL_WORDS: String = "preference_key_local_words"
    const val PREF_KEY_LOCAL_TRUCK_REG_NR: String = "preference_key_local_truck_reg_nr"
    const val PREF_KEY_SHOW_NOTIFICATIONS: String = "preference_key_show_notifications"
    const val PREF_KEY_VIBRATE: String = "preference_key_vibrate"
    const val PREF_KEY_SOUND: String = "preference_key_sound"
    const val PREF_KEY_TRANSPORT_SORT_ORDER: String = "preference_transport_sort_order"
    const val PREF_KEY_LOCATION: String = "preference_key_location"
    const val PREF_KEY_COMPANY: String = "preference_key_company"
    const val PREF_KEY_UNREAD_MESSGE_COUNT: String = "preference_unread_message_count"
    /**
     * This name is separate from the DataStore key UNREAD_MESSAGE_COUNT, whose name is
     * "unread_message_count", so the two store separate values.
     */
    const val PREF_KEY_UNREAD_MESSGE_COUNT_CHANGED: String =
        "preference_unread_message_count_changed"
    const val PREF_KEY_ACTIVITY_TIMESTAMP: String = "preference_activity_timestamp"
    const val PREF_KEY_SHIFT_START_HOUR: String = "preference_shift_start_hour"
    const val PREF_KEY_SHIFT_START_MINUTE: String = "preference_shift_start_minute"
    const val PREF_KEY_SHIFT_END_HOUR: String = "preference_shift_end_hour"
    const val PREF_KEY_SHIFT_END_MINUTE: String = "preference_shift_end_minute"
    const val PREF_KEY_CACHE_SIZE: String = "preference_key_cache_mb"
    const val PREF_KEY_RDL_ID: String = "preference_rdl_id"
    const val PREF_KEY_RDL_TRUCK_ID: String = "preference_rdl_truck_id"
    const val PREF_KEY_TRACKING_LEGACY_MODE: String = "preference_tracking_legacy_mode"
    const val PREF_KEY_CHECKED_SHIFT_GROUPS: String = "preference_checked_shift_groups"
    const val PREF_KEY_WORK_HOUR_START_HOUR: String = "preference_work_hour_start_hour"
    const val PREF_KEY_WORK_HOUR_START_MINUTE: String = "preference_work_hour_start_minute"
    const val PREF_KEY_WORK_HOUR_END_HOUR: String = "preference_work_hour_end_hour"
    const val PREF_KEY_WORK_HOUR_END_MINUTE: String = "preference_work_hour_end_minute"
    const val PREF_KEY_WORK_HOUR_TOLERANCE: String = "preference_key_work_hour_tolerance"

    /**
     * Broadcast actions are matched by exact string, so senders and receivers must both use these
     * constants.
     */
    const val COUNTER_STOPPED_BROADCAST: String =
        "com.welnevik.logiapps.WORK_HOUR_COUNTER_STOPPED"
    const val WORK_HOURS_SAVED_BROADCAST: String =
        "com.welnevik.logiapps.WORK_HOURS_SAVED"
    const val TRACKING_MODE_CHANGED_BROADCAST: String =
        "com.welnevik.logiapps.TRACKING_MODE_CHANGED"
    /**
     * Some extra names are bare words such as "title" or "truck" and others carry a package
     * prefix. Only the value matters, and within one intent each name holds one value.
     */
    const val INTENT_EXTRA_SHIFT_ID: String = "shiftId"
    const val INTENT_EXTRA_SHIFT_VERSION: String = "shiftVersion"
    const val INTENT_EXTRA_SHIFT_STATE: String = "shiftState"
    const val INTENT_EXTRA_SHIFT_TITLE: String = "title"
    const val INTENT_EXTRA_SHIFT_TRUCK: String = "truck"
    const val INTENT_EXTRA_SHIFT_TRAILER: String = "trailer"
    const val INTENT_EXTRA_SHIFT_START_TIME: String = "shiftStartTime"
    const val INTENT_EXTRA_SHIFT_END_TIME: String = "shiftEndTime"
    const val INTENT_EXTRA_PROJECT_NUMBER_ID: String = "projectNumberId"
    const val INTENT_EXTRA_SHIFT_ROUTE_ID: String = "com.welnevik.logiapps.SHIFT_ROUTE_ID"
    const val INTENT_EXTRA_DEFAULT_STATE: String = "com.welnevik.logiapps.STATE"
    const val INTENT_EXTRA_STATES: String = "com.welnevik.logiapps.STATES"
    const val INTENT_EXTRA_ALLOW_NO_SELECTION: String = "allow_no_selection"
    const val INTENT_EXTRA_WORK_TYPE_JSON: String = "work_type_json"
    const val INTENT_EXTRA_DO_NOT_QUERY_PIN: String = "do_not_query_pin"
    const val INTENT_EXTRA_ROUTE_POINTS: String = "routePoints"
    const val INTENT_EXTRA_SHIFT_LIST_MODE: String = "mode"
    const val INTENT_EXTRA_TRANSPORT_ID: String = "com.welnevik.logiapps.TRANSPORT_ID"
    const val INTENT_EXTRA_TRUCK_REG_NR: String = "logiapps.intent.extra.TRUCK_REG_NR"
    const val INTENT_EXTRA_TRACKING_INTERVAL: String =
        "logiapps.intent.extra.TRACKING_INTERVAL"
    const val INTENT_EXTRA_DATE: String = "date"

    /**
     * Declared as var, so the value can be reassigned while the app runs. From Java it is reached
     * through a getter and setter on Constants.INSTANCE.
     */
    var ROUTE_POINT_LOCATION_UPDATE: String =
        "com.welnevik.logiapps.ROUTE_POINT_LOCATION_UPDATE"

    @JvmField
    var INSPECTION_LOCATION_UPDATE: String =
        "com.welnevik.logiapps.INSPECTION_LOCATION_UPDATE"

    const val SHIFT_INFO: String = "shift_info"
    const val START_TIME: String = "startTime"
    const val END_TIME: String = "endTime"
    const val UUID: String = "uuid"
    /**
     * TYPE_TRUCK is "type_truck" while TRUCK_TYPE is "truck_type"; the two are different strings
     * and must not be swapped.
     */
    const val TYPE_TRUCK: String = "type_truck"
    const val TYPE_TRAILER: String = "type_trailer"
    const val TYPE_OTHER: String = "type_other"
    const val REG_NR: String = "registration_number"
    const val IMEI: String = "IMEI"
    const val TRUCK_TYPE: String = "truck_type"

    const val GCM_SENDER_ID: String = "YOUR_GCM_SENDER_ID"

    const val TAG_DATE_PICKER_FRAGMENT: String = "date_picker_fragment"
    const val TAG_PROGRESS_DIALOG_FRAGMENT: String = "progress_dialog_fragment"
    const val TAG_UPDATE_ALLOWANCE_COUNTRIES_FRAGMENT: String =
        "update_allowance_countries_fragment"
    const val TAG_LOCATION_UPDATE_DIALOG_FRAGMENT: String = "location_update_dialog_fragment"
    const val UPLOAD_ERROR_DIALOG_FRAGMENT: String = "upload_error_dialog_fragment"

    /**
     * These permission request codes, 40 and 41, differ from the request codes 0, 3 and 4 below,
     * so a result handler can tell them apart by number.
     */
    const val REQUEST_OVERLAY_PERMISSION: Int = 40
    const val REQUEST_PERMISSIONS: Int = 41

    const val LOCATION_FILE: String = "com.welnevik.logiapps.location_storage"

    /**
     * Key names for the fields of one saved location fix: timestamp, accuracy, provider, latitude,
     * longitude, speed and bearing.
     */
    const val LOCATION_TIMESTAMP: String = "LOCATION_TIMESTAMP"
    const val LOCATION_ACCURACY: String = "LOCATION_ACCURACY"
    const val LOCATION_PROVIDER: String = "LOCATION_PROVIDER"
    const val LOCATION_LATITUDE: String = "LOCATION_LATITUDE"
    const val LOCATION_LONGITUDE: String = "LOCATION_LONGITUDE"
    const val LOCATION_SPEED: String = "LOCATION_SPEED"
    const val LOCATION_BEARING: String = "LOCATION_BEARING"

    const val IMEI_FILE: String = "com.welnevik.logiapps.imei"

    const val LOGIAPPS_DIRECTORY: String = "LOGIAPPS"

    /**
     * 120000 is twice DEFAULT_TRACKING_INTERVAL's 60000 and is stored as Int, not Long.
     */
    const val LOGGING_INTERVAL: Int = 120000

    /**
     * Each request code pairs by name with an action: 0 with ACTION_LOG, 3 with
     * ACTION_SPEED_RESURRECT and 4 with ACTION_SEND_REQUEST.
     */
    const val REQUEST_CODE_LOG: Int = 0
    const val REQUEST_CODE_RESURRECT: Int = 3
    const val ACTION_LOG: String = "com.welnevik.logiapps.LOG"
    const val ACTION_SPEED_RESURRECT: String = "com.welnevik.logiapps.RESURRECT"
    const val ACTION_SEND_REQUEST: String = "com.welnevik.logiapps.SEND_REQUEST"

    const val REQUEST_CODE_SEND_REQUEST: Int = 4

    const val REQUEST_TYPE: String = "request_type"

    /**
     * 300000 is five times DEFAULT_TRACKING_INTERVAL's 60000. It is a bare Int, unlike the two
     * Duration values that follow.
     */
    const val WASTE_LOCATION_FIX_TIMEOUT: Int = 300000

    /**
     * Duration cannot be a const, so these are ordinary vals created once with the object. The
     * one-hour history equals 120 grace periods of 30 seconds.
     */
    val WASTE_DOCUMENT_GRACE_PERIOD: Duration = Duration.ofSeconds(30)

    val WASTE_DOCUMENT_HISTORY_LENGTH: Duration = Duration.ofHours(1)

    /**
     * Key names for the last sync time of each kind of reference data.
     */
    const val DROP_ITEMS_SYNC_TIME: String = "DROP_ITEMS_SYNC_TIME"
    const val WASTE_TRANSFER_UNIT_SYNC_TIME: String = "WASTE_TRANSFER_UNIT_SYNC_TIME"
    const val ALLOWANCE_COUNTRY_SYNC_TIME: String = "ALLOWANCE_COUNTRY_SYNC_TIME"
    const val WORK_TYPE_SYNC_TIME: String = "WORK_TYPE_SYNC_TIME"

    /**
     * Key names for the state of a running work-hour counter: the shift, work class, project,
     * country, times, state, title and truck, plus the pending forced change of work type.
     */
    const val WORK_COUNTER_SHIFT_ID: String = "WORK_COUNTER_SHIFT_ID"
    const val WORK_COUNTER_WORK_CLASS_ID: String = "WORK_COUNTER_WORK_CLASS_ID"
    const val WORK_COUNTER_WORK_CLASS_NAME: String = "WORK_COUNTER_WORK_CLASS_NAME"
    const val WORK_COUNTER_PROJECT_NUMBER: String = "WORK_COUNTER_PROJECT_NUMBER"
    const val WORK_COUNTER_PROJECT_NUMBER_ID: String = "WORK_COUNTER_PROJECT_NUMBER_ID"
    const val WORK_COUNTER_COUNTRY_NAME: String = "WORK_COUNTER_COUNTRY_NAME"
    const val WORK_COUNTER_COUNTRY_ID: String = "WORK_COUNTER_COUNTRY_ID"
    const val WORK_COUNTER_SHIFT_START: String = "WORK_COUNTER_SHIFT_START"
    const val WORK_COUNTER_SHIFT_END: String = "WORK_COUNTER_SHIFT_END"
    const val WORK_COUNTER_STATE: String = "WORK_COUNTER_STATE"
    const val WORK_COUNTER_SHIFT_TITLE: String = "WORK_COUNTER_SHIFT_TITLE"
    const val WORK_COUNTER_TRUCK: String = "WORK_COUNTER_TRUCK"
    const val WORK_COUNTER_FORCE_CHANGE_AT: String = "WORK_COUNTER_FORCE_CHANGE_AT"
    const val WORK_COUNTER_FORCE_WORK_TYPE_ID: String = "WORK_COUNTER_FORCE_WORK_TYPE_ID"
    const val WORK_COUNTER_FORCE_CHANGE_TIMESTAMP: String =
        "WORK_COUNTER_FORCE_CHANGE_TIMESTAMP"

    /**
     * Typed Jetpack DataStore keys. A key is matched by its name, so reusing a name with a
     * different value type would collide at read time.
     */
    val TRACKING_MODE: Preferences.Key<String> = stringPreferencesKey("tracking_mode")
    val UNREAD_MESSAGE_COUNT: Preferences.Key<Int> =
        intPreferencesKey("unread_message_count")
    val FORCED_TRACKING_MODE: Preferences.Key<String> =
        stringPreferencesKey("forced_tracking_mode")
    val MAIN_DATABASE_VERSION: Preferences.Key<Int> =
        intPreferencesKey("main_database_version")
    val FREE_TRANSPORTS_SHIFT_GROUP_IDS: Preferences.Key<String> =
        stringPreferencesKey("free_transports_shift_group_ids")

    /**
     * The two job ids, 1000 and 1001, differ, so the jobs never share an id.
     */
    const val LOGGER_JOB_ID: Int = 1000
    const val REQUEST_JOB_ID: Int = 1001

    //Notification identifiers
    const val RECEIVED_NOTIFICATION_ID: Int = 1
    /**
     * Android replaces a posted notification that shares an id, so each notification kind keeps
     * its own number from 1 to 5.
     */
    const val LOGGING_NOTIFICATION_ID: Int = 2
    const val WORK_HOUR_NOTIFICATION_ID: Int = 3
    const val FILE_NOTIFICATION_ID: Int = 4
    const val SERIAL_NOTIFICATION_ID: Int = 5

    //User types
    const val USER_TYPE_DRIVER: String = "DRIVER"
    const val USER_TYPE_TRUCK: String = "TRUCK"

    /**
     * Built from an Int, so the scale is 0 and the value is the largest seven-digit number.
     * Compare against it with compareTo, because BigDecimal.equals also compares scale and
     * 9999999.0 would not be equal.
     */
    val TANKING_UP_ODOMETER_MAX_VALUE: BigDecimal = BigDecimal(9999999)

    const val DEFAULT_TRACKING_INTERVAL: Long = 60000L

    /**
     * Converting a const Long to Int is still a compile-time constant, so this value follows
     * DEFAULT_TRACKING_INTERVAL and comes out as 60000.
     */
    const val WORK_HOUR_LOCATION_FIX_TIMEOUT: Int = Constants.DEFAULT_TRACKING_INTERVAL.toInt()

    const val FEW_PACKAGES_LIMIT: Int = 5

    /**
     * Evaluated in Int: 128 * 1024 * 1024 = 134,217,728, well below Int's 2,147,483,647. Raising
     * the first factor to 2048 would overflow, so a larger size would need Long arithmetic.
     */
    const val CACHE_SIZE: Int = 128 * 1024 * 1024
}
