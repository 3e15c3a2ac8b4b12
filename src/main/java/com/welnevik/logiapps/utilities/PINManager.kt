package com.welnevik.logiapps.utilities

import android.content.Context
import android.os.SystemClock
import androidx.preference.PreferenceManager
import com.welnevik.logiapps.Property

/**
 * Handles the PIN for the driver.
 */
class PINManager private constructor() {

    var pin: String? = null
        private set

    var driverId: Long = 0
        private set

    var loginMessage: String? = null
        private set

    /**
     * Milliseconds from SystemClock.elapsedRealtime, which restarts at boot. -1 means no recorded
     * activity.
     */
    var timestamp: Long = 0
        private set

    /**
     * Persists the PIN and the activity timestamp.
     */
    private fun saveState() {
        val pref = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
        if (pin != null) {
            pref.putString("preference_driver_pin", pin)
        } else {
            pref.remove("preference_driver_pin")
        }
        pref.putLong("preference_activity_timestamp", timestamp)
        // apply writes in the background, so a crash right after this call can lose the change.
        pref.apply()
    }

    /**
     * Clears the PIN from memory.
     */
    fun clearPIN() {
        pin = null
        // isValid is never persisted, so a PIN restored from preferences stays invalid until
        // setPINValid(true).
        isValid = false
        saveState()
    }

    fun hasPIN(): Boolean {
        return pin != null
    }

    /**
     * Sets the PIN in memory. Call [setPINValid] to validate the PIN.
     */
    fun setPIN(driverId: Long, pin: String?) {
        this.driverId = driverId
        this.pin = pin
        loginMessage = ""
        // Nothing is persisted here; the PIN is stored only once setPINValid accepts it.
        timestamp = SystemClock.elapsedRealtime()
        isValid = false
    }

    /**
     * Sets whether the PIN is valid or not.
     *
     * @param message the error message if the PIN was invalid.
     */
    fun setPINValid(valid: Boolean, message: String) {
        loginMessage = message
        if (!valid) {
            clearPIN()
        } else {
            isValid = true
            saveState()
        }
    }

    /**
     * Returns whether the PIN is valid or not.
     */
    fun isPINValid(): Boolean {
        return isValid
    }

    /**
     * Records the current time as the last activity if a valid PIN is set.
     */
    fun setActivityTimestamp() {
        if (hasPIN() && this.isPINValid()) {
            timestamp = SystemClock.elapsedRealtime()
            saveState()
        }
    }

    /**
     * Removes the activity timestamp.
     */
    fun removeActivityTimestamp() {
        // -1 makes isPINCurrent return false until the next recorded activity.
        timestamp = -1
        saveState()
    }

    /**
     * Returns if the PIN is still current. This only takes the last activity into account.
     */
    fun isPINCurrent(): Boolean {
        val t = this.timestamp
        if (t < 0) {
            return false
        }
        val now = SystemClock.elapsedRealtime()
        val diff = now - this.timestamp
        // A timestamp later than now came from before a reboot, so the PIN is treated as expired.
        if (diff < 0) {
            return false
        }
        return diff < Util.getPINLifetime(appContext)
    }

    private lateinit var appContext: Context
    private var isValid = false

    companion object {
        const val TAG: String = "pin"
        /**
         * Created once, from the first caller's context. Later calls ignore their context.
         */
        private var instance: PINManager? = null

        @JvmStatic
        fun getInstance(ctx: Context): PINManager {
            if (instance == null) {
                instance = PINManager()
                // Keeps the application context, so no Activity is held by the singleton.
                instance!!.appContext = ctx.applicationContext
                val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
                instance!!.pin = pref.getString("preference_driver_pin", null)
                instance!!.timestamp = pref.getLong("preference_activity_timestamp", -1)
                instance!!.driverId = Property.driverId.getInt(ctx).toLong()
                // A stored time later than the current elapsedRealtime dates from before a reboot,
                // so it is cleared.
                if (instance!!.timestamp > SystemClock.elapsedRealtime()) {
                    // fix device time issues
                    instance!!.removeActivityTimestamp()
                }
            }
            return instance!!
        }
    }
}
