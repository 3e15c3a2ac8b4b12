/*
 * Creates the low-importance channel for background services under the id
 * "backgroundNotificationChannel".
 */
package com.welnevik.logiapps.notification

import android.content.Context
import com.welnevik.logiapps.R

class BackgroundNotificationChannel(context: Context) : LogiappsNotificationChannel(
    context,
    "backgroundNotificationChannel",
    R.string.Background_services,
    Importance.LOW
)
