/*
 * Shows a countdown for a pending start, stop or device event and lets the user cancel it, confirm
 * it now or pick another work type. While resumed, the activity binds to SerialService, observes
 * the binder's countdown, shows it as minutes and seconds and closes its task when it reaches
 * zero. handleIntent reads the status, work type name and cancel flag from each launching intent,
 * sets the matching title and icon, and wires the buttons to the binder. The binder is null while
 * the activity is unbound, and button presses then do nothing.
 */
package com.welnevik.logiapps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.asLiveData
import com.welnevik.logiapps.application.DetectionStatus
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.databinding.StartStopCountdownBinding
import com.welnevik.logiapps.fragments.WorkTypeChooserFragment
import com.welnevik.logiapps.startstop.SerialService
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Small activity that shows a countdown for a detected start, stop or device event.
 * The work type can also be changed or the pending change cancelled here.
 */
class StartStopActivity: LogiAppsFragmentActivity() {
    val TAG = "startStop"
    private val viewModel: WorkHourViewModel by viewModels()
    private val repo by lazy { WorkHourRepository(this) }
    lateinit var binding: StartStopCountdownBinding
    val handler = Handler(Looper.getMainLooper())

    /**
     * Chooser overlay added over activity_frame. A back press removes only this fragment, and a
     * selection is passed to the service binder.
     */
    class TypeChooserFragment : WorkTypeChooserFragment() {
        override val caption: String
            get() = ""
        override val filterByMotionState = true

        private val backPressedCallback =
            object : OnBackPressedCallback(true /* enable */) {
                override fun handleOnBackPressed() {
                    Log.d(TAG, "on back pressed")
                    parentFragmentManager
                        .beginTransaction()
                        .remove(this@TypeChooserFragment)
                        .commit()
                }
            }
        // Each onCreateView registers the callback again, so removing it here keeps at most one
        // registration alive.
        override fun onDestroyView() {
            backPressedCallback.remove()
            super.onDestroyView()
        }
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The dispatcher calls the most recently added enabled callback first, so this one
            // takes precedence over the activity's own callback from onCreate.
            activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        // If the service is not bound at that moment, the selection is dropped.
        override fun onSelect(item: WorkType) {
            (activity as? StartStopActivity)?.binder?.setWorkType(item)
        }
    }

    override fun queryPIN() = false
    override fun showMessageIcon() = false
    override fun showWorkHourCounter() = false

