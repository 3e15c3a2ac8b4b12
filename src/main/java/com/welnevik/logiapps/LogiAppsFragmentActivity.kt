/*
 * Supplies a shared base activity that puts each subclass's layout inside a common bar layout with
 * a toolbar, a work-hour counter, a tracking icon, message and sync banners, and a progress bar.
 * Remote requests started through makeRemoteRequest are remembered by uuid in pendingRequestIds. A
 * completion or cancellation broadcast, or the check in onResume, routes them through
 * remoteRequestComplete, which hands results to this activity and then to registered observers.
 * updateProgressDialog is the one gate that shows the spinner and that runs a queued logout.
 * Logout follows a fixed order: initiateLogout, stopCounter, updateProgressDialog, doLogout, then
 * a LogoutRequest whose completion leaves for the login or main screen.
 */
package com.welnevik.logiapps

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.InternalMessage
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.UserLevel
import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.database.ChecklistRepository
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.database.WorkHourDataSource
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.database.AllowanceDataSource
import com.welnevik.logiapps.fragments.FormAlertFragment
import com.welnevik.logiapps.fragments.PendingChecklistFragment
import com.welnevik.logiapps.fragments.PhotoAlertFragment
import com.welnevik.logiapps.fragments.WorkHourBrowsingFragment
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.request.BackgroundRequest
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.LoginRequest
import com.welnevik.logiapps.request.LogoutRequest
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.request.Upload
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.LocalWords
import com.welnevik.logiapps.utilities.PINManager
import com.welnevik.logiapps.utilities.PlatformUtil
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.TrackingMode
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter
import com.welnevik.logiapps.utilities.WorkHourSynchronizer
import com.welnevik.logiapps.viewmodels.ShiftGroupsChooserViewModel

import java.util.Collections
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Subclasses turn shared features off by overriding queryPIN, showErrorDialogs, showMessageIcon,
 * showWorkHourMessages and showWorkHourCounter. As a RequestObserver, the activity gets each
 * finished request's results before any observer added through addRequestObserver.
 */
open class LogiAppsFragmentActivity : AppCompatActivity(), RemoteRequest.RequestObserver
{
    // Extra receivers of finished-request results. The list is created before super.onCreate, so
    // anything that registers during that call finds it ready.
    private lateinit var requestObservers: MutableList<RemoteRequest.RequestObserver>
    // When not null, a logout of this scope has been asked for and waits until no blocking request
    // runs and the counter has stopped. It is kept in the saved instance state and cleared by
    // doLogout.
    private var logoutScope: LogoutRequest.LogoutScope? = null

    lateinit var workHourCounter: WorkHourCounter
    // Uuids of requests this activity enqueued and has not yet handled. The list is synchronized,
    // but that covers only single calls, so loops over it hold its lock or work on a copy.
    protected lateinit var pendingRequestIds: MutableList<String>
    lateinit var applicationScope: CoroutineScope

    // Default true. A subclass that returns false skips the PIN check in checkPIN and, unless
    // showErrorDialogs is also overridden, the upload-error and pending-checklist prompts.
    open fun queryPIN(): Boolean
    {
        return true
    }

    // This is read only once, in onCreate, so changing its answer later does not attach or remove
    // the observers.
    open fun showErrorDialogs(): Boolean
    {
        return queryPIN()
    }

    fun getStringLocal(id: Int): String
    {
        return LocalWords.getInstance(this).get(id)

    }

    fun addRequestObserver(observer: RemoteRequest.RequestObserver)
    {
        requestObservers.add(observer)
    }

    fun removeRequestObserver(observer: RemoteRequest.RequestObserver)
    {
        requestObservers.remove(observer)
    }

    // Returns an id only for NDEF_DISCOVERED intents that carry EXTRA_ID, turned into a hex
    // string. Any other action, or a missing id, gives null.
    fun getNfcTagId(intent: Intent): String?
    {
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action)
        {
            intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)?.let {
                return Util.toHexString(it)
            }
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        requestObservers = ArrayList()
        // This scope belongs to the application and outlives the activity, so the cleanup that
        // doLogout starts in it keeps running after the activity finishes.
        applicationScope = (applicationContext as LogiAppsApplicationBase).applicationScope
        super.onCreate(savedInstanceState)

        workHourCounter = WorkHourCounter.getInstance(this)

        (application as LogiAppsApplicationBase).updateServices(this)

