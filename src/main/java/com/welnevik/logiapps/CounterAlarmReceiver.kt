package com.welnevik.logiapps

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.welnevik.logiapps.notification.GeneralNotificationChannel
import com.welnevik.logiapps.utilities.WorkHourCounter

/**
 * Fires when the running work type has lasted its notificationAfter time (alarm set by
 * WorkHourCounter) and reminds the user with a notification. WorkHourCounter cancels both the
 * alarm and the notification when the work type changes or work stops.
 */
class CounterAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val workTypeId = intent.getIntExtra("work_type_id", 0)
        // Nothing is shown unless the work type the alarm was set for is still running.
        val entry = WorkHourCounter.getInstance(context).currentEntry ?: return
        if (!entry.isActive || entry.workTypeId != workTypeId) return
        val message = context.getString(R.string.work_counter_running)
        // A tap opens the counter, which shows the message once.
        val counterIntent = Intent(context, WorkHourCounterActivity::class.java)
        counterIntent.putExtra("message", message)
        counterIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val contentIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, counterIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channel = GeneralNotificationChannel(context)
        val notification = NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(entry.workTypeName)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        /**
         * The id WorkHourCounter cancels along with the alarm.
         */
        const val NOTIFICATION_ID = 3
    }
}
