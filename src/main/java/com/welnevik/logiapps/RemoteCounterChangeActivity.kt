/*
 * Shows a lock-screen prompt for a remotely requested work-type change and carries it out. reset
 * reads the target work type, motion event, message and two timestamps from the launching intent.
 * onResumeFragments then skips the change, applies it at once, or schedules an alarm and starts a
 * countdown while the message is spoken. When the countdown ends, counterFinished speaks
 * changeMessage, and CounterUtteranceProgressListener closes the task once that utterance ends.
 * The OK and Cancel buttons, and a successful work-type selection, also finish the task.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.fragments.CountDownFragment
import com.welnevik.logiapps.fragments.TTSFragment
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.WorkHourCounter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull

class RemoteCounterChangeActivity : LogiAppsFragmentActivity(), CountDownFragment.CounterFinishedListener,
    TTSFragment.UtteranceListener {
    companion object {
        private const val TAG = "remoteCounterChange"
        const val REQUEST_SELECT_WORK_TYPE = 1
        private const val TTS_FRAGMENT = "TTSFragment"
    }

    /**
     * Kept as the raw JSON string because scheduleChangeTypeAlarm takes the JSON rather than the
     * parsed WorkType.
     */
    private var workTypeJson: String? = null
    private var message: String? = null
    /**
     * Besides being spoken, this text is the value the utterance listener compares ids against to
     * decide when to close.
     */
    private var changeMessage: String? = null
    private var workType: WorkType? = null
    private var eventType: MotionEvent? = null
    private val listener = CounterUtteranceProgressListener()
    /**
     * Start time recorded for the new work hour whenever the change is applied; defaults to the
     * moment reset runs.
     */
    private var workHourTimestamp: Long = 0
    /**
     * Moment the change happens without user input; before it the countdown runs, at or after it
     * the change is applied on resume.
     */
    private var realizationTimestamp: Long = 0

    override fun showMessageIcon() = false

    override fun queryPIN() = false

    override fun showWorkHourCounter() = false

    override fun getUtteranceProgressListener(): UtteranceProgressListener
        = listener

    override fun onBackPressed() {
        // Do nothing. We swallow the back button
    }

    /**
     * Cancels any pending change alarm first; onResumeFragments schedules a fresh one only if the
     * change is still pending.
     */
    protected fun reset() {
        val counter = WorkHourCounter.getInstance(this)
        counter.hasChangeTypeAlarm()
        counter.cancelChangeTypeAlarm()

        // These flags let the prompt appear over the keyguard and wake and hold the screen on.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )

        workTypeJson = intent.getStringExtra("work_type")
        workType = WorkType.fromJson(workTypeJson)
        // Null when the extra is absent, in which case onResumeFragments skips the shouldChange
        // check.
        eventType = intent.getSerializableExtra("event_type") as MotionEvent?
        changeMessage = "${workType!!.name} ${getString(R.string.begins)}"
        (findViewById<View>(R.id.workTypeView) as TextView).text = workType!!.name.uppercase(Locale.getDefault())
        message = intent.getStringExtra("message")
        message?.let {
            (findViewById<View>(R.id.messageView) as TextView).text = it
        }
        workHourTimestamp = intent.getLongExtra(
            "timestamp",
            TimeManager.currentTimeMillis()
        )

        realizationTimestamp = intent.getLongExtra(
            "realization_timestamp",
            // Default to 5 minutes from now
            TimeManager.currentTimeMillis() + 1000 * 60 * 5
        )
    }

    /**
     * Closes the task only for the utterance matching changeMessage, so speaking the initial
     * message leaves the prompt open.
     */
    inner class CounterUtteranceProgressListener : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {}
        override fun onDone(utteranceId: String) {
            if (utteranceId == this@RemoteCounterChangeActivity.changeMessage)
                finishAndRemoveTask()
        }

        override fun onError(utteranceId: String) {
            // Routes the single-argument overload into the two-argument one with -1, so both error
            // paths behave the same.
            onError(utteranceId, -1)
        }

        override fun onError(utteranceId: String, errorCode: Int) {
            if (utteranceId == this@RemoteCounterChangeActivity.changeMessage)
                finishAndRemoveTask()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_counter_change)
        reset()
    }

    /**
     * Checks run in order and the first match wins: a stopped counter or no current entry allows
     * the change; an already matching latest event or an identical work type id blocks it. An
     * entry started after workHourTimestamp whose type allows the event also blocks it. For
     * example, with current type id 3 and changeFrom [3, 5] the result is true, while with
     * changeFrom [5] it is false.
     */
    private fun shouldChange(
        eventType: MotionEvent,
        currentWorkType: WorkType?,
    ) : Boolean {
        val counter = WorkHourCounter.getInstance(this)
        if (!counter.isRunning)
            // The counter has stopped. Change regardless of which work type is already in counter.
            return true

        val currentEntry = counter.currentEntry
            ?: return true

        val latestEvent = currentEntry.latestEvent

        // If the counter is already reporting the correct event, there's no need to change
        // work type.
        if (latestEvent == eventType) {
            return false
        }

        // If the current work type is the work type we are changing to, we should not change.
        if (currentWorkType != null && currentWorkType.workTypeId == workType!!.workTypeId)
            return false


        // If the current work hour started after the requested change time, we should check if
        // the current work type allows this event. If it does, we should not change.
        if (currentEntry.startTime > workHourTimestamp) {
            if (currentWorkType?.isAllowed(this@RemoteCounterChangeActivity, eventType) == true)
                return false
        }

        // Only allow change if our current worktype is on the change_from list, or if
        // there is no change_from list.
        val changeFromList = workType!!.changeFrom ?: return true
        return currentWorkType?.workTypeId in changeFromList
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        val workHourCounter = WorkHourCounter.getInstance(this@RemoteCounterChangeActivity)

        if (!workHourCounter.isRunning) {
            // Nothing is done when the counter has stopped.
        }

        // Blocks the calling thread until the repository query gives its first value; 0 is queried
        // when the counter has no current entry.
        val currentWorkType = runBlocking(Dispatchers.IO) {
            val workHourRepository = WorkHourRepository(this@RemoteCounterChangeActivity)
            val currentEntry = workHourCounter.currentEntry
            val workType = workHourRepository.queryWorkType(currentEntry?.workTypeId ?: 0)
                .firstOrNull()
            return@runBlocking workType
        }

        // With no change needed, only the running entry's latest event is updated before closing.
        eventType?.let {
            if (!shouldChange(it, currentWorkType)) {
                // We might need to update the latest event of our currently running work type.
                workHourCounter.setLatestMotionEvent(it)
                finishAndRemoveTask()
                return
            }
        }

        // When the realization time has already passed, the change is applied directly with no
        // countdown or alarm.
        if (realizationTimestamp <= TimeManager.currentTimeMillis()) {
            workHourCounter.set(workType!!, timestamp = workHourTimestamp)
            finishAndRemoveTask()
            return
        }

        // The alarm carries the change forward even if the prompt is left; Cancel removes it
        // again.
        workHourCounter.scheduleChangeTypeAlarm(
            workTypeJson!!,
            workHourTimestamp,
            realizationTimestamp,
            eventType!!
        )

        val countDownFragment = supportFragmentManager
            .findFragmentById(R.id.countDownFragment) as CountDownFragment
        // Restarted on each resume because onPause stops the timer.
        countDownFragment.setTime(realizationTimestamp)

        // The tag lookup prevents a second TTS fragment on later resumes, so the message is spoken
        // only when the fragment is first added.
        if ((supportFragmentManager.findFragmentByTag(TTS_FRAGMENT) as TTSFragment?) == null) {
            val ttsFragment = TTSFragment()
            // Put this fragment on
            supportFragmentManager.beginTransaction().apply {
                add(ttsFragment, TTS_FRAGMENT)
            }.commit()
            message?.let { ttsFragment.speak(it) }
        }

        // Set up the OK and Cancel button actions
        // Cancel button only if allowed
        val shouldDenyCancel = currentWorkType?.isAllowed(
            this@RemoteCounterChangeActivity,
            eventType ?: MotionEvent.NONE
        ) == false
        // Cancel is disabled only when the current work type explicitly disallows the event; with
        // no current work type the comparison is false and Cancel stays enabled.
        val buttonCancel = findViewById<Button>(R.id.buttonCancel)
        if (shouldDenyCancel) {
            buttonCancel.isEnabled = false
        } else {
            buttonCancel.setOnClickListener {
                // Keeps the current work type but records the event, then drops the scheduled
                // change.
                workHourCounter.setLatestMotionEvent(eventType!!)
                workHourCounter.cancelChangeTypeAlarm()
                finishAndRemoveTask()
            }
        }

        findViewById<Button>(R.id.buttonOK).setOnClickListener {
            // Applies the change back-dated to workHourTimestamp rather than the click time.
            workHourCounter.set(workType!!, timestamp = workHourTimestamp)
            finishAndRemoveTask()
        }

        // Also set the select work type button
        findViewById<Button>(R.id.buttonSelectWorkType).setOnClickListener {
            val intent = Intent(this@RemoteCounterChangeActivity, WorkTypeSelectActivity::class.java)
            // Tells the selector to skip its PIN prompt.
            intent.putExtra("do_not_query_pin", true)
            startActivityForResult(intent, REQUEST_SELECT_WORK_TYPE)
        }
    }

    override fun onPause() {
        val countDownFragment = supportFragmentManager
            .findFragmentById(R.id.countDownFragment) as CountDownFragment
        // Stops the countdown so it does not keep running while the activity is paused.
        countDownFragment.stopTimer()

        super.onPause()
    }

    /**
     * If no TTS fragment is attached, nothing is spoken and the activity stays open.
     */
    override fun counterFinished() {
        (supportFragmentManager.findFragmentByTag(TTS_FRAGMENT) as TTSFragment?)?.speak(changeMessage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SELECT_WORK_TYPE && resultCode == Activity.RESULT_OK) {
            // The selected type replaces the requested one and is applied with the original
            // timestamp; a cancelled selection leaves the prompt open.
            val workTypeJson = data?.extras?.get("work_type_json") as String?
            workType = WorkType.fromJson(workTypeJson)

            val workHourCounter = WorkHourCounter.getInstance(this@RemoteCounterChangeActivity)
            workHourCounter.set(workType!!, timestamp = workHourTimestamp)
            finishAndRemoveTask()
        }
    }
}
