package com.welnevik.logiapps.application

import android.content.Context
import android.media.RingtoneManager
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.FieldNamingPolicy
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.getDataStore
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.Util
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A LogiApps message sent to the driver from the office. The timestamp is in epoch milliseconds.
 */
class InternalMessage(
    val logiappsMessageId: Long = 0,
    val sender: String = "",
    val subject: String = "",
    val message: String = "",
    val timestamp: Long = 0,
    val priority: Priority = Priority.NORMAL,
    /** True once the driver has opened the message (MarkMessageReadRequest); the inbox lists unread ones apart. */
    val read: Boolean = false,
) {
    /**
     * The same JSON form FetchMessagesRequest reads.
     */
    fun toJson(): String = gson.toJson(this)

    companion object {
        private val gson = Util.gsonBuilder
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Priority::class.java, Priority.TypeAdapter())
            .create()

        /**
         * Stores the number of unread messages. The write finishes after this returns.
         */
        fun setUnreadCount(context: Context, count: Int) {
            val application = context.applicationContext as LogiAppsApplicationBase
            application.applicationScope.launch {
                getDataStore(application).edit { preferences ->
                    preferences[Constants.UNREAD_MESSAGE_COUNT] = count
                }
            }
        }

        /**
         * Follows the stored number of unread messages; 0 until one is stored.
         */
        fun getUnreadCount(context: Context): LiveData<Int> =
            getDataStore(context.applicationContext).data
                .map { preferences -> preferences[Constants.UNREAD_MESSAGE_COUNT] ?: 0 }
                .asLiveData()

        /**
         * Plays the device's alarm sound once, or its notification sound when no alarm sound is
         * set.
         */
        fun playAlertSound(context: Context) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                ?: return
            RingtoneManager.getRingtone(context, uri)?.play()
        }
    }
}
