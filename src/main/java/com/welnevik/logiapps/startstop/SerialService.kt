/*
 * Reads a USB serial stream, turns it into speed readings, and uses them to schedule delayed
 * changes of the current work type. Bytes arrive in onNewData and collect in a buffer. tryParse
 * cuts whole messages off the front of that buffer, and handleSpeed maps each speed and the
 * battery state to a DetectionStatus. handleEvent then decides whether to schedule a change, start
 * a countdown thread and open StartStopActivity. A start command without a "status" extra sets up
 * the foreground notification, the receivers and the USB connection. A start command with that
 * extra, whether from the alarm or from elsewhere, goes straight to handleEvent. Buffer parsing
 * and status handling share the companion lock, and handleEvent and the timer share the service
 * monitor.
 */
package com.welnevik.logiapps.startstop

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.google.gson.JsonObject
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.StartStopActivity
import com.welnevik.logiapps.application.AplicomParser
import com.welnevik.logiapps.application.DData
import com.welnevik.logiapps.application.DParser
import com.welnevik.logiapps.application.DetectionStatus
import com.welnevik.logiapps.application.FData
import com.welnevik.logiapps.application.FParser
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.notification.BackgroundNotificationChannel
import com.welnevik.logiapps.notification.LogiappsNotificationChannel
import com.welnevik.logiapps.request.Code
import com.welnevik.logiapps.request.DebugLogRequest
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.UsbDeviceFilter
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter

import java.io.IOException
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A lifecycle-aware service that is also the listener the serial I/O manager calls with incoming
 * bytes.
 */
class SerialService: LifecycleService(), SerialInputOutputManager.Listener {

    /**
     * Restarts this service with a DISCONNECTED status. Every START_MOVING event re-arms it, and
     * any other event cancels it, so it fires only after connectionLostDelay passes with no
     * further events.
     */
    private lateinit var alarmIntent: PendingIntent
    /**
     * Read once in onCreate. It decides which parsed message type supplies the speed in tryParse.
     */
    private lateinit var source: StartStopSource

    private var usbIoManager: SerialInputOutputManager? = null
    private lateinit var alarmManager: AlarmManager
    private var usbConnection: UsbDeviceConnection? = null
    private var usbSerialPort: UsbSerialPort? = null
    /**
     * Receivers are registered only on the start path without a status, so this guards the
     * unregister call in onDestroy.
     */
    private var receiverRegistered = false
    private lateinit var counter: WorkHourCounter

    /**
     * This and pendingTimestamp are set together when a change is scheduled and cleared together
     * in cancelChange. changeNow and setWorkType return early while they are null.
     */
    private var pendingWorkType: WorkType? = null
    private var pendingTimestamp: Instant? = null

    /**
     * Acquired in onCreate and released in onDestroy, so the CPU keeps processing serial data
     * while the screen is off.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private val WAKE_LOCK_TAG = "LogiApps:serialService"

    /**
     * Holds the countdown for the latest scheduled change. handleEvent replaces it, and the thread
     * clears it when it ends.
     */
    private var timer: CountDownThread? = null

    //debugging data
    private var debugDataTimestamp: ZonedDateTime? = null
    private var parsedDataTimestamp: ZonedDateTime? = null
    private var realizationTimestamp: Instant? = null
    private var debugSpeed: Int? = null
    /**
     * Added to every speed parsed in tryParse before the threshold check. It is set through the
     * binder's debugEvent(Short).
     */
    private var debugDelta: Short = 0

    /**
     * Bytes received but not yet parsed. onNewData appends to it under the companion lock, and
     * tryParse trims it.
     */
    private var buffer = ByteArray(0)
    /**
     * Replaced by the database observer. Until the first emission it is empty, so handleEvent
     * finds no default type and changes nothing.
     */
    private var workTypes: List<WorkType> = ArrayList()

    private val binder = LocalBinder()

    /**
     * START_MOVING changes only when there is no current type or it has discardOnStart.
     * STOP_MOVING changes only when a current type exists with discardOnStop. Any other event
     * makes both clauses true. For example, STOP_MOVING with a null type returns false.
     */
    fun shouldChange(eventType: MotionEvent, type: WorkType?) =
        (eventType != MotionEvent.START_MOVING || type == null || type.discardOnStart)
            && (eventType != MotionEvent.STOP_MOVING || type != null && type.discardOnStop)

