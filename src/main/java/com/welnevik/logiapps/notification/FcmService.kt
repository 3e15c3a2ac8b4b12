/*
 * Receives Firebase Cloud Messaging pushes, checks that each one belongs to the signed-in account,
 * and routes it by its action field. A message for another company or user sends an unregister
 * request for that account. Otherwise, SHOW raises a notification, and CHANGE_WORK_TYPE records
 * the latest motion event and opens RemoteCounterChangeActivity when a driver is active. MESSAGE
 * fetches and shows an internal message when internal messages are enabled, and any other action
 * dismisses the notification by id. The companion's updateToken clears the notification cache and
 * stores the current registration token in default shared preferences.
 */
package com.welnevik.logiapps.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.RemoteCounterChangeActivity
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.request.FetchMessagesRequest
import com.welnevik.logiapps.request.RegisterGcmIdRequest
import com.welnevik.logiapps.utilities.PlatformUtil
import com.welnevik.logiapps.utilities.Util

class FcmService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        // Keeps a static reference to the most recently created instance in testService.
        testService = this
    }

    /**
     * Tokens are not saved here; updateToken fetches and stores the token instead.
     */
    override fun onNewToken(token: String) {
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Log.d(TAG, "Message data payload: " + remoteMessage.data)
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val prefCompany = preferences.getString("preference_key_company", "")
        val prefUsername = preferences.getString("preference_key_username", "")
        val activeDriverUserid = Property.activeDriverUserid.getString(this)
        val action = data["action"]
        val company = data["company"]
        val userid = data["userid"]
        val message = data["message"]
        val shiftId = Util.integerOrNull(data["shift_id"])
        val state = data["state"]
        val instanceId = data["gcm_id"]
        // Company must match, and userid may match either the stored username or the active
        // driver's userid. For example, if the company matches and the username differs but the
        // active driver's userid equals the payload userid, the message counts as current.
        val isCurrentAccount = prefCompany == company && (prefUsername == userid || activeDriverUserid == userid)

        if (!isCurrentAccount) {
            // account is no longer logged in
            // unregister this device from it
            val request = RegisterGcmIdRequest(this, instanceId, LogiAppsNotification.RegisterAction.UNREGISTER, company, userid)
            request.enqueue()
        } else {
            val notificationId = data["notification_id"]
            if ("SHOW" == action) {
                // A missing message text falls back to a localized default.
                val text = message ?: getString(R.string.notification_message)
                val notification = LogiAppsNotification.getInstance(this)
                notification.show(notificationId, text, shiftId, state, null)
            } else if ("CHANGE_WORK_TYPE" == action) {
                val workTypeJson = data["work_type"]
                if (workTypeJson != null) {
                    val workType: WorkType? = Util.getGson().fromJson(workTypeJson, WorkType::class.java)
                    val timestamp = data["work_hour_timestamp"]
                    if (workType != null && timestamp != null) {
                        // A non-numeric timestamp makes toLong throw NumberFormatException, which
                        // stops handling of this message.
                        val workHourTimestamp = timestamp.toLong()
                        val realizationTimestamp = data["realization_timestamp"]
                        if (realizationTimestamp != null) {
                            val realizationStamp = realizationTimestamp.toLong()
                            val motionEventType = data["event_type"]
                            // An absent event_type passes null to MotionEvent.get; a non-numeric
                            // one makes toInt throw.
                            val event = MotionEvent.get(motionEventType?.toInt())
                            // Updated before the driver check, so WorkTypeChooserFragment's
                            // filtering sees the new event even when no activity is opened.
                            MotionEvent.latestEvent = event
                            val activeDriverId = Driver.getActiveDriverId(this)
                            // When getActiveDriverId returns 0, nothing more happens for this
                            // message.
                            if (activeDriverId == 0) {
                                //do nothing
                            } else {
                                Property.automaticCounterStops.set(this, true)
                                val intent = Intent(this, RemoteCounterChangeActivity::class.java)
                                intent.putExtra("work_type", workType.toJson())
                                intent.putExtra("timestamp", workHourTimestamp)
                                intent.putExtra("realization_timestamp", realizationStamp)
                                intent.putExtra("event_type", event)
                                message?.let { intent.putExtra("message",message) }
                                // NEW_TASK is needed to start an activity from a service context;
                                // CLEAR_TOP removes any activities above an existing instance of
                                // the target.
                                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                            }
                        }
                    }
                }
            } else if ("MESSAGE" == action && Property.internalMessages.getBoolean(this)) {
                val logiappsMessageId = data["logiapps_message_id"]
                if (logiappsMessageId!=null) {
                    val messageId = logiappsMessageId.toLong()
                    // The first entry of messages is read after execute returns. A null list
                    // leaves internalMessage null and nothing is shown, while an empty list makes
                    // get(0) throw.
                    val internalMessage = FetchMessagesRequest(this, messageId, null, null).also {
                        it.execute()
                    }.messages?.get(0)

                    if (internalMessage != null) {
                        val notification = LogiAppsNotification.getInstance(this)
                        notification.show(notificationId, message, null, null, internalMessage)
                    }
                }
            } else {
                // Any other action: dismiss the notification
                val notification = LogiAppsNotification.getInstance(this)
                notification.dismiss(notificationId)
            }
        }
    }

    companion object {
        var testService: FcmService? = null
        const val TAG = "fcm"
        @JvmStatic
        fun updateToken(context: Context) {
            // The cache is cleared even when Play Services are unavailable and no token is
            // fetched.
            LogiAppsNotification.getInstance(context).cleanCache()
            if (PlatformUtil.checkPlayServices(context)) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                // Get new FCM registration token
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener(object : OnSuccessListener<String?> {
                        // Runs when the token task completes and overwrites any earlier value
                        // under preference_fcm_registration_id.
                        override fun onSuccess(token: String?) {
                            val editor = prefs.edit()
                            editor.putString("preference_fcm_registration_id", token)
                            editor.apply()
                        }
                    })
                    .addOnFailureListener(object : OnFailureListener {
                        // A failed fetch leaves any previously stored token unchanged.
                        override fun onFailure(e: Exception) {
                            // failure is ignored
                        }
                    })
            }
        }
    }
}
