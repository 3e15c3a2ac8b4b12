/*
 * Tracks the single active work entry and turns each work-type change or stop into a stored
 * WorkHour plus a remote work-type-change request. Work entries come from the repository as a
 * flow; the one active entry feeds the derived work type and note flows, while shift, project,
 * country, work class and forced-change settings live in the counter state store. A background
 * loop in counterScope applies a due forced change and ticks bound observers once per second.
 * set() runs doSet, which closes the previous entry through saveWorkHour, activates the new one,
 * schedules its notification alarm and rewrites the forcing settings; stopWork closes the entry
 * and clears forcing. A stop stays pending through savePending and pendingChangeRequest, which
 * broadcasts clear, and WORK_HOUR_COUNTER_STOPPED is sent once both are clear.
 */
package com.welnevik.logiapps.utilities

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Criteria
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.room.withTransaction
import com.google.gson.Gson
import com.welnevik.logiapps.ChangeWorkTypeAlarmReceiver
import com.welnevik.logiapps.CounterAlarmReceiver
import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.WorkHourLocationReceiver
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.application.WorkTypeBase
import com.welnevik.logiapps.counterStateStore
import com.welnevik.logiapps.database.ForcingSettings
import com.welnevik.logiapps.database.WorkHourDataSource
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.database.getCountry
import com.welnevik.logiapps.database.getForcingSettings
import com.welnevik.logiapps.database.getProjectNumber
import com.welnevik.logiapps.database.getShift
import com.welnevik.logiapps.database.getWorkClass
import com.welnevik.logiapps.database.setCountry
import com.welnevik.logiapps.database.setForcingSettings
import com.welnevik.logiapps.database.setProjectNumber
import com.welnevik.logiapps.database.setShift
import com.welnevik.logiapps.database.setWorkClass
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateCurrentWorkTypeRequest
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Normally obtained through getInstance; each construction registers two broadcast receivers on
 * the application context and starts its own tick loop.
 */
class WorkHourCounter(context: Context) {
    val gson: Gson = Util.gsonLower
    internal val ctx: Context = context.applicationContext
    /**
     * The application context must be a LogiAppsApplicationBase, otherwise this cast throws
     * ClassCastException during construction.
     */
    private val application = ctx as LogiAppsApplicationBase
    private val stateStore = application.counterStateStore
    /**
     * With a SupervisorJob, a failing child coroutine such as one save does not cancel the others,
     * including the endless tick loop.
     */
    private val counterScope = CoroutineScope(SupervisorJob())
    internal val repo = WorkHourRepository(ctx)
    // Observers registered with bind() are ticked once per second by the counter loop
    private val observers = ConcurrentHashMap<Context, () -> Unit>()
    internal val workEntryFlow = repo.queryWorkEntries()
    private val currentEntryFlow = workEntryFlow.map {
        // singleOrNull yields null both when no entry is active and when more than one is, so two
        // active entries read as no current entry.
        it.filter { we -> we.isActive }.singleOrNull()
    }
    /**
     * With no active entry the flow emits a placeholder type with id 0 and an empty name instead
     * of null.
     */
    val workTypeFlow = currentEntryFlow.map { it?.workType ?: WorkTypeBase(0, "") }
    internal var workTypes: Map<Int, WorkType> = mapOf()
    val noteFlow = currentEntryFlow.map { it?.note }
    val countryFlow = stateStore.data.map { it.getCountry() }
    val workClassFlow = stateStore.data.map { it.getWorkClass() }
    val projectNumberFlow = stateStore.data.map { it.getProjectNumber() }
    val shiftFlow = stateStore.data.map { it.getShift() }
    val forcingSettingsFlow = stateStore.data.map { it.getForcingSettings() }
    /**
     * Each of these getters blocks the calling thread with runBlocking until the state store
     * delivers its current value.
     */
    val shiftId: Int get() = runBlocking { stateStore.data.first().shiftId }
    val projectNumberId: Int get() = runBlocking { stateStore.data.first().projectNumberId }
    val workClassId: Int get() = runBlocking { stateStore.data.first().workClassId }
    val currentEntry: WorkEntry? get() = runBlocking { currentEntryFlow.firstOrNull() }
    var note: String?
        get() = currentEntry?.note
        set(note) {
            // Without an active entry the assignment is ignored; otherwise the in-memory entry
            // changes at once and is persisted asynchronously.
            currentEntry?.let {
                it.note = note
                counterScope.launch {
                    repo.saveWorkEntry(it)
                }
            }
        }
    /**
     * Set by stopWork before its coroutine starts and cleared by saveCompleted, either when
     * nothing was stored or when the save broadcast arrives.
     */
    private var savePending = false
    /**
     * Holds the uuid of the most recently enqueued remote request; each new request overwrites it,
     * so only the latest one is awaited.
     */
    private var pendingChangeRequest: String? = null
    private val gpsUtil = GpsUtil.getInstance(context)
    private val alarmManager: AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    enum class ListType {
        FULL,
        COMPACT
    }

