/*
 * Collects a PIN for the current driver from on-screen buttons and logs the driver in with it.
 * Once four characters are typed, the PIN is stored through PINManager and a LoginRequest is sent.
 * The outcome comes back in onRequestComplete or onRequestException: a valid PIN closes the
 * screen, and anything else clears the entry and shows a message. The driver comes from Property
 * on a fresh start, from saved state after recreation, or from DriverSelectActivity through
 * onActivityResult. loginRequestId tracks the pending login so that Back can cancel it.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.request.LoginRequest
import com.welnevik.logiapps.request.LogoutRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.utilities.PINManager
import com.welnevik.logiapps.utilities.Util

class PINActivity : LogiAppsFragmentActivity() {
    /**
     * Characters typed so far. It is shown in the PIN view after every change and saved under
     * "pin" so it survives recreation.
     */
    private val pin = StringBuilder()
    private var driverName: String? = ""
    private var driverId = 0
    /**
     * Set only when a driver is picked in DriverSelectActivity. It marks the login as
     * user-invoked, and a valid PIN then returns to main instead of just finishing.
     */
    private var driverChanged = false
    /**
     * UUID of the login in flight, or null. It is saved in instance state so Back can still cancel
     * the request after recreation.
     */
    private var loginRequestId: String? = null

    /**
     * Back never closes this screen. It clears the typed PIN and, only if a login is pending,
     * cancels it and calls updateProgressDialog.
     */
    override fun onBackPressed() {
        clearPIN()

        if (loginRequestId != null) {
            RequestManager.getInstance(this).cancelRequest(loginRequestId!!)
            loginRequestId = null
            updateProgressDialog()
        }
    }

    /**
     * Appends the pressed button's label. For example, pressing 1, 2 and 3 only updates the
     * display, while a fourth press makes "1234" and starts the login. The PIN is handed to
     * PINManager for driverId before the LoginRequest is created.
     */
    private fun newClick(s: String) {
        pin.append(s)
        (this.findViewById(R.id.PIN) as TextView).text = pin
        if (pin.length >= 4) {
            PINManager.getInstance(this).setPIN(driverId.toLong(), pin.toString())

            val loginRequest = LoginRequest(this)
            if (driverChanged) loginRequest.userInvoked = true

            loginRequestId = loginRequest.uuid
            this.makeRemoteRequest(loginRequest)
        }
    }

    private fun clearPIN() {
        pin.setLength(0)
        (this.findViewById(R.id.PIN) as TextView).text = pin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.pin_dialog)

        // These three warning views start hidden on this screen.
        this.findViewById<View>(R.id.deviceTimeError).visibility = View.GONE
        this.findViewById<View>(R.id.unsynchronizedWorkHours).visibility = View.GONE
        this.findViewById<View>(R.id.workHourErrors).visibility = View.GONE

        // After recreation, the typed PIN, the pending request id and the chosen driver all come
        // from the bundle rather than from Property, so an unsaved driver change is kept.
        if (savedInstanceState != null) {
            pin.setLength(0)
            pin.append(savedInstanceState.getString("pin"))
            (this.findViewById(R.id.PIN) as TextView).text = pin

            loginRequestId = savedInstanceState.getString("login_request_id")

            driverId = savedInstanceState.getInt("driver_id")
            driverName = savedInstanceState.getString("driver_name")
            driverChanged = savedInstanceState.getBoolean("driver_changed")
        } else {
            driverId = Property.driverId.getInt(this)
            driverName = Property.driverName.getString(this)
        }

        // One listener serves all ten digit buttons. The value appended is the button's own text,
        // so the layout labels decide what gets typed.
        val clickListener = View.OnClickListener { view -> newClick((view as Button).text.toString()) }

        this.findViewById<View>(R.id.pinButton0).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton1).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton2).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton3).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton4).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton5).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton6).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton7).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton8).setOnClickListener(clickListener)
        this.findViewById<View>(R.id.pinButton9).setOnClickListener(clickListener)

        this.findViewById<View>(R.id.pinButtonC).setOnClickListener { clearPIN() }

        val buttonChangeDriver = this.findViewById(R.id.buttonChangeDriver) as Button
        buttonChangeDriver.text = getStringLocal(R.string.Change_driver)

        // With no active driver, this goes straight to driver selection. Otherwise the current
        // driver is logged out first, using DRIVER scope.
        buttonChangeDriver.setOnClickListener {
            if (Driver.getActiveDriverId(this@PINActivity) == 0)
                selectDriver()
            else
                initiateLogout(LogoutRequest.LogoutScope.DRIVER)
        }
    }

    /**
     * A failed login empties the entry so the user can type the PIN again.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        super.onRequestException(request, ex)
        if (request is LoginRequest) clearPIN()
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is LoginRequest) {
            // If driver is not logged in, clear pin
            val manager = PINManager.getInstance(this)

            // When driver PIN checking is off, a finished login leaves the screen open as it is.
            if (!Property.driverPINEnabled.getBoolean(this))
                return

            if (manager.isPINValid()) {
                if (driverChanged)
                    Util.returnToMain(this)
                else
                    finish()
            } else {
                clearPIN()

                val message = manager.loginMessage
                // Falls back to the generic connection error text when the login message is null
                // or blank.
                Toast.makeText(this, if (message.isNullOrBlank()) getString(R.string.connection_error_dialog_message) else message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A driverId of 0 or less means no driver is set, so selection is forced before a PIN can
        // be entered. onActivityResult runs before onResume, so a newly picked driver's name shows
        // here at once.
        if (driverId > 0)
            (this.findViewById(R.id.driverName) as TextView).text = driverName
        else // Driver logged out, disallow entering pin before selecting driver
            selectDriver()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("driver_name", driverName)
        outState.putInt("driver_id", driverId)
        outState.putBoolean("driver_changed", driverChanged)
        outState.putString("pin", pin.toString())
        outState.putString("login_request_id", loginRequestId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying a "driver" bundle changes the driver. A cancelled pick keeps
        // the previous one.
        if (requestCode == REQUEST_SELECT_DRIVER && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.getBundleExtra("driver")
            if (bundle != null) {
                val driver = Driver.fromBundle(bundle)
                driverChanged = true
                driverId = driver.driverId
                driverName = driver.getName()
            }
        }
    }

    private fun selectDriver() {
        // The stored PIN is cleared before the picker opens. The picker also gets the
        // "do_not_query_pin" extra.
        PINManager.getInstance(this).clearPIN()
        val intent = Intent(this, DriverSelectActivity::class.java)
        intent.putExtra("do_not_query_pin", true)
        this.startActivityForResult(intent, REQUEST_SELECT_DRIVER)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.logout_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var value: Boolean
        when (item.itemId) {
            R.id.menu_log_out -> {
                value = true
                // The menu logout uses ALL scope, while the change-driver button uses DRIVER
                // scope.
                initiateLogout(LogoutRequest.LogoutScope.ALL)
            }
            else -> value = super.onOptionsItemSelected(item)
        }

        return value
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun queryPIN(): Boolean {
        return false
    }

    override fun showWorkHourCounter(): Boolean {
        return false
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise a driver selection.
         */
        private const val REQUEST_SELECT_DRIVER = 1
        private const val TAG = "PINActivity"
    }
}
