/*
 * Sends the logout body with 20-second connect and read timeouts. handleResponse is overridden to
 * do nothing, so response stays null and isSuccess stays false after the call.
 */
package com.welnevik.logiapps.request

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.Util

/**
 * Logs out the user. Sends the stored FCM registration id, if any, and the logout scope.
 */
class LogoutRequest(val context: Context, val scope: LogoutScope): JsonRequest(context) {
    enum class LogoutScope {
        ALL, DRIVER
    }

    init {
        connectTimeout = 20000
        readTimeout = 20000
    }

    override fun handleResponse(responseString: String) {
        // the response is not evaluated
    }

    override fun getPage(): String = applicationContext.getString(R.string.page_logout)

    override fun getRequestBody(): String {
        val pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // When Util.isEmpty reports the stored id as empty, fcm_id is left out and the body
        // carries only the scope, e.g. {"scope":"DRIVER"}.
        val token = pref.getString("preference_fcm_registration_id","")
        val userToken = JsonObject()

        if(!Util.isEmpty(token)) {
            userToken.addProperty("fcm_id",token)
        }

        // An enum's toString gives its name, so the scope is sent as "ALL" or "DRIVER".
        userToken.addProperty("scope",scope.toString())
        return userToken.toString()
    }

    companion object {
        private const val TAG = "logout"
    }
}