    init {
        counterScope.launch {
            // Keeps the id-to-type map current as work types change; doSet, getForcingSettings and
            // setNotificationAlarm read it.
            repo.queryWorkTypes().collect {
                workTypes = it.associateBy { wt -> wt.workTypeId }
            }
        }
        var saveFilter = IntentFilter()
        saveFilter.addAction("com.welnevik.logiapps.WORK_HOURS_SAVED")
        val saveReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast finishes a stop only while one is pending; saves at other times
                // are ignored here.
                if (savePending) saveCompleted()
            }
        }
        // From Android 13 the receiver is registered as not exported, so only this app's own
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(saveReceiver, saveFilter, Context.RECEIVER_NOT_EXPORTED)
        }
        else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            ctx.registerReceiver(saveReceiver, saveFilter)
        }
        saveFilter = IntentFilter()
        saveFilter.addAction("com.welnevik.logiapps.REMOTE_REQUEST_COMPLETE")
        saveFilter.addAction("com.welnevik.logiapps.REMOTE_REQUEST_CANCELLED")
        val stateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val uuid = intent.getStringExtra("uuid")
                // A completion or cancellation for an older request, or one without a uuid, is
                // ignored because the uuid must equal the latest one.
                if ((pendingChangeRequest != null) && (pendingChangeRequest == uuid)) {
                    pendingChangeRequest = null
                    // If a save is still pending, saveCompleted sends the stopped broadcast later,
                    // so it goes out only after both the request and the save are done.
                    if (!savePending) {
                        val resetIntent = Intent("com.welnevik.logiapps.WORK_HOUR_COUNTER_STOPPED")
                        resetIntent.`package` = ctx.packageName
                        ctx.sendBroadcast(resetIntent)
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(stateReceiver, saveFilter, Context.RECEIVER_NOT_EXPORTED)
        }
        else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            ctx.registerReceiver(stateReceiver, saveFilter)
        }

        counterScope.launch {
            // Loads a first snapshot before looping so the forcing check can resolve work types on
            // its first pass.
            workTypes = repo.queryWorkTypes().first().associateBy { wt -> wt.workTypeId }
            while (true) {
                // check counter forcing
                val forcingSettings = forcingSettingsFlow.first()
                // changeAt is compared with TimeManager milliseconds; once reached, the forced
                // type starts with the stored forcing timestamp, or work stops when that type id
                // is not in workTypes. set and stopWork both rewrite the forcing settings, which
                // is what ends a due change.
                forcingSettings.changeAt?.let { changeAt ->
                    if (changeAt.toLong() <= TimeManager.currentTimeMillis()) {
                        workTypes[forcingSettings.workTypeId]?.let { workType ->
                            set(workType = workType, timestamp = forcingSettings.timestamp)
                        } ?: stopWork(false, timestamp = forcingSettings.timestamp)
                    }
                }
                // update tick for observers
                for (o in observers.values) {
                    // A form may have been closed without unbinding its observer; the failure is only logged.
                    try {
                        o.invoke()
                    } catch (e: Exception) {
                        // A message-less exception is logged with an empty string.
                        Log.e("workHourCounter", e.message ?: "")
                    }
                }
                // The one-second period means a forced change can apply up to about a second after
                // its due time.
                delay(1.seconds)
            }
        }
    }

    fun bind(context: Context, tick: () -> Unit) {
        // Observers are keyed by context, so binding again with the same context replaces the
        // earlier tick.
        observers[context] = tick
    }

    fun unbind(context: Context) {
        observers.remove(context)
    }

    /**
     * delay is in milliseconds: a delay of 600000 makes the change due ten minutes after now, and
     * the current time is stored with it.
     */
    fun setDelayedChange(wt: WorkType, delay: Long) {
        counterScope.launch {
            // Remember the pending change until it is applied or cancelled
            val now = TimeManager.currentTimeMillis()
            updateState {
                setForcingSettings(ForcingSettings(wt.workTypeId, now + delay, now))
            }
        }
    }

    /**
     * Builds forcing settings from the type's forceChangeAfter, given in seconds. For example,
     * timestamp 1000000 with forceChangeAfter 90 gives changeAt 1090000. An unknown type or one
     * without forceChangeAfter gives a null changeAt, so the loop never fires.
     */
    internal fun getForcingSettings(workTypeId: Int, timestamp: Long): ForcingSettings {
        var forceWorkTypeId: Int? = null
        var changeAt: Long? = null
        workTypes[workTypeId]?.let { newWorkType ->
            forceWorkTypeId = newWorkType.forceWorkTypeId
            newWorkType.forceChangeAfter?.let { forceChangeAfter ->
                changeAt = timestamp + forceChangeAfter * 1000
            }
        }
        return ForcingSettings(forceWorkTypeId, changeAt, changeAt)
    }

    fun cancelDelayedChange() {
        counterScope.launch {
            // The current work type's own forced change, if any, applies again.
            updateState {
                // With no active entry this uses type 0 and time 0, which normally yields no
                // change time.
                setForcingSettings(getForcingSettings(currentEntry?.workTypeId ?: 0, currentEntry?.ongoingWorkStart ?: 0L))
            }
        }
    }

    fun setLatestMotionEvent(event: MotionEvent) {
        // A scheduled change-type alarm is cancelled even when the counter is not running; the
        // event itself is stored only on an active entry.
        cancelChangeTypeAlarm()
        if (!isRunning) return
        val entry = currentEntry ?: return
        entry.latestEvent = event
        counterScope.launch {
            repo.saveWorkEntry(entry)
        }
    }

    /**
     * FULL lists every non-zero entry and always appends the total row; COMPACT lists only the
     * active non-zero entry and adds the total only when that entry is present, so with nothing
     * active it returns an empty list.
     */
    fun getWorkEntries(listType: ListType): List<WorkEntry> {
        val list: MutableList<WorkEntry> = mutableListOf()
        lateinit var allEntries: List<WorkEntry>
        runBlocking { allEntries = workEntryFlow.first() }
        // The total sums every entry, including zero and inactive ones that COMPACT leaves out of
        // the list.
        val totalTime = allEntries.fold(0L) { total, e -> total + e.totalWorkTime }
        val totalEntry = WorkEntry(WorkTypeBase(0, ctx.getString(R.string.in_total)))
        totalEntry.storedWorkTime = totalTime
        totalEntry.isSummary = true
        val workEntries = mutableListOf<WorkEntry>()
        allEntries.forEach {
            if (!it.isZero() && (it.isActive || (listType == ListType.FULL))) {
                workEntries.add(it)
            }
        }
        list.addAll(workEntries)
        if ((listType == ListType.FULL) || list.isNotEmpty())
            list.add(totalEntry)
        return list
    }

    val isRunning: Boolean get() {
        return currentEntry?.isActive ?: false
    }

    val isStopping: Boolean get() {
        // True from the moment stopWork is called until both the save and the remote request have
        // finished.
        return savePending || (pendingChangeRequest != null)
    }

    private fun saveCompleted() {
        savePending = false
        // While a remote request is still outstanding, the state receiver sends the stopped
        // broadcast instead when that request completes.
        if (pendingChangeRequest == null) {
            // Internal stop complete, inform interested receivers that counter has stopped
            val resetIntent = Intent("com.welnevik.logiapps.WORK_HOUR_COUNTER_STOPPED")
            resetIntent.setPackage(ctx.packageName)
            ctx.sendBroadcast(resetIntent)
        }
    }

    /**
     * Closes the entry at timestamp and returns the time the next entry should start: timestamp
     * when a WorkHour was stored, else the old start, so a too-short segment is merged into the
     * next one. For example, with the default tolerance of "60" seconds, an entry that started 30
     * seconds earlier is not stored.
     */
    private suspend fun saveWorkHour(entry: WorkEntry, timestamp: Long, note: String?): Long {
        val state = stateStore.data.first()
        val startTime = entry.startTime
        val duration = timestamp - startTime
        entry.isActive = false
        // Blank notes are dropped and the rest are joined with a newline, so an empty result
        // becomes an empty string rather than null.
        entry.note = listOfNotNull(
            entry.note?.takeUnless { it.isBlank() }, note?.takeUnless { it.isBlank() }
        ).joinToString("\n")
        // The tolerance preference is stored as a string of seconds and converted to milliseconds.
        val minimum = (PreferenceManager.getDefaultSharedPreferences(ctx)
            .getString(
                "preference_key_work_hour_tolerance", null
            ) ?: "60").toLong() * 1000
        if (duration >= minimum) {
            val workHour = WorkHour(UUID.randomUUID().toString())
            workHour.shift = state.getShift()
            workHour.startTime = Instant.ofEpochMilli(entry.startTime)
            workHour.endTime = Instant.ofEpochMilli(timestamp)
            workHour.workType = WorkType(entry.workTypeId, entry.workTypeName)
            workHour.startTimeZone = entry.startTimeZoneStr
            workHour.endTimeZone = Util.timeZoneString()
            workHour.driverId = Driver.getActiveDriverId(ctx)
            workHour.note = entry.note ?: ""
            // Clearing the note once it has gone into the WorkHour keeps it from being carried
            // into the next entry by doSet.
            entry.note = null
            // The start location is kept only while tracking is enabled; otherwise it is stored
            // empty.
            if (TrackingService.getTrackingModeBlocking(ctx) != TrackingMode.OFF) {
                workHour.setStartLocation(entry.startLocationLat, entry.startLocationLng)
            } else {
                workHour.setStartLocation(null, null)
            }
            workHour.projectNumberId = state.projectNumberId
            workHour.countryId = state.countryId
            workHour.workClass = state.getWorkClass()
            val dataSource = WorkHourDataSource(ctx)
            // The data source is opened just for this insert and closed straight after it.
            dataSource.open()
            dataSource.insertWorkHour(workHour)
            dataSource.close()
            // With tracking and fine-location permission, the server upload waits for a single
            // location fix whose intent carries this work hour's uuid; otherwise the upload starts
            // immediately.
            if ((TrackingService.getTrackingModeBlocking(ctx) != TrackingMode.OFF) && (ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_FINE
                val intent = Intent(WORK_HOUR_LOCATION_UPDATE)
                intent.putExtra("uuid", workHour.uuid)
                gpsUtil.requestSingleUpdate(
                    intent, { WorkHour.saveWorkHoursToServer(ctx) }, WorkHourLocationReceiver()
                )
            } else {
                WorkHour.saveWorkHoursToServer(ctx)
            }
            // Only stored segments add to storedWorkTime, which feeds the totals in
            // getWorkEntries.
            entry.storedWorkTime = entry.storedWorkTime + duration
            return timestamp
        } else {
            // Nothing was stored, so a pending stop is finished now rather than on a save broadcast.
            if (savePending) saveCompleted()
        }
        return startTime
    }

    private fun sendWorkTypeChangeNotification(workTypeId: Int?, timestamp: Long?) {
        // A null work type id marks a stop, and the last argument is true in exactly that case.
        val remoteRequest: RemoteRequest = UpdateCurrentWorkTypeRequest(ctx, workTypeId, timestamp, workTypeId == null)
        pendingChangeRequest = remoteRequest.uuid
        remoteRequest.enqueue()
    }

    /**
     * Every update stamps updatedAt; the block must return the builder, which is why doSet's block
     * ends by returning it.
     */
    internal suspend fun updateState(changeState: suspend CounterState.Builder.() -> CounterState.Builder) {
        stateStore.updateData { it.toBuilder().changeState().setUpdatedAt(TimeManager.currentTimeMillis()).build() }
    }

    fun set(
        workType: WorkTypeBase? = null,
        shift: TimedShift? = null,
        project: ProjectNumber? = null,
        country: AllowanceCountry? = null,
        workClass: WorkClass? = null,
        endingNote: String? = null,
        startingNote: String? = null,
        timestamp: Long? = null) {
        // Returns before the change is applied, so properties read right after the call can still
        // show the previous state.
        counterScope.launch {
            doSet(workType, shift, project, country, workClass, endingNote, startingNote, timestamp)
        }
    }

    private suspend fun doSet(
        workType: WorkTypeBase?,
        shift: TimedShift? = null,
        projectNumber: ProjectNumber? = null,
        country: AllowanceCountry? = null,
        wc: WorkClass? = null,
        endingNote: String? = null,
        startingNote: String? = null,
        startTimestamp: Long? = null
    ) {
        // Any set drops a scheduled change-type alarm.
        cancelChangeTypeAlarm()
        val timestamp = startTimestamp ?: TimeManager.currentTimeMillis()
        val existingEntries = workEntryFlow.first()
        var forcingSettings: ForcingSettings? = null
        val currentEntry = existingEntries.filter { it.isActive }.singleOrNull()
        var startTime = timestamp
        (workType ?: currentEntry?.workType)?.let {
            // Reusing the stored entry for this type lets its storedWorkTime keep accumulating
            // across segments.
            val activeEntry = existingEntries.filter { we -> we.workTypeId == it.workTypeId }
                .singleOrNull()
                    ?: WorkEntry(it)
            // If we already *had* an active work type, record it, and if needed, send it to the server
            currentEntry?.let { current ->
                startTime = saveWorkHour(current, timestamp, endingNote)
            }
            activeEntry.latestEvent = MotionEvent.latestEvent
            activeEntry.startTime = startTime
            activeEntry.startTimeZoneStr = Util.timeZoneString()
            activeEntry.isActive = true
            // The previous note survives only when saveWorkHour stored nothing, since a stored
            // WorkHour takes the note and clears it.
            activeEntry.note = listOfNotNull(
                currentEntry?.note, startingNote?.takeUnless { note -> note.isBlank() }
            ).joinToString("\n")
            // The start location is cleared so a location from an earlier segment is not kept for
            // this one.
            activeEntry.setStartLocation(null, null)
            // Update current location
            if ((TrackingService.getTrackingModeBlocking(ctx) != TrackingMode.OFF)
                && (ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_FINE
                val intent = Intent(WORK_ENTRY_LOCATION_UPDATE)
                gpsUtil.requestSingleUpdate(
                    intent, null, WorkHourLocationReceiver()
                )
            }
            // check if the forced activity changes
            if (currentEntry != null && currentEntry.workTypeId == it.workTypeId) {
                // keep existing ongoingWorkStart
                activeEntry.ongoingWorkStart = currentEntry.ongoingWorkStart
                // A pending change to this same type is replaced by the type's own forced change.
                forcingSettings = getForcingSettings(it.workTypeId, currentEntry.ongoingWorkStart)
            } else {
                activeEntry.ongoingWorkStart = startTime
                forcingSettings = getForcingSettings(it.workTypeId, startTime)
            }
            // The notification alarm is timed from ongoingWorkStart, not from this segment's
            // start.
            setNotificationAlarm(it, activeEntry.ongoingWorkStart)
            // Both entries are saved in one transaction so the entry flow does not emit a state in
            // which both are active.
            repo.db.withTransaction {
                currentEntry?.let { current -> repo.saveWorkEntry(current) }
                repo.saveWorkEntry(activeEntry)
            }
            sendWorkTypeChangeNotification(it.workTypeId, activeEntry.startTime)
        }
        // A null argument leaves the stored value as it is. A stored country or work class is
        // cleared when no default country is configured or work hour classes are disabled.
        updateState {
            shift?.let { setShift(it) }
            projectNumber?.let { setProjectNumber(it) }
            (if (Property.defaultCountryId.getInt(ctx) == 0 && this.countryId > 0) AllowanceCountry(0) else country)
                ?.let { setCountry(it) }
            (if (!Property.workHourClasses.getBoolean(ctx) && this.workClassId > 0) WorkClass(0) else wc)
                ?.let { setWorkClass(it) }
            // The block must end with the builder, so it returns unchanged when there are no
            // forcing settings.
            forcingSettings?.let { setForcingSettings(it) } ?: this
        }
    }

    private fun cancelNotificationAlarm() {
        // Removes the shown counter notification as well as any pending alarm for it.
        notificationManager.cancel(CounterAlarmReceiver.NOTIFICATION_ID)
        // Extras are not part of PendingIntent matching, so the id 0 here still matches an alarm
        // created for any work type.
        val pendingIntent = getNotificationAlarmPendingIntent(0)
        alarmManager.cancel(pendingIntent)
    }

    private fun getNotificationAlarmPendingIntent(workTypeId: Int): PendingIntent {
        val intent = Intent(ctx, CounterAlarmReceiver::class.java)
        intent.putExtra("work_type_id", workTypeId)
        return PendingIntent.getBroadcast(
            ctx, USER_ALARM, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun setNotificationAlarm(workType: WorkTypeBase, start: Long) {
        cancelNotificationAlarm()
        val duration =
            workTypes[workType.workTypeId]?.notificationAfter ?: 0
        // notificationAfter is in seconds: start 10:00 with 1800 gives a due time of 10:30; a due
        // time already past, or a zero or unknown setting, schedules nothing.
        val due = start + duration * 1000
        if ((duration > 0) && (due > TimeManager.currentTimeMillis())) {
            val pendingIntent =
                getNotificationAlarmPendingIntent(workType.workTypeId)
            Util.scheduleExactAlarm(
                alarmManager, TimeManager.toSystemTime(due), pendingIntent
            )
        }
    }

    private fun getChangeTypePendingIntent(
        workTypeJson: String?, timestamp: Long?, event: MotionEvent?, flag: Int
    ): PendingIntent? {
        val intent = Intent(ctx, ChangeWorkTypeAlarmReceiver::class.java)
        workTypeJson?.let { intent.putExtra("work_type", it) }
        timestamp?.let { intent.putExtra("timestamp", it) }
        event?.let { intent.putExtra("event_type", it.value) }
        // With FLAG_NO_CREATE this returns null when no change-type alarm exists, which is the
        // test hasChangeTypeAlarm relies on.
        return PendingIntent.getBroadcast(
            ctx, CHANGE_TYPE_ALARM, intent, PendingIntent.FLAG_IMMUTABLE or flag
        )
    }

    fun scheduleChangeTypeAlarm(
        workTypeJson: String, timestamp: Long, systemTime: Long, event: MotionEvent
    ) {
        val pendingIntent = getChangeTypePendingIntent(
            workTypeJson, timestamp, event, PendingIntent.FLAG_CANCEL_CURRENT
        )
        pendingIntent?.let {
            // systemTime is converted to system clock time, while timestamp travels in the intent
            // for the receiver.
            Util.scheduleExactAlarm(
                alarmManager, TimeManager.toSystemTime(systemTime), it
            )
        }
    }

    fun cancelChangeTypeAlarm() {
        // FLAG_CANCEL_CURRENT yields a PendingIntent matching any existing one; cancelling it both
        // at the alarm manager and itself makes hasChangeTypeAlarm return false afterwards.
        val pendingIntent =
            getChangeTypePendingIntent(null, null, null, PendingIntent.FLAG_CANCEL_CURRENT)
        pendingIntent?.let {
            alarmManager.cancel(it)
            it.cancel()
        }
    }

    fun hasChangeTypeAlarm(): Boolean {
        val pendingIntent = getChangeTypePendingIntent(null, null, null, PendingIntent.FLAG_NO_CREATE)
        return (pendingIntent != null)
    }

    fun setStartLocation(lat: String?, lng: String?) {
        counterScope.launch {
            // Without an active entry the location is discarded.
            val entry = currentEntryFlow.first() ?: return@launch
            entry.setStartLocation(lat, lng)
            repo.saveWorkEntry(entry)
        }
    }

    @JvmOverloads
    fun stopWork(reset: Boolean, note: String? = null, timestamp: Long? = null) {
        cancelChangeTypeAlarm()
        cancelNotificationAlarm()
        // cancel location request just in case it's still running
        gpsUtil.cancelLocationUpdate(WORK_ENTRY_LOCATION_UPDATE)
        // Set before the coroutine starts so isStopping is true at once.
        savePending = true
        counterScope.launch {
            val entry = currentEntryFlow.first()
            // With nothing active there is nothing to save, and the stop finishes below if no
            // request is outstanding.
            if (entry == null)
                savePending = false
            else {
                // The request is enqueued before saving so pendingChangeRequest is set before
                // saveWorkHour can call saveCompleted.
                sendWorkTypeChangeNotification(null, null)
                val endTime = timestamp ?: TimeManager.currentTimeMillis()
                saveWorkHour(entry, endTime, note)
                repo.saveWorkEntry(entry)
            }
            updateState {
                // Clearing the forcing settings keeps the tick loop from starting a forced change
                // after the stop.
                setForcingSettings(ForcingSettings(null, null, null))
            }
            // reset runs after the entry has been saved, so the closing WorkHour is already
            // stored.
            if (reset) reset()
            // If a WorkHour was stored, savePending stays true and the stop completes when the
            // save broadcast arrives.
            if (!savePending) saveCompleted()
        }
    }

    /**
     * Only the listed fields are cleared.
     */
    suspend fun reset() {
        // Deletes every work entry first, including inactive ones with stored time, then clears
        // the counter state without stamping updatedAt.
        repo.deleteWorkEntries()
        stateStore.updateData {
            it.toBuilder().clearForceWorkTypeId()
                .clearForceChangeTimestamp()
                .clearShiftId()
                .clearProjectNumberId()
                .clearCountryId()
                .clearWorkClassId()
                .clearForceChangeAt()
                .build()
        }
    }

    companion object {
        const val TAG = "workHourCounter"
        private var instance: WorkHourCounter? = null
        private const val USER_ALARM = 0
        private const val CHANGE_TYPE_ALARM = 1
        var WORK_HOUR_LOCATION_UPDATE =
            "com.welnevik.logiapps.WORK_HOUR_LOCATION_UPDATE"
        @JvmField
        var WORK_ENTRY_LOCATION_UPDATE =
            "com.welnevik.logiapps.WORK_ENTRY_LOCATION_UPDATE"

        @JvmStatic
        fun getInstance(ctx: Context): WorkHourCounter {
            instance?.let {
                return it
            }
            val it = WorkHourCounter(ctx)
            instance = it
            return it
        }

        @JvmStatic
        fun destroy() {
            // Only the stored reference is dropped; the next getInstance builds a new counter.
            instance = null
        }
    }
}
