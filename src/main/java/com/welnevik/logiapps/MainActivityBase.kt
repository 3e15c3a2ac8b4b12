/*
 * Main menu screen that sends the user to login when no password is stored, and otherwise wires
 * each menu button to the screen it opens. On every resume it may first redirect to the shipping
 * document list. Otherwise it redraws the buttons from the last known counts, starts a
 * non-blocking shift count request, checks the device clock and asks for permissions. When that
 * request completes, its counts replace updatedCount and updateButtons runs again, so the labels
 * first show the old counts and then the new ones. The two permission flags are saved to and
 * restored from the instance state Bundle, so a prompt is not repeated after recreation.
 */
package com.welnevik.logiapps

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.databinding.MainBinding
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.request.FetchCurrentTimeRequest
import com.welnevik.logiapps.request.FetchShiftCountRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdatedCount
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PlatformUtil
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import java.util.ArrayList
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Activity for application's main menu.
 */
open class MainActivityBase: LogiAppsFragmentActivity() {
    /**
     * Log tag, used here only by the debug output of printScreenSize.
     */
    val TAG = "mainActivity"

    protected lateinit var binding: MainBinding

    /**
     * Read from the shift pool button in onCreate before anything greys it out, so updateButtons
     * can restore the original text colors. It is null until onCreate reaches that line.
     */
    private var buttonDefaultColors: ColorStateList? = null

    /**
     * Each flag limits its prompt to once per activity instance; onSaveInstanceState and onCreate
     * carry them across recreation.
     */
    private var overlayPermissionAsked = false
    private var notificationPermissionAsked = false

