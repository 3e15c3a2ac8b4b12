package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.WorkHourCounter

/**
 * Applies a server-pushed work type change at its realization time. RemoteCounterChangeActivity
 * schedules the alarm (WorkHourCounter.scheduleChangeTypeAlarm) with the work type as JSON, the
 * work hour timestamp the change takes effect from and the motion event code.
 */
class ChangeWorkTypeAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val workTypeJson = intent.getStringExtra("work_type") ?: return
        val timestamp = intent.getLongExtra("timestamp", TimeManager.currentTimeMillis())
        // The new entry records the latest event, which may have been lost with the process.
        if (intent.hasExtra("event_type")) {
            MotionEvent.latestEvent = MotionEvent.get(intent.getIntExtra("event_type", -1))
        }
        WorkHourCounter.getInstance(context).set(WorkType.fromJson(workTypeJson), timestamp = timestamp)
    }
}
