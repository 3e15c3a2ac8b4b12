/*
 * Lists the device's tracking connections as switches and lets the user pick a location tracking
 * mode with radio buttons, keeping both in step with the server and the tracking service. Each
 * tracking-mode change from the service triggers a login or fetch request, and remote request
 * completions chain into further fetches and a redraw. Flipping a switch either removes an
 * existing connection or asks for a name to create one. A non-off mode is held in pendingMode
 * until the fine location permission is granted or the user comes back from settings, and it is
 * saved across recreation.
 */
package com.welnevik.logiapps

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.preference.PreferenceManager

import com.welnevik.logiapps.application.TrackingConnection
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.request.CreateTrackingConnectionRequest
import com.welnevik.logiapps.request.FetchTrackingConnectionsRequest
import com.welnevik.logiapps.request.LoginRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RemoveTrackingConnectionRequest
import com.welnevik.logiapps.utilities.TrackingMode
import com.welnevik.logiapps.utilities.Util

/**
 * Shows the tracking connections of this device, lets the user add or remove
 * the connection to the own company and choose the location tracking mode.
 */
class TrackingConnectionsActivity : LogiAppsFragmentActivity(),
    CompoundButton.OnCheckedChangeListener {
    companion object {
        private val TAG = "trackingConnections"
    }

    /**
     * Read from the default shared preferences after a login completes, with "" when the key is
     * missing. A connection whose company equals it counts as the device's own connection.
     */
    private var company: String? = null
    private var deviceId: String? = null
    private var trackingMode: TrackingMode = TrackingMode.OFF
    /**
     * A non-off mode waiting for the location permission. It is null when nothing is waiting.
     */
    private var pendingMode: TrackingMode? = null
    /**
     * Null until the first fetch completes, and updateUI does nothing while it is null.
     */
    private var trackingConnections: List<TrackingConnection>? = null
    /**
     * Request code handed to Util.sendToSettings and matched in onActivityResult. Nothing in this
     * class changes it from 0.
     */
    private var REQUEST_PERMISSIONS: Int = 0

    /**
     * On return from settings with this request code, the waiting mode is applied and cleared
     * without looking at resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, i: Intent?) {
        super.onActivityResult(requestCode, resultCode, i)
        if (requestCode == REQUEST_PERMISSIONS) {
            // we returned from settings
            val pendingMode = this.pendingMode
            if (pendingMode != null) {
                TrackingService.setTrackingMode(this, pendingMode)
                this.pendingMode = null
            }
        }
    }

    /**
     * Off is applied at once. Other modes are only kept as pending here. They are applied once
     * the location permission is granted, or on return from settings, and are saved across
     * recreation.
     */
    private fun setTrackingMode(newTrackingMode: TrackingMode) {
        // Clearing pendingMode here keeps a later grant or return from settings from switching
        // tracking back on after the user chose Off.
        if (newTrackingMode == TrackingMode.OFF) {
            pendingMode = null
            TrackingService.setTrackingMode(this, newTrackingMode)
            return
        }
        pendingMode = newTrackingMode
        // The answer arrives in Callback.onActivityResult, which applies or keeps pendingMode.
        locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Every branch except the fetch ends in a new fetch, so the list is always redrawn from server
     * data after a login, create or remove.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is LoginRequest) {
            company = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(
                "preference_key_company",
                ""
            )
            fetchTrackingConnections()
        } else if (request is RemoveTrackingConnectionRequest) {
            fetchTrackingConnections()
        } else if (request is CreateTrackingConnectionRequest) {
            // A new connection raises OFF or WHILE_LOGGING to ACCURATE through the permission
            // request, while COARSE and ACCURATE are left as they are.
            if (trackingMode == TrackingMode.OFF || trackingMode == TrackingMode.WHILE_LOGGING) {
                setTrackingMode(TrackingMode.ACCURATE)
            }
            fetchTrackingConnections()
        } else if (request is FetchTrackingConnectionsRequest) {
            trackingConnections = request.trackingConnections
            // An empty list from the server while tracking is on turns tracking off directly, not
            // through pendingMode. A null list gives null == 0, which is false, so tracking is
            // left unchanged.
            if (trackingConnections?.size == 0 && trackingMode.isOn()) {
                TrackingService.setTrackingMode(this, TrackingMode.OFF)
            }
            updateUI()
        }
    }

    private fun fetchTrackingConnections() {
        val request = FetchTrackingConnectionsRequest(this, deviceId)
        makeRemoteRequest(request)
    }

    /**
     * Any failed request, of any kind, shows a toast and closes the activity.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        Toast.makeText(applicationContext, R.string.Retrieving_information_failed, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tracking_connections)

        findViewById<View>(R.id.trackingIcon).setOnClickListener(null)
        if (savedInstanceState != null) {
            // Restores a mode that was still waiting, so a permission result or settings return
            // that arrives after recreation can still apply it.
            pendingMode = savedInstanceState.getSerializable("pending_mode") as TrackingMode?
        }
        deviceId = Util.getDeviceId(this@TrackingConnectionsActivity)

        // follow the tracking mode of the tracking service
        val liveData = TrackingService.getTrackingMode(this)
        // Each emission, including the first one delivered on observe, redraws and then queries
        // the server again.
        liveData.observe(this) { trackingMode ->
            this@TrackingConnectionsActivity.trackingMode = trackingMode
            updateUI()
            // A login completes by reading the company and then fetching, so the own-company row
            // can be matched.
            if (Util.isLoggedIn(this)) {
                val request = LoginRequest(this)
                makeRemoteRequest(request)
            } else {
                fetchTrackingConnections()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    /**
     * Registered in a property initializer so that registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val locationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            Callback(Manifest.permission.ACCESS_FINE_LOCATION))

    private inner class Callback(private val permission: String) :
        ActivityResultCallback<Boolean> {
        // If the permission is denied and no rationale is due, a dialog that cannot be cancelled
        // sends the user to settings, and pendingMode is kept for onActivityResult. If a rationale
        // is due, nothing is shown and the mode stays waiting.
        override fun onActivityResult(ok: Boolean) {
            if (ok) {
                pendingMode?.let { TrackingService.setTrackingMode(this@TrackingConnectionsActivity, it) }
                pendingMode = null
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this@TrackingConnectionsActivity,
                        permission
                    )
                ) {
                    AlertDialog.Builder(this@TrackingConnectionsActivity)
                        .setTitle(R.string.Permissions_required)
                        .setMessage(R.string.Tracking_location_permission_rationale)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok
                        ) { _: DialogInterface?, _: Int ->
                            Util.sendToSettings(
                                this@TrackingConnectionsActivity,
                                REQUEST_PERMISSIONS
                            )
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Matches trackingModeString against trackingMode's name. Without okForAccurate, a COARSE or
     * ACCURATE mode also counts OFF as selected, so ("OFF", false, COARSE) gives true and ("OFF",
     * true, COARSE) gives false.
     */
    private fun isSelected(
        trackingModeString: String?,
        okForAccurate: Boolean,
        trackingMode: TrackingMode
    ): Boolean {
        if (trackingModeString == trackingMode.name) {
            return true
        }
        if (!okForAccurate
            && (trackingMode == TrackingMode.COARSE || trackingMode == TrackingMode.ACCURATE)
        ) {
            return trackingModeString == TrackingMode.OFF.name
        }
        return false
    }

    /**
     * The tag keeps the value string, which the group listener parses with TrackingMode.valueOf. A
     * hidden button keeps its old checked state.
     */
    private fun updateRadioButton(
        button: RadioButton, title: String, value: String, isVisible: Boolean,
        trackingMode: TrackingMode
    ) {
        button.text = title
        if (isVisible) {
            button.visibility = View.VISIBLE
            button.isChecked = value == trackingMode.name
        } else {
            button.visibility = View.GONE
        }
        button.tag = value
    }
    
    /**
     * Rebuilds the connection rows from scratch on every call, so calling it repeatedly does not
     * add duplicate rows.
     */
    private fun updateUI() {
        if (trackingConnections == null) {
            return
        }
        val cv = findViewById<ViewGroup>(R.id.trackingConnectionsContainer)
        cv.removeAllViews()
        val noServerConnections = trackingConnections!!.size <= 0
        var containSelf = false
        val inflater: LayoutInflater = layoutInflater
        for (b in trackingConnections!!) {
            val v = inflater.inflate(R.layout.tracking_connection, cv, false) as ViewGroup
            val t = v.findViewById<TextView>(R.id.companyName)
            t.text = b.company
            val button = v.findViewById<SwitchCompat>(R.id.connectionEnabled)
            // Existing connections are shown switched on, and any toggle of them leads to removal
            // in onCheckedChanged.
            button.isChecked = true
            button.tag = b
            button.setOnCheckedChangeListener(this)
            button.visibility =  View.VISIBLE
            cv.addView(v)
            if (b.company == company) {
                containSelf = true
            }
        }
        // When the own company has no connection and the user is logged in, a switched-off row
        // tagged with a new TrackingConnection is added, so toggling it starts creation.
        if (!containSelf) {
            if (Util.isLoggedIn(this)) {
                val v = inflater.inflate(R.layout.tracking_connection, cv, false) as ViewGroup
                val t = v.findViewById<TextView>(R.id.companyName)
                t.text = company
                val c = TrackingConnection(company)
                val button = v.findViewById<SwitchCompat>(R.id.connectionEnabled)
                button.isChecked = false
                button.tag = c
                button.setOnCheckedChangeListener(this)
                cv.addView(v)
            }
        }

        // update the tracking modes
        val rg = findViewById<RadioGroup>(R.id.trackingOptionsGroup)
        rg.visibility =  View.VISIBLE
        val res = resources
        val keys = res.getStringArray(R.array.locationPreferenceNames)
        val values = res.getStringArray(R.array.locationPreferenceValues)

        // The listener is removed while checked states are set from code, so redrawing does not
        // call setTrackingMode.
        rg.setOnCheckedChangeListener(null)

        var rb = findViewById<RadioButton>(R.id.radioTrackingOff)
        // Labels and values are taken by index 0 to 3, in the order Off, While logging, Coarse,
        // Accurate.
        updateRadioButton(rb, keys[0], values[0], true, trackingMode)

        rb = findViewById(R.id.radioWhileLogging)
        updateRadioButton(rb, keys[1], values[1], true, trackingMode)

        rb = findViewById(R.id.radioTrackingCoarse)
        // Coarse and Accurate are hidden only when there are no connections and tracking is off.
        // For example, an empty list with OFF leaves just the first two buttons.
        updateRadioButton(rb, keys[2], values[2], !noServerConnections || trackingMode.isOn(),
            trackingMode)

        rb = findViewById(R.id.radioTrackingAccurate)
        updateRadioButton(rb, keys[3], values[3], !noServerConnections || trackingMode.isOn(),
            trackingMode)
        rg.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
                val rb2 = findViewById<RadioButton>(checkedId)
                val value = rb2.tag as String
                // A tag that is not a TrackingMode name throws, and that choice is ignored.
                try {
                    val newMode = TrackingMode.valueOf(value)
                    setTrackingMode(newMode)
                } catch (ex: IllegalArgumentException) {
                }
            }
    }

    /**
     * The tag is the connection set in updateRadioButton's sibling loop in updateUI. An existing
     * connection is removed whatever the checked value, and a new one needs a name from the
     * dialog.
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val c = button.tag as TrackingConnection
        if (c.isExistingConnection()) {
            val request = RemoveTrackingConnectionRequest(this, c, deviceId)
            makeRemoteRequest(request)
            return
        }
        val inflater: LayoutInflater = layoutInflater
        val dialoglayout = inflater.inflate(R.layout.name_dialog, null)
        val t = dialoglayout.findViewById<EditText>(R.id.deviceName)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialoglayout)
            .setPositiveButton(R.string.ok, null)
        val newDialog = builder.create()
        newDialog.show()
        // Made non-cancellable so the dialog can only close through a non-empty name.
        newDialog.setCancelable(false)
        // own click listener so that the dialog stays open on an empty name
        newDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener {
                val value = t.text.toString()
                if (value != "") {
                    val request = CreateTrackingConnectionRequest(
                        this,
                        value,
                        deviceId
                    )
                    // Its completion may raise the tracking mode and then refetches the list.
                    makeRemoteRequest(request)
                    newDialog.dismiss()
                }
            }
    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stored only when a mode is waiting, so onCreate reads back null otherwise.
        pendingMode?.let { savedInstanceState.putSerializable("pending_mode", it) }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // no options menu in this activity
        return false
    }

    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // no options menu in this activity
        return false
    }
}
