/*
 * Registers an Android notification channel with the system as soon as a subclass is constructed,
 * mapping the app's Importance to the platform level. Below API level O no channel is created, and
 * channelId remains available to callers.
 */
package com.welnevik.logiapps.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

abstract class LogiappsNotificationChannel(context: Context, val channelId: String, nameResId: Int, importance: Importance) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only HIGH maps to IMPORTANCE_HIGH; every other Importance value becomes
            // IMPORTANCE_LOW.
            val importanceLevel = when (importance) {
                Importance.HIGH -> NotificationManager.IMPORTANCE_HIGH
                else -> NotificationManager.IMPORTANCE_LOW
            }
            val name = context.getString(nameResId)
            val channel = NotificationChannel(channelId, name, importanceLevel)

            // Register the channel with the system
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Calling this again with an existing id does not create a duplicate channel.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