    /**
     * Starts as a fresh UpdatedCount, and updateButtons reads it in onResume before the first
     * FetchShiftCountRequest has returned.
     */
    private var updatedCount = UpdatedCount()

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, which
     * the Activity Result API requires. The grant result is ignored because askPermissions checks
     * the permission state again on the next resume.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
    }

    /**
     * Only shift count results are used; a null count keeps the previous counts and leaves the
     * buttons as they are.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchShiftCountRequest) {
            val updatedCount = request.updatedCount
            if (updatedCount != null) {
                this.updatedCount = updatedCount
                updateButtons()
            }
        }
    }

    /**
     * Shows the clock warning when TimeManager time and the device clock differ by more than
     * 600000 ms. Example: TimeManager 12:00:00 and device 12:11:00 give 660000, so the indicator
     * is shown; a difference of exactly 10 minutes hides it.
     */
    private fun updateTimeError() {
        val currentTimeMillis = TimeManager.currentTimeMillis()
        val systemTimeMillis = System.currentTimeMillis()
        val difference = abs(currentTimeMillis - systemTimeMillis)
        if (difference > 10*60*1000) { //10 min difference
            val timeErrorIndicator : View = findViewById(R.id.deviceTimeError)
            timeErrorIndicator.visibility = View.VISIBLE
            val activity = this
            // The click listener is set again on each call and only shows an informational dialog
            // with an OK button.
            timeErrorIndicator.setOnClickListener {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(R.string.Device_time_error_message)
                builder.setPositiveButton(R.string.ok, null)
                builder.show()
            }
        } else {
            val timeErrorIndicator : View = findViewById(R.id.deviceTimeError)
            timeErrorIndicator.visibility = View.GONE
        }
    }

    /**
     * Failures of the shift count and current time requests are dropped with no user feedback;
     * every other request goes to the base handling.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        if (request is FetchShiftCountRequest) {
            return
        } else if (request is FetchCurrentTimeRequest) {
            return
        }
        super.onRequestException(request, ex)
    }

    override fun onNewIntent(intent: Intent) {
        // Handles the notification carried by the new intent before the superclass sees it, just
        // as onCreate does for the launching intent.
        LogiAppsNotification.getInstance(this).dismissAndNotifyByIntent(intent)
        super.onNewIntent(intent)
    }

    private fun getTitleWithCount(title: String, count: Int): String {
        if (count == 0) {
            return title
        }

        val containsWhiteSpace = title.contains(" ")

        val sb = StringBuilder(title)
        if (containsWhiteSpace) {
            sb.append("\u00A0") //non breaking space
        }
        else {
            sb.append(" ")
        }
        sb.append("(")
        sb.append(count)
        sb.append(")")
        return sb.toString()
    }

    private fun printScreenSize() {
        val displayMetrics = Util.getDisplayMetrics(this)
        val density = displayMetrics.density
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        Log.d(TAG, "width $width height $height density $density dpWidth ${width / density} dpHeight ${height / density}")
    }

    /**
     * The when is exhaustive over MenuButton, so a new enum constant must get a case here. The
     * three transport lists depend only on showTransports. The shift pool and create buttons also
     * need their own property to be set.
     */
    open fun isVisible(button: MenuButton): Boolean {
        val showTransports = Property.showTransports.getBoolean(this)
        return when (button) {
            MenuButton.FUTURE_TRANSPORTS, MenuButton.TRANSPORTS_IN_PROGRESS, MenuButton.COMPLETED_TRANSPORTS -> showTransports
            MenuButton.FREE_TRANSPORTS -> showTransports && Property.shiftPoolEnabled.getBoolean(this)
            MenuButton.CREATE_NEW_TRANSPORT -> showTransports && Property.createTransportEnabled.getBoolean(this)
            MenuButton.WORK_HOUR_CALENDAR -> Property.showWorkHours.getBoolean(this)
            MenuButton.WORK_HOUR_COUNTER -> Property.workHourCounter.getBoolean(this)
            MenuButton.DOCUMENT_ARCHIVE -> Property.showDocuments.getBoolean(this)
            MenuButton.FAULT_REPORTS -> Property.showFaultReports.getBoolean(this)
            MenuButton.SERVICE_RECORDS -> Property.showServiceRecords.getBoolean(this)
            MenuButton.TACHOGRAPH -> Property.rdl.getBoolean(this)
            MenuButton.SHIPPING_DOCUMENTS -> Property.showWasteTransferDocuments.getBoolean(this)
            MenuButton.FUELING_LOG -> Property.showFuelLog.getBoolean(this)
            MenuButton.SAFETY_OBSERVATIONS -> Property.showSafetyObservations.getBoolean(this)
            MenuButton.TEMPERATURE_TRACKING -> Property.temperatureTracking.getBoolean(this)
            MenuButton.ITEM_LOCATIONS -> Property.showItemDropLocations.getBoolean(this)
            MenuButton.DISPATCH_LIST -> Property.dispatchList.getBoolean(this)
        }
    }

    /**
     * Subclasses can override this to disable buttons; updateButtons then dims their icons.
     */
    open fun isEnabled(button: MenuButton): Boolean {
        // The shift pool button stays enabled; its clickability is handled in updateButtons
        return true
    }

    /**
     * Every MenuButton resId must exist in the current layout, because findViewById is used for
     * each one without a null check.
     */
    fun updateButtons() {
        MenuButton.values().forEach {
            val button = findViewById<Button>(it.resId)

            when (isVisible(it)) {
                true -> button.visibility = View.VISIBLE
                else -> button.visibility = View.GONE
            }

            when (isEnabled(it)) {
                true -> {
                    button.isEnabled = true
                    // Disabled buttons get their left drawable faded to alpha 40 out of 255, and
                    // enabled ones are set back to full opacity.
                    button.compoundDrawables[0].alpha = 255
                }
                else -> {
                    button.isEnabled = false
                    button.compoundDrawables[0].alpha = 40
                }
            }
        }

        // Runs after the loop, so the shift pool drawable set here replaces the one whose alpha
        // the loop just changed. With zero shifts in the pool, the button stays enabled but is
        // made unclickable and is greyed out by its text color and a separate drawable.
        val shiftPoolButton = binding.buttonShiftPool
        if (updatedCount.shifts.inPool == 0) {
            val drawable = resources.getDrawable(R.drawable.choose_disabled)
            shiftPoolButton.setTextColor(Color.GRAY)
            shiftPoolButton.isClickable = false
            shiftPoolButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = resources.getDrawable(R.drawable.choose)
            shiftPoolButton.setTextColor(buttonDefaultColors)
            shiftPoolButton.isClickable = true
            shiftPoolButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // Each transport label shows the count for its matching state; a zero count leaves the
        // plain title.
        binding.buttonFutureTransports.text = getTitleWithCount(getStringLocal(R.string.main_button_shift_list_future), updatedCount.shifts.confirmed)
        binding.buttonTransportsInProgress.text = getTitleWithCount(getStringLocal(R.string.main_button_shift_list_in_progress), updatedCount.shifts.inProgress)
        binding.buttonCompletedTransports.text = getTitleWithCount(getStringLocal(R.string.main_button_shift_list_completed), updatedCount.shifts.completed)

        // The documents button label depends on the contactInformation property, and the document
        // count is appended to either title.
        val contactInformation = Property.contactInformation.getBoolean(this)
        val documentString = if (contactInformation) {
            getStringLocal(R.string.Contacts_documents)
        } else {
            getStringLocal(R.string.Documents)
        }
        binding.buttonDocuments.text = getTitleWithCount(documentString, updatedCount.documents)
        binding.buttonFaultReports.text = getTitleWithCount(getStringLocal(R.string.Fault_reports), updatedCount.faultReports)
    }

    /**
     * Opens ShiftListActivity with the states the list can offer and the state to show first.
     * IN_POOL is offered only when the shift pool is enabled, but it is still passed as the
     * starting state when the shift pool button is clicked.
     */
    private inner class ShiftListButtonListener(private val state: Shift.State) : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent(this@MainActivityBase, ShiftListActivity::class.java)

            val states = ArrayList<Shift.State>()
            if (Property.shiftPoolEnabled.getBoolean(this@MainActivityBase)) {
                states.add(Shift.State.IN_POOL)
            }
            states.add(Shift.State.CONFIRMED)
            states.add(Shift.State.IN_PROGRESS)
            states.add(Shift.State.COMPLETED)
            intent.putExtra("com.welnevik.logiapps.STATES", states)

            intent.putExtra("com.welnevik.logiapps.STATE", state)
            intent.putExtra("mode", ShiftListActivity.Mode.START)
            this@MainActivityBase.startActivity(intent)
        }
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated before the password check, so a missing password still finishes the
        // activity after setContentView.
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding)

        val password = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("preference_key_password", null)
        // A null or empty stored password sends the user to login, and the return skips all button
        // wiring.
        if (password == null || password == "") {
            Util.returnToLogin(this)
            finish()
            return
        }

        // The flags are restored only on recreation; a fresh start keeps both false.
        savedInstanceState?.let {
            overlayPermissionAsked = it.getBoolean("overlay_permission_asked")
            notificationPermissionAsked = it.getBoolean("notification_permission_asked")
        }

        // Handles a notification carried by the launching intent; onNewIntent does the same for
        // later intents.
        LogiAppsNotification.getInstance(this).dismissAndNotifyByIntent(intent)

        binding.buttonDispatchList.text = getStringLocal(R.string.Dispatch_list)
        binding.buttonDispatchList.setOnClickListener {
            startActivity(Intent(this, DispatchListActivity::class.java))
        }

        binding.buttonFutureTransports.setOnClickListener(ShiftListButtonListener(Shift.State.CONFIRMED))
        binding.buttonTransportsInProgress.setOnClickListener(ShiftListButtonListener(Shift.State.IN_PROGRESS))
        binding.buttonCompletedTransports.setOnClickListener(ShiftListButtonListener(Shift.State.COMPLETED))
        val shiftPool = binding.buttonShiftPool
        // Must be read before the first updateButtons call, which runs in onResume and may grey
        // this button.
        buttonDefaultColors = shiftPool.textColors
        shiftPool.setOnClickListener(ShiftListButtonListener(Shift.State.IN_POOL))
        binding.buttonCreateTransport.setOnClickListener {
            startActivity(Intent(this, ShiftDetailsActivity::class.java))
        }

        binding.buttonWorkHours.setOnClickListener {
            startActivity(Intent(this, WorkHourBrowsingActivity::class.java))
        }

        binding.buttonWorkHourCounter.setOnClickListener {
            startActivity(PlatformUtil.getCounterIntent(this))
        }

        binding.buttonDropItems.setOnClickListener {
            startActivity(Intent(this, DropItemsActivity::class.java))
        }

        binding.buttonFaultReports.setOnClickListener {
            startActivity(Intent(this, FaultReportsActivity::class.java))
        }

        binding.buttonServiceRecords.setOnClickListener {
            startActivity(Intent(this, ServiceRecordsActivity::class.java))
        }

        binding.buttonWasteTransferDocuments.setOnClickListener {
            // Uses the application context rather than the activity, as the redirect in onResume
            // also does.
            startActivity(Intent(applicationContext, ShippingDocumentListActivity::class.java))
        }

        binding.buttonFuel.setOnClickListener {
            startActivity(Intent(this, FuelLogActivity::class.java))
        }

        binding.buttonDocuments.setOnClickListener {
            startActivity(Intent(this, DocumentArchiveActivity::class.java))
        }

        binding.buttonTacho.setOnClickListener {
            startActivity(Intent(this, TachoActivity::class.java))
        }

        binding.buttonSafety.setOnClickListener {
            startActivity(Intent(this, SafetyObservationsActivity::class.java))
        }

        binding.buttonTemperature.setOnClickListener {
            startActivity(Intent(this, TemperatureActivity::class.java))
        }
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("overlay_permission_asked", overlayPermissionAsked)
        outState.putBoolean("notification_permission_asked", notificationPermissionAsked)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the screens this menu opens.
        WorkHour.saveWorkHoursToServer(this)
    }

    override fun onPause() {
        // Shrinking the cache runs in applicationScope; onPause does not wait for it to finish.
        applicationScope.launch {
            FileUtil.shrinkCacheDir(applicationContext)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // This check runs first, so in that mode the menu is replaced by the shipping document
        // list and nothing below runs.
        if (Util.onlyWaste(this)) {
            startActivity(Intent(applicationContext, ShippingDocumentListActivity::class.java))
            finish()
            return
        }

        updateButtons()

        // No shift count request is made while pinQueryStarting is set; the buttons then keep the
        // previous counts.
        if (!pinQueryStarting) {
            val request = FetchShiftCountRequest(this)
            request.setBlocking(false)
            makeRemoteRequest(request)
        }

        updateTimeError()

        askPermissions()
    }

    /**
     * Asks for at most one permission per call. The overlay prompt is shown only if some activity
     * can handle the overlay settings intent, the overlay has not been asked about yet, and
     * drawing over other apps is not allowed. After showing it the method returns, so the
     * notification request waits for a later resume.
     */
    open fun askPermissions() {
        val packageManager = this.packageManager
        val overlayIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        val sdkVersion = Build.VERSION.SDK_INT
        // Below API 33 the int-flag overload is used; from 33 the ResolveInfoFlags overload
        // replaces it.
        val activities = if (sdkVersion < 33) {
            @Suppress("Deprecation")
            packageManager.queryIntentActivities(overlayIntent, 0)
        } else {
            packageManager.queryIntentActivities(overlayIntent, PackageManager.ResolveInfoFlags.of(0))
        }

        if (activities.isNotEmpty()) {
            if (!overlayPermissionAsked) {
                if (!Settings.canDrawOverlays(this)) {
                    OverlayDialogFragment().show(supportFragmentManager, "permission_dialog")
                    overlayPermissionAsked = true
                    return
                }
            }
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip this
        // part.
        if (sdkVersion >= 33) {
            // This branch does not check notificationPermissionAsked, so the explanation dialog
            // appears on each resume while the system reports that a rationale should be shown.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                val activity = this
                AlertDialog.Builder(this)
                    .setTitle(R.string.Permissions_required)
                    .setMessage(getString(R.string.Notification_permission_rationale))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                    .show()
            } else {
                // Requests the permission directly only once per instance, and only while it is
                // not granted.
                if (!notificationPermissionAsked && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    notificationPermissionAsked = true
                }
            }
        }
    }

    /**
     * Declared as a nested, non-inner class so the fragment manager can recreate it with no
     * reference to the activity. Both the fragment and the dialog are non-cancelable, so the only
     * way to leave is the OK button, which opens the overlay settings page for this package.
     */
    class OverlayDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false
            return AlertDialog.Builder(requireContext())
                .setTitle(R.string.Permissions_required)
                .setMessage(getString(R.string.Overlay_permission_rationale))
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // Open settings for the user to enable the permission
                    val localPackageName = requireContext().packageName
                    val overlayIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$localPackageName"))
                    startActivityForResult(overlayIntent, Constants.REQUEST_OVERLAY_PERMISSION)
                }.create()
        }
    }

    /**
     * Ties each menu entry to its button view id; updateButtons walks the constants in this
     * declaration order.
     */
    enum class MenuButton (val resId: Int) {
        DISPATCH_LIST(R.id.buttonDispatchList),
        FREE_TRANSPORTS(R.id.buttonShiftPool),
        FUTURE_TRANSPORTS(R.id.buttonFutureTransports),
        TRANSPORTS_IN_PROGRESS(R.id.buttonTransportsInProgress),
        COMPLETED_TRANSPORTS(R.id.buttonCompletedTransports),
        CREATE_NEW_TRANSPORT(R.id.buttonCreateTransport),
        WORK_HOUR_CALENDAR(R.id.buttonWorkHours),
        WORK_HOUR_COUNTER(R.id.buttonWorkHourCounter),
        ITEM_LOCATIONS(R.id.buttonDropItems),
        FAULT_REPORTS(R.id.buttonFaultReports),
        SERVICE_RECORDS(R.id.buttonServiceRecords),
        SHIPPING_DOCUMENTS(R.id.buttonWasteTransferDocuments),
        FUELING_LOG(R.id.buttonFuel),
        DOCUMENT_ARCHIVE(R.id.buttonDocuments),
        TACHOGRAPH(R.id.buttonTacho),
        SAFETY_OBSERVATIONS(R.id.buttonSafety),
        TEMPERATURE_TRACKING(R.id.buttonTemperature)
    }
}
