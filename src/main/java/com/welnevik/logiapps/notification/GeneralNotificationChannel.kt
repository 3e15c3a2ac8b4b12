/*
 * Creates the high-importance channel for user-facing notifications under the id
 * "notificationChannel".
 */
package com.welnevik.logiapps.notification

import android.content.Context
import com.welnevik.logiapps.R

class GeneralNotificationChannel(context: Context) : LogiappsNotificationChannel(
    context,
    "notificationChannel",
    R.string.Notifications,
    Importance.HIGH
)
