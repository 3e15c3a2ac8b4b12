/*
 * Singleton that fetches one high-accuracy location per intent action through the fused location
 * provider and hands the result to the receiver registered for that action. Two maps keyed by
 * action hold the pending intent with its cancellation token, and the receiver. A new request for
 * an action cancels the earlier one. A non-null fix goes into the intent as the "location" extra
 * and is passed to updateReceiver, which clears both entries and calls the stored receiver. A null
 * fix clears them and runs the timeout callback instead.
 */
package com.welnevik.logiapps.utilities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Class to handle GPS updates.
 * Note: allows only a single request of a requested type, consecutive requests will override earlier requests
 */
class GpsUtil private constructor(context: Context) : GpsUtilBase()  {

    private val TAG = "gpsFinalizer"
    companion object {
        const val RECEIVER = "receiver"

        private var instance: GpsUtil? = null
        @JvmStatic
        fun getInstance(ctx: Context): GpsUtil {
            // The instance is created lazily without locking, and the first caller's context is
            // used only to obtain the application context.
            if (instance == null) instance = GpsUtil(ctx)
            return instance!!
        }
    }

    private val ctx = context.applicationContext
    private val receiverMap = HashMap<String?, BroadcastReceiver>()
    private val pendingRequests = HashMap<String?, IntentTuple>()

    protected var updateReceiver: BroadcastReceiver = run {
        object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Both entries are removed before dispatch, so a receiver is called once, and a
                // second delivery for the same action finds none and only logs.
                pendingRequests.remove(intent.action)
                val receiver = receiverMap.remove(intent.action)
                if(receiver != null) {
                    receiver.onReceive(context, intent)
                } else {
                    Log.e(TAG, "null receiver")
                }
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun requestSingleUpdate(intent: Intent, callback: PostTimeoutCallback?, receiver: BroadcastReceiver) {
        // Without fine location permission the call returns silently: nothing is stored and the
        // callback is not run.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) return
        cancelLocationUpdate(intent.action)

        val tuple = IntentTuple().apply {
            this.intent = intent
            cancellationTokenSource = CancellationTokenSource()
        }


        val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ctx)
        fusedLocationClient.getCurrentLocation(PRIORITY_HIGH_ACCURACY, tuple.cancellationTokenSource!!.token)
            .addOnSuccessListener {location: Location? ->
                intent.putExtra("location", location)
                val action = intent.action
                if(location != null) updateReceiver.onReceive(ctx, intent)
                else {
                    pendingRequests.remove(action)
                    receiverMap.remove(action)
                    callback?.onPostTimeout()
                }
            }
        pendingRequests[intent.action] = tuple
        receiverMap[intent.action] = receiver
    }

    override fun getPendingRequest(action: String?) = pendingRequests[action]?.intent

    override fun cancelLocationUpdate(action: String?) {
        // Cancelling the token stops the pending location request. With no entry for the action,
        // both removals do nothing.
        pendingRequests.remove(action)?.cancellationTokenSource?.cancel()
        receiverMap.remove(action)
    }

    inner class IntentTuple {
        var cancellationTokenSource: CancellationTokenSource? = null
        var intent: Intent? = null
    }
}