    /**
     * Set on connect and cleared on disconnect. Every use goes through a safe call.
     */
    var binder: SerialService.LocalBinder? = null
    val serviceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                binder = service as SerialService.LocalBinder
                // The pattern formats a time of day, not a duration, so a Duration of 95 seconds
                // becomes 00:01:35 and shows as "1:35". Any hours are left out.
                val formatter = DateTimeFormatter.ofPattern("m:ss")
                // The observer is tied to this activity's lifecycle. It is added on every connect
                // and removed in onPause.
                binder?.getCountDown()?.observe(this@StartStopActivity) {
                    if(it == null) return@observe
                    // Zero means the countdown has run out. finishAndRemoveTask closes the
                    // activity and also drops its task from recents.
                    if(it.isZero) {
                        finishAndRemoveTask()
                    } else {
                        val countDown = LocalTime.MIDNIGHT.plus(it)
                        binding.countDown.text = formatter.format(countDown)
                    }
                }
            }
            override fun onServiceDisconnected(className: ComponentName) {
                binder = null
            }
        }
    override fun onResume() {
        super.onResume()
        val service = Intent(this, SerialService::class.java)
        // On API 34 and later, this extra flag lets the bound service start activities while this
        // app is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bindService(service, serviceConnection, Context.BIND_ALLOW_ACTIVITY_STARTS or Context.BIND_AUTO_CREATE)
        } else {
            bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }
    override fun onPause() {
        super.onPause()
        // Bound again in onResume; its countdown observer is added again on connecting.
        binder?.getCountDown()?.removeObservers(this)
        // Pairs with the bind in onResume, so each resume/pause cycle holds exactly one binding.
        unbindService(serviceConnection)
    }
    fun handleIntent(intent: Intent, fromSavedState: Boolean) {
        if(intent.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
            // A USB device was attached: let the serial service handle it
            SerialService.updateSerialService(this)
            // fromSavedState is true for restored instances and for onNewIntent. In those cases
            // the activity stays open.
            if(!fromSavedState)
                finish()
            return
        }

        // Assigned before the early return below, so the chooser's list is set even for an intent
        // without a work type name.
        viewModel.workTypes = repo.queryWorkTypes().asLiveData()
        // Without a work type name the layout is left as it was.
        val workTypeSummary = intent.getStringExtra("work_type_name") ?: return
        val allowCancel = intent.getBooleanExtra("allow_cancel", false)

        // A missing status extra makes this cast throw.
        val detectionStatus = intent.getSerializableExtra("status") as DetectionStatus
        val event = detectionStatus.event

        // All icons are hidden first, so an intent arriving through onNewIntent does not leave an
        // earlier icon showing.
        binding.start.visibility = View.GONE
        binding.stop.visibility = View.GONE
        binding.lowBattery.visibility = View.GONE
        binding.disconnected.visibility = View.GONE

        // Any other status keeps the previous title and shows no icon.
        when (detectionStatus) {
            DetectionStatus.MOVING -> {
                binding.eventTitle.text = getStringLocal(R.string.In_motion)
                binding.start.visibility = View.VISIBLE
            }

            DetectionStatus.STOPPED -> {
                binding.eventTitle.text = getStringLocal(R.string.Stopped)
                binding.stop.visibility = View.VISIBLE
            }

            DetectionStatus.LOW_BATTERY -> {
                binding.eventTitle.text = getStringLocal(R.string.Battery_low)
                binding.lowBattery.visibility = View.VISIBLE
            }

            DetectionStatus.DISCONNECTED -> {
                binding.eventTitle.text = getStringLocal(R.string.No_connection)
                binding.disconnected.visibility = View.VISIBLE
            }

            else -> {}
        }

        binding.workType.text = workTypeSummary
        binding.workTypeCard.setOnClickListener {
            val fm = this.supportFragmentManager
            // This guard prevents a second add while the chooser is attached. A fragment found by
            // tag but not added is reused.
            if (fm.findFragmentByTag("work_type_chooser_fragment")?.isAdded == true) return@setOnClickListener
            (fm
                .findFragmentByTag("work_type_chooser_fragment") as TypeChooserFragment?
                ?: TypeChooserFragment())
                    .let {
                        fm.beginTransaction()
                            .add(R.id.activity_frame, it, "work_type_chooser_fragment")
                            .commit()
                    }
        }

        binding.buttonCancel.setOnClickListener {
            binder?.cancel()
        }
        // setOnClickListener makes the view clickable, so this flag must be set after it.
        binding.buttonCancel.isClickable = allowCancel
        // Enabled cancel is tinted red at full opacity. Disabled cancel uses the disabled text
        // color at alpha 100 of 255.
        if(allowCancel) {
            val color = ContextCompat.getColor(this, R.color.red)
            ImageViewCompat.setImageTintList(binding.buttonCancel, ColorStateList.valueOf(color))
            binding.buttonCancel.imageAlpha = 255
        } else {
            val color = ContextCompat.getColor(this, R.color.text_color_disabled)
            ImageViewCompat.setImageTintList(binding.buttonCancel, ColorStateList.valueOf(color))
            binding.buttonCancel.imageAlpha = 100
        }
        binding.buttonOk.setOnClickListener {
            binder?.changeNow()
        }
    }
    /**
     * Passing true keeps the activity open when a USB attach arrives while it is already running.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it, true) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StartStopCountdownBinding.inflate(layoutInflater)
        setContentView(binding)
        this.onBackPressedDispatcher.addCallback(backPressedCallback)
        // The window flags are set only below API 27.
        if(android.os.Build.VERSION.SDK_INT  < android.os.Build.VERSION_CODES.O_MR1){
            this.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        // A non-null savedInstanceState means the activity is being recreated rather than freshly
        // launched.
        handleIntent(this.intent, savedInstanceState != null)
    }

    /**
     * This callback consumes the back press with only a log entry, so back does not close the
     * countdown. It is initialized at construction, before onCreate registers it.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true /* enable */) {
            override fun handleOnBackPressed() {
                Log.d(TAG, "on back pressed")
            }
        }

}