    /**
     * A single receiver serves all five registered actions, told apart by the intent action.
     */
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (INTENT_ACTION_GRANT_USB == intent.action) {
                val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                connect(granted)
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED == intent.action) {
                val detached = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                val attached = usbSerialPort?.driver?.device
                // A detach event for some other device is ignored. If either device is unknown,
                // the event is treated as ours.
                if (detached != null && attached != null && detached != attached) return
                // Clearing the connection lets stopIfNeeded stop the service once the DISCONNECTED
                // event is handled.
                usbConnection = null
                handleEvent(DetectionStatus.DISCONNECTED)
            } else if (Intent.ACTION_POWER_CONNECTED == intent.action) {
                isCharging = true
            } else if (Intent.ACTION_POWER_DISCONNECTED == intent.action) {
                isCharging = false
            } else if (Intent.ACTION_SHUTDOWN == intent.action) {
                // On shutdown, any pending change is applied at once with its original detection
                // time.
                changeNow()
            }
        }
    }


    /**
     * Registering a null receiver for the sticky battery broadcast returns the last battery intent
     * without keeping a registration. Level 40 with scale 100 gives 0.4.
     */
    private fun updateBatteryStatus() {
        val intent: Intent? = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        intent?.let {
            val status: Int = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

            val level: Int = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            batteryLevel = level / scale.toFloat()
        }
    }

    /**
     * A battery at 0.4 that is not charging fails this check, and handleSpeed reports LOW_BATTERY
     * instead of motion.
     */
    private fun isSufficientCharge(): Boolean {
        return isCharging || batteryLevel > 0.5f
    }

    override fun onCreate() {
        super.onCreate()
        alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val intent = Intent(this, SerialService::class.java)
        intent.putExtra("status", DetectionStatus.DISCONNECTED)
        // Built once per service instance. FLAG_CANCEL_CURRENT replaces an earlier intent with the
        // same request code, so the alarm set and cancel calls target this one.
        alarmIntent = PendingIntent.getService(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )
        counter = WorkHourCounter.getInstance(this)
        val repository = WorkHourRepository(this)

        // The observer is bound to the service lifecycle and stops when the service is destroyed.
        repository.queryWorkTypes().asLiveData().observe(this) {
            workTypes = it
        }
        // Read only at creation, so a new limit takes effect after the service is recreated.
        speedLimit = Property.movingSpeedLimit.getInt(this)

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        // Avoids acquiring a second lock when a held one already exists.
        if (wakeLock == null || wakeLock?.isHeld == false) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG)
            wakeLock?.acquire()
        }

        source = Property.automaticCounterStopsSource.getEnum(this)

    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    /**
     * A "status" extra means an event delivery, for example from the alarm. A missing extra or a
     * null intent after a sticky restart runs the full setup instead.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Taking the same lock as onNewData stops an event delivered here from interleaving with
        // buffer parsing.
        lock.withLock {
            val status = intent?.extras?.getSerializable("status") as? DetectionStatus
            if (status != null) {
                // Asks for the battery optimization exemption on every status delivery until it is
                // granted.
                if (!checkBatteryOptimization(this)) {
                    askIgnoreBatteryOptimizations(this)
                }

                handleEvent(status)

            } else {

                updateBatteryStatus()
                notificationChannel = BackgroundNotificationChannel(this)
                val notificationBuilder = NotificationCompat.Builder(this, notificationChannel!!.channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.location_notification)
                    .setContentTitle(getString(R.string.notification_title))
                    .setContentText(getString(R.string.Motion_detection_running))


                this.notificationBuilder = notificationBuilder
                val notification = notificationBuilder.build()
                // The service must enter the foreground soon after startForegroundService, which
                // updateSerialService uses.
                startForeground(Constants.SERIAL_NOTIFICATION_ID, notification)

                // Only this package's own permission PendingIntent sends this action, so the
                // receiver is not exported.
                ContextCompat.registerReceiver(
                    this,
                    broadcastReceiver,
                    IntentFilter(INTENT_ACTION_GRANT_USB),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )

                ContextCompat.registerReceiver(
                    this,
                    broadcastReceiver,
                    IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED),
                    ContextCompat.RECEIVER_EXPORTED
                )

                val filter = IntentFilter(Intent.ACTION_POWER_CONNECTED)
                ContextCompat.registerReceiver(
                    this,
                    broadcastReceiver,
                    filter,
                    ContextCompat.RECEIVER_EXPORTED
                )
                val filter2 = IntentFilter(Intent.ACTION_POWER_DISCONNECTED)
                ContextCompat.registerReceiver(
                    this,
                    broadcastReceiver,
                    filter2,
                    ContextCompat.RECEIVER_EXPORTED
                )
                val filter3 = IntentFilter(Intent.ACTION_SHUTDOWN)
                ContextCompat.registerReceiver(
                    this,
                    broadcastReceiver,
                    filter3,
                    ContextCompat.RECEIVER_EXPORTED
                )


                // Marks that onDestroy must unregister the receiver.
                receiverRegistered = true

                // Connects only when there is no open connection. The permission callback
                // continues the connection through connect.
                if(!FAKE_SERIAL && usbConnection == null) {
                    connect(null)
                }
            }
        }
        // Lets the system recreate the service after it is killed. The restart arrives with a null
        // intent and takes the setup path.
        return START_STICKY
    }


    /**
     * Stops the I/O manager before closing the port and the connection. A close failure is ignored
     * so teardown can go on.
     */
    override fun onDestroy() {
        usbIoManager?.stop()
        try {
            usbSerialPort?.close()
        } catch (e: IOException) {
        }
        usbConnection?.close()
        if (receiverRegistered) unregisterReceiver(broadcastReceiver)


        wakeLock?.release()
        wakeLock = null

        // Reports a DISCONNECTED event as the service goes away, which cancels the alarm.
        handleEvent(DetectionStatus.DISCONNECTED)
        super.onDestroy()
    }

    /**
     * A null argument means a first attempt, and a non-null one is the answer from the permission
     * dialog. Only the first attempt may request permission, so a denial is logged rather than
     * asked again.
     */
    fun connect(permissionGranted: Boolean?) {
        val device =
            UsbDeviceFilter.getMatchingHostDevices(this, R.xml.device_filter).firstOrNull()
        // With no matching device or no driver for it, there is nothing to read, and the service
        // stops itself.
        if (device == null) {
            stopSelf()
            return
        }
        val driver = UsbSerialProber.getDefaultProber().probeDevice(device)
        if (driver == null) {
            stopSelf()
            return
        }

        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        usbConnection = usbManager.openDevice(driver.device)

        // Permission is asked only when opening failed, on a first attempt, and without
        // permission. The result comes back to broadcastReceiver and calls connect with a non-null
        // argument.
        if (usbConnection == null && permissionGranted == null && !usbManager.hasPermission(driver.device)) {

            val intent = Intent(INTENT_ACTION_GRANT_USB)
            // An explicit package lets the broadcast reach the receiver registered as not
            // exported.
            intent.setPackage(packageName)

          val  usbPermissionIntent = PendingIntent.getBroadcast(
             this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )

            usbManager.requestPermission(driver.device, usbPermissionIntent)
            return
        }
        if (usbConnection == null) {

            if (!usbManager.hasPermission(driver.device)) {
                Log.e(TAG, "connection failed: permission denied")
            } else {
                Log.e(TAG, "connection failed: open failed")

            }
            return
        }

        // A port count other than one is reported, and the first port is still used.
        if (driver.ports.size != 1) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("ports", driver.ports.size)
            DebugLogRequest(
                applicationContext,
                Code.USB_EXCEPTION,
                null,
                jsonObject
            ).enqueue()
        }
        val usbSerialPort = driver.ports[0]
        try {
            usbSerialPort?.open(usbConnection)
            this.usbSerialPort = usbSerialPort

            try {
                // Sets 115200 baud, 8 data bits, 1 stop bit and no parity. A driver that rejects
                // this is logged, and reading goes on.
                usbSerialPort?.setParameters(115200, 8, 1, UsbSerialPort.PARITY_NONE)
            } catch (e: UnsupportedOperationException) {
                Log.e(TAG,"unsupported parameters")
            }

            // The manager reads on its own thread and calls onNewData with each chunk it reads.
            usbIoManager = SerialInputOutputManager(usbSerialPort, this)

            usbIoManager?.start()
        } catch (e: Exception) {

            DebugLogRequest(
                applicationContext,
                Code.USB_EXCEPTION,
                Util.getStackTrace(e),
                null
            ).enqueue()
            // Any failure while opening or starting leaves no connection, so the next stopIfNeeded
            // call stops the service.
            usbConnection?.close()
            usbConnection = null
                Log.e(TAG,"connection failed: " + e.message)

        }
    }

    /**
     * Synchronized on the service, which CountDownThread.cancel also uses when it clears the
     * timer. The steps are: find the current and default types, re-arm or cancel the alarm, pick a
     * grace delay, then schedule or cancel a change on each transition.
     */
    fun handleEvent(detectionStatus: DetectionStatus) {
        synchronized(this) {
            val event = detectionStatus.event
            val currentType =
                workTypes.filter { it.workTypeId == counter.currentEntry?.workTypeId }.singleOrNull()
            Log.d(
                TAG,
                "event $detectionStatus current type ${currentType?.name} while moving ${currentType?.whileMoving} while stopped ${currentType?.whileStopped}"
            )
            val time = TimeManager.currentInstant()
            val defaultType: WorkType?
            val cancellable =
                if (event == MotionEvent.START_MOVING) {
                    defaultType = workTypes.filter { it.movingDefault }.singleOrNull()
                    (currentType?.whileMoving ?: true).also {
                        // Re-armed on every moving event, so the alarm fires only when moving
                        // events stop for connectionLostDelay.
                        alarmManager.setAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + connectionLostDelay,
                            alarmIntent
                        )
                    }
                } else {
                    defaultType = workTypes.filter { it.stoppedDefault }.singleOrNull()
                    (currentType?.whileStopped ?: true).also {
                        alarmManager.cancel(alarmIntent)
                    }
                }
            // Without exactly one default type for this event nothing is scheduled, and the
            // service may stop if disconnected.
            val type = defaultType ?: return stopIfNeeded()

            // The grace period in seconds comes from the start or the stop setting, depending on
            // the event.
            val delay =
                if (event == MotionEvent.START_MOVING)
                    java.time.Duration.of(
                        Property.automaticStartGracePeriod.getLong(this),
                        ChronoUnit.SECONDS
                    )
                else
                    java.time.Duration.of(
                        Property.automaticStopGracePeriod.getLong(this),
                        ChronoUnit.SECONDS
                    )

            // With driverId 0 no change is scheduled.
            if (Property.driverId.getInt(this) == 0) {
                stopIfNeeded()
                return
            }


            // Repeated identical events are ignored, so only a transition schedules or cancels a
            // change. The last event is kept on MotionEvent, not in the service.
            if(MotionEvent.latestEvent == event) {
                //ignore
                stopIfNeeded()

            }
            else {
                MotionEvent.latestEvent = event

                val intent = Intent(this, StartStopActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                if (shouldChange(event, currentType)) {
                    // The detection time is kept, so changeNow or setWorkType records the change
                    // as of when it was detected.
                    pendingWorkType = type
                    pendingTimestamp = time
                    // Cancels any earlier countdown. For a 30-second grace period the new one
                    // counts down to time plus 30 seconds.
                    timer?.cancel()

                    val zero = time.plus(delay)
                    timer = CountDownThread(zero)
                    timer!!.start()
                    intent.putExtra("work_type_name", type.name)
                    intent.putExtra("allow_cancel", cancellable)
                    intent.putExtra("status", detectionStatus)
                    // The activity shows the target type, offers cancel only when cancellable, and
                    // receives the triggering status.
                    startActivity(intent)
                    // Hands the same type and delay to the counter as a delayed change.
                    counter.setDelayedChange(type, delay.toMillis())
                } else {
                    // A transition that should not change the type clears any change still pending
                    // from the opposite transition.
                    cancelChange()
                }
            }
        }
    }

    /**
     * Consumes at most one message from the front of the buffer and turns it into a speed for
     * handleSpeed.
     */
    fun tryParse() {

        if(buffer.isEmpty())
            return
        // the first byte identifies the protocol of the message
        val aplicomParser: AplicomParser = when (buffer[0]) {
            F_PROTOCOL_IDENTIFIER -> FParser(buffer)
            D_PROTOCOL_IDENTIFIER -> DParser(buffer)
            else -> {
                // An unknown first byte discards the whole buffer, including any whole messages
                // that follow.
                this.buffer = ByteArray(0)
                return
            }
        }

        // A null result leaves the buffer as it is, so a partial message waits for more bytes.
        // Each call consumes at most one message; remaining bytes are parsed by the next
        // call.
        val data = aplicomParser.parse() ?: return
        parsedDataTimestamp = ZonedDateTime.now()

        val bufferLength = this.buffer.size
        val data_length = aplicomParser.totalLen
        // Drops the consumed bytes. A 50-byte buffer with totalLen 20 leaves 30 bytes for the next
        // call.
        this.buffer = this.buffer.copyOfRange(data_length, this.buffer.size)

        var speed: Number? = null


        // Only the message type that matches the configured source gives a speed. Any other
        // combination is parsed, consumed and ignored.
        if (data is FData && source == StartStopSource.CAN_SERIAL) {
            speed = data.wheelBasedSpeed?.toInt()
            debugSpeed = speed
            speed = data.wheelBasedSpeed
        } else if (data is DData && source == StartStopSource.GPS_SERIAL) {
            speed = data.speed?.toInt()
            debugSpeed = speed
            speed = data.speed
        }
        if (speed != null) {
            // The speed is converted to Short, debugDelta is added, and the Int sum is narrowed to
            // Short again. For example, 30 with a delta of 5 gives 35.
            handleSpeed(((speed.toShort() + debugDelta).toShort()))
        }

    }

    /**
     * Takes the digits after the first "SPD:" in the line, so "A SPD:42" gives 42. A value beyond
     * the Short range makes toShort throw NumberFormatException.
     */
    fun parseLine(line: String) {

        Regex("""SPD:(\d+)""").find(line)?.let {
            val spd = (it.groupValues[1]).toShort()
            handleSpeed(spd)
        }
    }

    private var isCharging = false

    /**
     * Counts speed samples between battery refreshes.
     */
    private var eventCount = 0

    /**
     * Holds 5 until onCreate loads the configured limit.
     */
    private var speedLimit = 5
    /**
     * Starts at full, so the charge counts as sufficient until the first refresh.
     */
    private var batteryLevel = 1f

    /**
     * The battery status is refreshed on every tenth sample. A speed equal to the limit counts as
     * stopped: with a limit of 5, a speed of 5 gives STOPPED and 6 gives MOVING.
     */
    fun handleSpeed(speed:Short) {
        eventCount++

        if (eventCount % batteryUpdateInterval == 0) {
            updateBatteryStatus()
            eventCount = 0
        }


        if (!isSufficientCharge()) {
            handleEvent(DetectionStatus.LOW_BATTERY)
        } else {
            if (speed > speedLimit) {
                handleEvent(DetectionStatus.MOVING)
            } else {
                handleEvent(DetectionStatus.STOPPED)
            }
        }
    }

    /**
     * Stops the service when there is no USB connection, unless simulated serial input is enabled.
     */
    fun stopIfNeeded() {
        if(FAKE_SERIAL) return
        if(usbConnection == null)
            stopSelf()
    }

    /**
     * Clears every trace of a pending change. Posting zero tells countdown observers that nothing
     * is pending.
     */
    fun cancelChange() {
        pendingTimestamp = null
        pendingWorkType = null
        realizationTimestamp = null
        counter.cancelDelayedChange()
        timer?.cancel()

        countDown.postValue(java.time.Duration.ZERO)

        stopIfNeeded()
    }

    /**
     * Applies the pending type with its original detection timestamp. cancelChange runs first, so
     * the timer and the counter's delayed change are already gone.
     */
    fun changeNow() {
        val pendingType = pendingWorkType ?: return
        val timestamp = pendingTimestamp ?: return
        cancelChange()
        counter.set(
            pendingType, null, null,
            null, null, null, null, timestamp.toEpochMilli()
        )
    }

    /**
     * Applies a type chosen in place of the pending one, keeping the pending detection time. It
     * does nothing when no change is pending.
     */
    fun setWorkType(workType: WorkType) {
        val timestamp = pendingTimestamp ?: return
        cancelChange()
        counter.set(workType, null, null, null, null, null, null, timestamp.toEpochMilli())

    }

    /**
     * Appends the chunk, then parses until the buffer is empty or a pass consumes nothing. A
     * trailing partial message stays for the next chunk.
     */
    override fun onNewData(data: ByteArray?) {
        if (data != null) {
            debugDataTimestamp = ZonedDateTime.now()

            lock.withLock {
                this.buffer += data

                do {
                    val before = this.buffer.size
                    tryParse()
                } while (this.buffer.isNotEmpty() && this.buffer.size < before)
            }

        }
    }

    override fun onRunError(e: Exception?) {
    }

    /**
     * Remaining time to the pending change. The countdown thread updates it, hence postValue.
     */
    private val countDown = MutableLiveData<java.time.Duration>()


    private lateinit var notificationBuilder: NotificationCompat.Builder
    private var notificationChannel: LogiappsNotificationChannel? = null


    /**
     * Posts the remaining time once per second until zero is reached or the thread is cancelled.
     */
    inner class CountDownThread(val zero: Instant) :
        Thread() {
        private val SLEEP_TIME = 1000L

        private var terminated = false

        override fun run() {
            while (!terminated) {
                val now = TimeManager.currentInstant()
                val delay = java.time.Duration.between(now, zero)
                // Duration.seconds rounds down, so with 0.6 s left it posts ZERO and ends.
                if (delay.seconds > 0L) {
                    countDown.postValue(delay)
                } else {
                    countDown.postValue(java.time.Duration.ZERO)
                    cancel()
                }

                try {
                    sleep(SLEEP_TIME)
                } catch (e: InterruptedException) {
                    // An interrupt ends the loop the same way as reaching zero.
                    cancel()
                }
            }
        }

        /**
         * Clears timer only while it still points at this thread, so an older thread that ends
         * never clears a newer countdown.
         */
        fun cancel() {
            terminated = true
            synchronized(this@SerialService) {
                if (timer === this) timer = null
            }
        }
    }

    /**
     * Gives components bound to this service the countdown and control over the pending change.
     */
    inner class LocalBinder : Binder() {
        fun getCountDown() = this@SerialService.countDown

        fun cancel() {
            cancelChange()
        }

        fun changeNow() {
            this@SerialService.changeNow()
        }

        fun setWorkType(workType: WorkType) {
            this@SerialService.setWorkType(workType)
        }

        /**
         * Sets the offset added to each parsed speed.
         */
        fun debugEvent(delta: Short){
            this@SerialService.debugDelta = delta
        }
        /**
         * Feeds bytes through the same path as serial input.
         */
        fun debugEvent(data: ByteArray) {
            this@SerialService.onNewData(data)
        }

    }

    companion object {


        /**
         * When true, stopIfNeeded never stops the service and onStartCommand never opens USB.
         */
        val FAKE_SERIAL: Boolean = false // Setting to True enables motion detection via serial port simulated data,  turn off calls to serialservice


        /**
         * Runs the service in the foreground for any configured source other than UNKNOWN, and
         * stops it otherwise.
         */
        fun updateSerialService(context: Context) {
            val intent = Intent(context, SerialService::class.java)
            if(Property.automaticCounterStopsSource.getEnum(context) != StartStopSource.UNKNOWN) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.stopService(Intent(context, SerialService::class.java))
            }
        }

        fun checkBatteryOptimization(context: Context): Boolean {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return pm.isIgnoringBatteryOptimizations(context.packageName)
        }

        /**
         * Opens the system dialog that asks to exempt this package from battery optimizations.
         */
        fun askIgnoreBatteryOptimizations(context: Context) {

            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:" + context.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        val TAG: String = "serialService"
        /**
         * Guards buffer parsing and status handling, which run on different threads.
         */
        val lock = ReentrantLock()

        /**
         * The number of speed samples between battery refreshes.
         */
        private const val batteryUpdateInterval = 10
        private const val F_PROTOCOL_IDENTIFIER: Byte = 70
        private const val D_PROTOCOL_IDENTIFIER: Byte = 68
        /**
         * Sixty seconds in milliseconds.
         */
        private const val connectionLostDelay = 60 * 1000
    }

    /**
     * Action of the USB permission result broadcast, sent only to this package.
     */
    private val INTENT_ACTION_GRANT_USB = "logiapps_grant_usb"



}