        // The pending ids come back from the JSON written in onSaveInstanceState. The TypeToken
        // keeps the List<String> element type, which erasure would otherwise lose.
        if (savedInstanceState != null)
        {
            val json =

                    savedInstanceState.getString(PENDING_REQUEST_IDS)
            pendingRequestIds =
                    Collections.synchronizedList(
                            Util.gson.fromJson<MutableList<String>>(
                                    json, object : TypeToken<List<String>?>() {}.type
                            )
                    )
            logoutScope = savedInstanceState.getSerializable(LOGOUT_TARGET) as LogoutRequest.LogoutScope?
        }
        else
        {
            pendingRequestIds = Collections.synchronizedList(LinkedList<String>())
            logoutScope = null
        }

        // Each of these observers is tied to this activity's lifecycle, so updates arrive only
        // while it is at least started.
        TrackingService.getTrackingMode(this).observe(this) { value: TrackingMode ->
            updateTracking(value)
        }

        InternalMessage.getUnreadCount(this).observe(this) { count: Int ->
            updateMessageCount(count)
        }

        // A negative progress value hides the bar, 0 makes it indeterminate, and any other value
        // is a percentage (see updateProgressBar).
        Upload.progress.observe(
                this
        ) { progress: Int ->
            updateProgressBar(progress)
        }

        if (showErrorDialogs())
        {
            Upload.errors.observe(
                    this
            ) { uploadErrors: MutableList<Upload.Error<Any>>? ->
                uploadErrors?.let {

                    // Each emission takes only the first error out of the shared list and shows at
                    // most one dialog. Errors left in the list are handled on later emissions.
                    val error: Upload.Error<Any>? = it.removeFirstOrNull()

                    if (error != null)
                    {

                        val gson = Util.gson

                        val df: DialogFragment?
                        val args = Bundle()

                        // A Picture target is sent as JSON to PhotoAlertFragment. A Form target
                        // sends its id, title and message to FormAlertFragment. Any other target
                        // is still taken off the list, but no dialog is shown.
                        if (error.target is Picture)
                        {
                            args.putString("picture", gson.toJson(error.target))
                            df = PhotoAlertFragment()
                        }
                        else if (error.target is Form)
                        {
                            val formId = error.target.formId
                            // A Form error must carry a formId, because the not-null assertion
                            // throws otherwise.
                            args.putLong("form_id", formId!!.toLong())
                            args.putString("form_title", error.target.title)
                            args.putString("message", error.message)
                            df = FormAlertFragment()
                        }
                        else
                        {
                            df = null
                        }

                        if (df != null)
                        {
                            df.arguments = args
                            df.show(supportFragmentManager, "upload_error_dialog_fragment")
                        }
                    }
                }
            }

            // Each time the activity reaches RESUMED, this looks for due checklists, but not while
            // FormEditingActivity is running. Only the first result is prompted, and its
            // lastPrompt is set to the same instant used in the query before it is saved back.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    if (FormEditingActivity.isRunning())
                    {
                        return@repeatOnLifecycle
                    }

                    val repository = ChecklistRepository(this@LogiAppsFragmentActivity)

                    val now = TimeManager.currentInstant()

                    // first() takes a single snapshot of the flow instead of collecting it for the
                    // whole resumed period.
                    val checklists = repository.queryPendingChecklists(now).first()
                    val checklist = checklists.firstOrNull()

                    if (checklist != null)
                    {
                        PendingChecklistFragment.Builder()
                            .checklist(checklist)
                            .show(supportFragmentManager, "pending_checklist_fragment")

                        checklist.lastPrompt = now
                        repository.savePendingChecklist(checklist)
                    }
                }
            }
        }

        changeSettings()
    }

    private fun changeSettings()
    {
        // While resumed, every DataStore emission compares the stored tracking mode with the
        // forced one. A missing stored value counts as OFF. When a forced mode is set and differs,
        // any open change dialog is dismissed and replaced, so only one is on screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                dataStore.data.collect()
                {
                    val current = TrackingMode.get(it[Constants.TRACKING_MODE] ?: TrackingMode.OFF.name)
                    val forced = TrackingMode.get(it[Constants.FORCED_TRACKING_MODE])

                    if (forced != null && forced != current)
                    {
                        changeSettingsDialog?.dismiss()
                        changeSettingsDialog = ChangeSettingsDialog.build(forced)
                        changeSettingsDialog?.show(supportFragmentManager, "change_settings_dialog")
                    }
                }
            }
        }
    }

    // Kept so a newer forced mode can replace the dialog, and so onPause can dismiss it.
    var changeSettingsDialog: DialogFragment? = null

    override fun onSaveInstanceState(outState: Bundle)
    {
        // The lock keeps the list from changing while Gson walks it.
        synchronized(pendingRequestIds)
        {
            val json = Util.gson.toJson(pendingRequestIds)
            outState.putString(PENDING_REQUEST_IDS, json)
        }
        logoutScope?.let {
            outState.putSerializable(LOGOUT_TARGET, it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onPause()
    {
        // This undoes the binding and the receiver registration done in onResume. The two must
        // stay paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        workHourCounter.unbind(this)
        unregisterReceiver(remoteRequestReceiver)
        unregisterReceiver(updateReceiver)

        changeSettingsDialog?.dismiss()
        changeSettingsDialog = null

        super.onPause()
    }

    private fun getApplicationTitle(): String
    {
        // The title is the current user property, or the app name when that property is empty.
        return Property.currentUser.getString(this).ifEmpty()
        {
            getString(R.string.app_name)
        }
    }

    private fun updateTracking(mode: TrackingMode)
    {
        // Returns without doing anything when the current layout has no tracking icon, for example
        // before setContentView has installed the bar layout.
        if (findViewById<View>(R.id.trackingIcon) == null)
        {
            return
        }

        // The icon is hidden on the tracking screen itself and for the OFF and WHILE_LOGGING
        // modes. In every other mode it is shown and its background animation started, which
        // requires that background to be an AnimationDrawable.
        if (this is TrackingConnectionsActivity ||
            mode == TrackingMode.OFF ||
            mode == TrackingMode.WHILE_LOGGING)
        {
            findViewById<View>(R.id.trackingIcon).visibility = View.GONE
        }
        else
        {
            findViewById<ImageView>(R.id.trackingIcon)
                .apply {

                    visibility = View.VISIBLE

                    (this.background as AnimationDrawable).start()
                }
        }
    }

    open fun showMessageIcon(): Boolean
    {
        return true
    }

    open fun showWorkHourMessages(): Boolean
    {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.main_menu, menu)
        val logOut = menu.findItem(R.id.menu_change_driver)
        logOut.title = getStringLocal(R.string.Change_driver)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean
    {
        // Change driver is made visible only when driver PINs are enabled. It is never hidden
        // here, so otherwise its visibility is whatever main_menu declares.
        if (Property.driverPINEnabled.getBoolean(this))
        {
            menu.findItem(R.id.menu_change_driver).isVisible = true
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Handle item selection
        return when (item.itemId)
        {
            // REORDER_TO_FRONT brings back an existing settings screen instead of stacking a new
            // one.
            R.id.menu_settings ->
            {
                val intent = Intent(this, SettingsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                startActivity(intent)
                true
            }

            R.id.menu_help ->
            {
                startActivity(Intent(this, HelpActivity::class.java))
                true
            }

            R.id.menu_log_out ->
            {
                // Log out ends the whole session (scope ALL), while Change driver ends only the
                // driver's session (scope DRIVER).
                initiateLogout(LogoutRequest.LogoutScope.ALL)
                true
            }

            R.id.menu_change_driver ->
            {
                initiateLogout(LogoutRequest.LogoutScope.DRIVER)
                true
            }

            else ->
            {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Set to true only when checkPIN has just launched PINActivity, and reset at the start of
    // every check, so subclasses can tell that a PIN screen is coming.
    protected var pinQueryStarting = false

    // The check is skipped when PINs are disabled, when the subclass opts out, or when the intent
    // asks for no PIN. With no PIN, or one that is not current, the PIN screen opens. A stored PIN
    // that is not valid triggers a login request. Otherwise only the activity timestamp is
    // refreshed.
    private fun checkPIN()
    {
        pinQueryStarting = false

        if (!Property.driverPINEnabled.getBoolean(this@LogiAppsFragmentActivity))
        {
            return
        }

        if (!queryPIN())
        {
            return
        }

        if (intent.getBooleanExtra("do_not_query_pin", false))
        {
            return
        }

        val pinManager = PINManager.getInstance(this)

        if (!pinManager.hasPIN() || !pinManager.isPINCurrent())
        {
            pinQueryStarting = true
            val intent = Intent(this, PINActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }
        else if (!pinManager.isPINValid())
        {
            makeRemoteRequest(LoginRequest(this))
        }
        else
        {
            pinManager.setActivityTimestamp()
        }
    }

    override fun onResume()
    {
        super.onResume()

        val frame = findViewById<View>(R.id.activity_frame)
        val appBar = findViewById<View>(R.id.appBar)
        val collapsingToolbar =
                findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)

        if (appBar != null && collapsingToolbar != null)
        {
            // Posting waits until layout has measured the heights. If the app bar is taller than
            // half the frame, for example 600 px in a 1000 px frame (1200 > 1000), the
            // ENTER_ALWAYS flag is removed, so the toolbar re-enters only when scrolled back to
            // the top.
            appBar.post {
                if (appBar.height * 2 > frame.height)
                {
                    val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
                    params.scrollFlags =
                            params.scrollFlags and AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS.inv()
                    collapsingToolbar.layoutParams = params
                }
            }
        }

        if (showWorkHourCounter())
        {
            // The bind callback redraws the counter each time the counter reports. onPause unbinds
            // it.
            workHourCounter.bind(this@LogiAppsFragmentActivity) {
                updateCounter()
            }
        }
        else
        {
            findViewById<View>(R.id.counter_container).visibility = View.GONE
        }

        title = getApplicationTitle()

        if (this is TrackingConnectionsActivity)
        {
            findViewById<View>(R.id.messageButton).visibility = View.GONE
        }

        // RECEIVER_NOT_EXPORTED on Android 13 and later limits these receivers to broadcasts sent
        // by this app.
        var filter = IntentFilter()
        filter.addAction("com.welnevik.logiapps.WORK_HOUR_COUNTER_STOPPED")
        filter.addAction("com.welnevik.logiapps.WORK_HOURS_SAVED")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED)
        }
        else
        {
            registerReceiver(updateReceiver, filter)
        }

        filter = IntentFilter()
        filter.addAction("com.welnevik.logiapps.REMOTE_REQUEST_COMPLETE")
        filter.addAction("com.welnevik.logiapps.REMOTE_REQUEST_CANCELLED")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(remoteRequestReceiver, filter, RECEIVER_NOT_EXPORTED)
        }
        else
        {
            registerReceiver(remoteRequestReceiver, filter)
        }

        val requestManager = RequestManager.getInstance(this)

        // Broadcasts that arrive while paused are missed, so every pending id is checked again
        // here. The ids are copied under the lock first, because remoteRequestComplete removes
        // entries from the list.
        val removeIds: MutableList<String> = LinkedList()

        synchronized(pendingRequestIds)
        {
            removeIds.addAll(pendingRequestIds)
        }

        for (id: String? in removeIds)
        {
            val remoteRequest = requestManager.getRequest(id)

            if (remoteRequest == null || !remoteRequest.isPending)
            {
                remoteRequestComplete(id)
            }
        }

        updateProgressDialog()

        updateSyncErrorMessage()

        // The PIN check runs last, after the banners and the progress state have been refreshed.
        checkPIN()
    }

    protected fun updateMessageCount(count: Int)
    {
        val frame = findViewById<View>(R.id.messageButton)
        val badge = findViewById<TextView>(R.id.messageBadge)

        // The button appears only when the subclass allows it and internal messages are enabled. A
        // count of 0 hides just the badge, and the button stays visible.
        if (showMessageIcon() &&
            Property.internalMessages.getBoolean(this))
        {
            frame.visibility = View.VISIBLE

            if (count == 0)
            {
                badge.visibility = View.GONE
            }
            else
            {
                badge.visibility = View.VISIBLE
                badge.text = count.toString()
            }

            frame.setOnClickListener(messageListener)
            badge.setOnClickListener(messageListener)
        }
        else
        {
            frame.visibility = View.GONE
            badge.visibility = View.GONE
        }
    }

    var messageListener= View.OnClickListener {

        val intent = Intent(this, MessagesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        startActivity(intent)
    }

    override fun onResumeFragments()
    {
        super.onResumeFragments()
    }

    // For example, with max 1000 and progress 37, integer arithmetic gives 1000 * 37 / 100 = 370.
    // Progress 0 shows an indeterminate bar, and any negative value hides it.
    protected fun updateProgressBar(progress: Int)
    {
        val show = (progress >= 0)

        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)

        if (show)
        {
            progressBar.visibility = View.VISIBLE

            if (progress == 0)
            {
                progressBar.isIndeterminate = true
            }
            else
            {
                progressBar.isIndeterminate = false
                progressBar.progress = progressBar.max * progress / 100
            }
        }
        else
        {
            progressBar.visibility = View.GONE
        }
    }

    // Acts only when the manager no longer knows the request or it is no longer pending. It then
    // drops the id from the manager and from the list. A request that was not cancelled delivers
    // its results to this activity first, then to a copy of the observer list, so observers can
    // remove themselves during the callback.
    private fun remoteRequestComplete(id: String?)
    {
        val requestManager = RequestManager.getInstance(this)

        val remoteRequest = requestManager.getRequest(id)

        if (remoteRequest == null || !remoteRequest.isPending)
        {
            requestManager.removeRequest(id)

            synchronized(pendingRequestIds)
            {
                pendingRequestIds.remove(id)
            }

            if (remoteRequest == null)
            {
                return
            }

            if (!remoteRequest.isCancelled)
            {
                remoteRequest.getResults(this)

                for (observer in requestObservers.toList())
                {
                    remoteRequest.getResults(observer)
                }
            }

            // A finished LogoutRequest leaves the screen: scope ALL goes to login, and any other
            // scope goes to the main screen.
            if (remoteRequest is LogoutRequest)
            {
                if (remoteRequest.scope == LogoutRequest.LogoutScope.ALL)
                {
                    Util.returnToLogin(this)
                }
                else
                {
                    Util.returnToMain(this)
                }
            }
        }
    }

    protected fun cancelPendingRequests()
    {
        val requestManager = RequestManager.getInstance(this)

        // The ids are copied so the pending list can change while the cancellations run.
        val ids: List<String?> = LinkedList(pendingRequestIds)

        for (id: String? in ids)
        {
            requestManager.cancelRequest(id)
        }
    }

    // Ids the manager no longer knows are ignored. A single blocking request among the pending
    // ones is enough to return true.
    protected fun hasBlockingRequests(): Boolean
    {
        val requestManager = RequestManager.getInstance(this)

        synchronized(pendingRequestIds)
        {
            for (id: String in pendingRequestIds)
            {
                val request = requestManager.getRequest(id)

                if (request != null && request.isBlocking)
                {
                    return true
                }
            }
        }

        return false
    }

    // Empty by default. Subclasses override it to react to their own finished requests.
    override fun onRequestComplete(request: RemoteRequest)
    {
    }

    fun makeRemoteRequest(request: RemoteRequest)
    {
        // The id is recorded before enqueueing, so a completion broadcast that arrives at once
        // still finds it in the list. Starting a request also counts as user activity for the PIN
        // timeout.
        pendingRequestIds.add(request.uuid)
        RequestManager.getInstance(this).enqueueRequest(request)

        updateProgressDialog()

        PINManager.getInstance(this).setActivityTimestamp()
    }

    // Every setContentView variant goes through init(), so a subclass's content always ends up
    // inside activity_frame of the shared bar layout.
    override fun setContentView(view: View)
    {
        init()
            .addView(view)
    }

    override fun setContentView(id: Int)
    {
        layoutInflater
            .inflate(id, init(), true)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams)
    {
        init()
            .addView(view, params)
    }

    fun setContentView(binding: ViewBinding)
    {
        init()
            .addView(binding.root)
    }

    // Installs activity_bar, sets up the toolbar and the tracking icon click, and attaches
    // lifecycle-bound observers for the counter labels. It returns the frame that the callers add
    // content to.
    private fun init(): ViewGroup
    {
        super.setContentView(R.layout.activity_bar)

        val toolbar = findViewById<Toolbar>(R.id.mainToolbar)
        setSupportActionBar(toolbar)

        findViewById<ImageView>(R.id.trackingIcon)
            .setOnClickListener {

                val intent = Intent(this, TrackingConnectionsActivity::class.java)
                startActivity(intent)
            }

        // This setting is read once here. It decides whether the allocation label follows the
        // project number or the shift.
        val simplifiedCounter = Property.simplifiedCounter.getBoolean(this)

        val allocationLabel = findViewById<TextView>(R.id.counter_allocation)

        if (simplifiedCounter)
        {
            workHourCounter.projectNumberFlow.asLiveData()
                .observe(this) { projectNumber ->

                    if (projectNumber.projectNumberId > 0)
                    {
                        allocationLabel.visibility = View.VISIBLE
                        allocationLabel.text = projectNumber.name
                    }
                    else
                    {
                        allocationLabel.visibility = View.GONE
                    }
                }
        }
        else
        {
            workHourCounter.shiftFlow.asLiveData()
                .observe(this) { shift ->
                    if (shift.shiftId!! > 0)
                    {
                        allocationLabel.visibility = View.VISIBLE
                        allocationLabel.text = shift.title
                    }
                    else
                    {
                        allocationLabel.visibility = View.GONE
                    }
                }
        }

        val countryLabel = findViewById<TextView>(R.id.counter_country)

        workHourCounter.countryFlow.asLiveData()
            .observe(this) { country ->
                if (workHourCounter.isRunning &&
                    country.allowanceCountryId > 0 && country.allowanceCountryId
                    != Property.defaultCountryId.getInt(this))
                {
                    countryLabel.visibility = View.VISIBLE
                    countryLabel.text = country.name
                }
                else
                {
                    countryLabel.visibility = View.GONE
                }
            }

        val workClassLabel = findViewById<TextView>(R.id.counter_work_class)

        workHourCounter.workClassFlow.asLiveData()
            .observe(this) { wc ->
                if (wc.workClassId > 0)
                {
                    workClassLabel.visibility = View.VISIBLE
                    workClassLabel.text = wc.name
                }
                else
                {
                    workClassLabel.visibility = View.GONE
                }
            }

        return findViewById<View>(R.id.activity_frame) as ViewGroup
    }

    // Despite the name, this shows the mainProgressBar view in the layout, not a dialog.
    fun showProgressDialog()
    {
        findViewById<View>(R.id.mainProgressBar).visibility = View.VISIBLE
    }

    fun dismissProgressDialog()
    {
        findViewById<View>(R.id.mainProgressBar).visibility = View.GONE
    }

    protected open fun showWorkHourCounter(): Boolean
    {
        return true
    }

    // Each request failure is shown as a long toast with the exception message.
    override fun onRequestException(request: RemoteRequest, ex: Exception)
    {
        Toast.makeText(this, ex.message, Toast.LENGTH_LONG)
            .show()
    }

    fun initiateLogout(target: LogoutRequest.LogoutScope)
    {
        // runBlocking waits on the calling thread to count pictures in state NEW or CROPPED_SCAN.
        // Any such picture sends the user to the delete confirmation instead.
        val unsavedCount = runBlocking()
        {
            val pictureRepository = PictureRepository(this@LogiAppsFragmentActivity)

            pictureRepository.queryAll().first()
                .filter { picture -> picture.state == Picture.State.NEW || picture.state == Picture.State.CROPPED_SCAN }
                .size
        }

        if (unsavedCount > 0)
        {
            confirmDeletePictures(target)
            return
        }

        // Only a full logout asks "really log out". A driver change goes straight to stopping the
        // counter.
        if (target == LogoutRequest.LogoutScope.ALL)
        {
            AlertDialog.Builder(this@LogiAppsFragmentActivity)
                .setMessage(R.string.Really_log_out)
                .setPositiveButton(R.string.log_out)
                { _: DialogInterface?, _: Int ->
                    stopCounter(target)
                }
                .setNegativeButton(R.string.cancel)
                { _: DialogInterface?, _: Int -> }
                .show()
        }
        else
        {
            stopCounter(target)
        }
    }

    // Confirming stops picture uploads and continues the logout. For scope ALL, no further logout
    // prompt follows.
    private fun confirmDeletePictures(scope: LogoutRequest.LogoutScope)
    {
        AlertDialog.Builder(this@LogiAppsFragmentActivity)
            .setTitle(R.string.unsaved_pictures)
            .setMessage(R.string.unsaved_picture_confirmation)
            .setPositiveButton(R.string.ok)
            { _: DialogInterface?, _: Int ->

                PictureWork.stopUploads(this@LogiAppsFragmentActivity)

                stopCounter(scope)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    protected fun stopCounter(logoutScope: LogoutRequest.LogoutScope)
    {
        // The scope is stored before stopping, so updateProgressDialog knows a logout is waiting.
        // If the counter is not stopping by the time it runs, the logout proceeds at once.
        this.logoutScope = logoutScope

        workHourCounter.stopWork(true)

        updateProgressDialog()
    }

    // Called after enqueues, request broadcasts, counter-stopped broadcasts and stopCounter. For
    // example, with scope DRIVER stored and the counter still stopping, the spinner shows. A later
    // WORK_HOUR_COUNTER_STOPPED broadcast calls this again, finds nothing blocking, hides the
    // spinner and runs doLogout.
    protected fun updateProgressDialog()
    {
        if (hasBlockingRequests() || (workHourCounter.isStopping && logoutScope != null))
        {
            showProgressDialog()
        }
        else
        {
            dismissProgressDialog()

            logoutScope?.let {

                doLogout(it)
            }
        }
    }

    private fun doLogout(scope: LogoutRequest.LogoutScope)
    {
        // Cleared first, so later calls to updateProgressDialog cannot start a second logout.
        logoutScope = null

        BackgroundRequest.cancelWork(this)

        // Local data cleanup runs in the application scope alongside the code below. It is not
        // awaited before the LogoutRequest is sent.
        applicationScope.launch {

            workHourCounter.reset()

            val shipmentDocumentRepository = ShippingDocumentRepository(this@LogiAppsFragmentActivity)
            shipmentDocumentRepository.clean()

            val checklistRepository = ChecklistRepository(this@LogiAppsFragmentActivity)
            checklistRepository.clean()

            val repository = WorkHourRepository(this@LogiAppsFragmentActivity)
            repository.deleteAllowanceCountries()
            repository.deleteWorkClasses()
            repository.deleteWorkTypes()

            ShiftGroupsChooserViewModel.clearAll(this@LogiAppsFragmentActivity)

            val existingPictures = PictureRepository(this@LogiAppsFragmentActivity).queryAll().first()

            for (pic in existingPictures) FileUtil.deletePicture(this@LogiAppsFragmentActivity, pic)
        }

        val request = LogoutRequest(this, scope)

        // A full logout clears the stored credentials. A driver change clears the active driver
        // and the PIN, and falls back to the truck's name and the TRUCK user level.
        if (scope == LogoutRequest.LogoutScope.ALL)
        {
            Util.clearCredentials(applicationContext)
        }
        else if (scope == LogoutRequest.LogoutScope.DRIVER)
        {
            Property.driverId.getInt(this@LogiAppsFragmentActivity)

            Driver.clearActiveDriver(this)

            PINManager.getInstance(this).clearPIN()

            Property.currentUser.set(this, Property.truckName.getString(this))
            Property.userLevel.set(this, UserLevel.TRUCK.toString())
        }

        // The logout request goes through the normal pending-request path, so its completion
        // reaches remoteRequestComplete, which then navigates away.
        makeRemoteRequest(request)
    }

    fun openFile(
            table: FileTable,
            fileId: Long,
            fileName: String,
            contentType: String,
            driverId: Long?
    )
    {
        // A file already stored under this id and name opens directly. Otherwise a
        // FetchFileRequest is enqueued with that file as its target.
        val file = FileUtil.getFile(this, fileId, fileName)

        if (file.exists())
        {
            Util.openFile(this, file, contentType)
        }
        else
        {
            makeRemoteRequest(
                    FetchFileRequest(
                            this, table,
                            fileId,
                            driverId,
                            null, file
                    )
            )
        }
    }

    private val remoteRequestReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // Broadcasts for requests this activity did not start are ignored. The progress state
            // is refreshed for every broadcast.
            val id = intent.getStringExtra("uuid")
            Util.gson.toJson(pendingRequestIds)

            if (pendingRequestIds.contains(id))
            {
                remoteRequestComplete(id)
            }

            updateProgressDialog()
        }
    }

    protected var updateReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // A stopped counter may release a waiting logout. Saved work hours may change the sync
            // banners.
            if ("com.welnevik.logiapps.WORK_HOUR_COUNTER_STOPPED" == intent.action)
            {
                updateProgressDialog()
            }

            if ("com.welnevik.logiapps.WORK_HOURS_SAVED" == intent.action)
            {
                updateSyncErrorMessage()
            }
        }
    }

    fun updateSyncErrorMessage()
    {
        if (!showWorkHourMessages())
        {
            findViewById<View>(R.id.unsynchronizedWorkHours).visibility = View.GONE
            findViewById<View>(R.id.workHourErrors).visibility = View.GONE

            return
        }

        // The "unsynchronized" total adds updated work hours and updated allowances. The error
        // count comes from work hours only.
        val workHourDataSource = WorkHourDataSource(this)
        workHourDataSource.open()

        var unsynchronizedWorkHours = workHourDataSource.getUpdatedCount(this)
        val workHourErrors = workHourDataSource.getErrorCount(this)

        workHourDataSource.close()

        val allowanceDataSource = AllowanceDataSource(this)
        allowanceDataSource.open()

        unsynchronizedWorkHours += allowanceDataSource.getUpdatedCount(this)

        allowanceDataSource.close()

        if (unsynchronizedWorkHours > 0)
        {
            findViewById<View>(R.id.unsynchronizedWorkHours).run ()
            {
                visibility = View.VISIBLE

                // Tapping the banner hides it and starts a synchronization, and the banner is
                // shown again only by a later refresh.
                setOnClickListener { _: View? ->

                    visibility = View.GONE

                    WorkHourSynchronizer.startSync(this@LogiAppsFragmentActivity)
                }
            }
        }
        else
        {
            findViewById<View>(R.id.unsynchronizedWorkHours).visibility = View.GONE
        }

        if (workHourErrors > 0)
        {
            findViewById<View>(R.id.workHourErrors).run ()
            {
                visibility = View.VISIBLE

                setOnClickListener { _: View? ->

                    (this@LogiAppsFragmentActivity as? WorkHourBrowsingActivity)?.finish()

                    val intent1 = Intent(
                            this@LogiAppsFragmentActivity,
                            WorkHourBrowsingActivity::class.java
                    )
                    intent1.putExtra(
                            "mode",
                            WorkHourBrowsingFragment.Mode.ERROR
                    )

                    startActivity(intent1)
                }
            }
        }
        else
        {
            findViewById<View>(R.id.workHourErrors).visibility = View.GONE
        }
    }

    // Only pending requests with LOW priority are cancelled when the activity finishes. All others
    // keep running.
    override fun finish()
    {
        val requestManager = RequestManager.getInstance(this)

        val ids: List<String?> = LinkedList(pendingRequestIds)

        for (id: String? in ids)
        {
            val request = requestManager.getRequest(id)

            if (request != null && request.priority === RemoteRequest.RequestPriority.LOW)
            {
                requestManager.cancelRequest(id)
            }
        }

        super.finish()
    }

    private fun updateCounter()
    {
        // The counter callback may run off the main thread, so view updates are posted to it.
        runOnUiThread {

            val labels: List<WorkEntry> = workHourCounter.
                    getWorkEntries(WorkHourCounter.ListType.COMPACT)

            val counterView = findViewById<ViewGroup>(R.id.counter_container)

            val currentCounter = findViewById<ViewGroup>(R.id.current_counter)
            val totalCounter = findViewById<ViewGroup>(R.id.total_counter)

            // The compact list is expected to hold the current entry and the total. Any other size
            // hides the whole counter.
            if (labels.size == 2)
            {
                counterView.visibility = View.VISIBLE
                counterView.setOnClickListener {

                    onWorkHourCounterClick()
                }

                WorkHourCounterActivity.updateTimerLabel(
                        currentCounter,
                        labels[0],
                        this
                )

                WorkHourCounterActivity.updateTimerLabel(
                    totalCounter,
                    labels[1],
                    this
                )
            }
            else
            {
                counterView.visibility = View.GONE
            }
        }
    }

    protected open fun onWorkHourCounterClick()
    {
        startActivity(PlatformUtil.getCounterIntent(this))
    }

    open fun onSaveConfirmed(data: Any? = null)
    {
    }

    // By default, declining to save closes the activity. Subclasses override both hooks to act on
    // data.
    open fun onDoNotSaveConfirmed(data: Any? = null)
    {
        finish()
    }

    fun showSaveChangesDialog(data: Any? = null)
    {
        // The data argument is passed unchanged to the chosen hook. The neutral Cancel button does
        // nothing.
        AlertDialog.Builder(this)
            .setMessage(R.string.save_changes_prompt)
            .setPositiveButton(R.string.save)
            { _: DialogInterface?, _: Int ->
                onSaveConfirmed(data)
            }
            .setNegativeButton(R.string.dont_save)
            { _: DialogInterface?, _: Int ->
                onDoNotSaveConfirmed(data)
            }
            .setNeutralButton(R.string.cancel, null)
            .show()
    }

    fun showFullScreenFragment(tag: String, create: () -> Fragment)
    {
        // The tag check stops the same fragment from being added twice. The factory is called only
        // when no fragment with that tag exists.
        if (supportFragmentManager.findFragmentByTag(tag) != null)
        {
            return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction
                .add(
                        R.id.activity_frame,
                        create(),
                        tag
                )
                .commit()
    }

    class ChangeSettingsDialog : DialogFragment()
    {
        /**
         * The dialog cannot be dismissed with back or an outside tap. Accepting applies the forced
         * mode and enqueues a login request. Declining writes the forced-mode key from the
         * application scope, so the write finishes even if the dialog goes away.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
        {
            isCancelable = false

            val activity = (requireActivity() as LogiAppsFragmentActivity)

            val trackingModeInt = requireArguments().getInt("mode")
            // The stored ordinal must map back to a TrackingMode, because the not-null assertion
            // throws otherwise.
            val newTrackingMode = TrackingMode.get(trackingModeInt)!!

            val description = newTrackingMode.getDescription(activity)

            val builder = AlertDialog.Builder(activity)
                    .setTitle(R.string.Change_in_settings)
                    .setMessage(activity.getString(R.string.Change_state_of_tracking_to) + ": " + description)
                    .setPositiveButton(R.string.accept)
                    { _: DialogInterface?, _: Int ->
                        TrackingService.setTrackingMode(activity, newTrackingMode)
                        LoginRequest(activity).enqueue()
                    }
                    .setNegativeButton(R.string.decline) { _: DialogInterface?, _: Int ->
                        (this@ChangeSettingsDialog.requireContext().applicationContext as LogiAppsApplicationBase)
                            .let {

                                it.applicationScope.launch {
                                    it.dataStore.edit {

                                        it[Constants.FORCED_TRACKING_MODE] = ""
                                    }
                                }
                            }
                    }

            return builder.create()
        }

        companion object
        {
            // The mode is passed by its ordinal, which onCreateDialog reads back through
            // TrackingMode.get.
            fun build(mode: TrackingMode): DialogFragment
            {
                val args = Bundle()
                args.putInt("mode", mode.ordinal)

                val dialog = ChangeSettingsDialog()
                dialog.arguments = args

                return dialog
            }
        }
    }

    companion object
    {
        // Bundle keys for the pending request ids and the waiting logout scope kept across
        // recreation.
        private const val PENDING_REQUEST_IDS = "PENDING_REQUEST_IDS"

        private const val LOGOUT_TARGET = "logout_target"

        private const val SLEEP_TIME = 1000

        private const val TAG = "fragmentActivity"
    }
}
