/*
 * Keeps the session cookie in a field of this object, so it lasts only as long as the process.
 * updateGlobalManager copies it into the WebView CookieManager under the server's base URL.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.webkit.CookieManager
import com.welnevik.logiapps.utilities.Util

object LogiappsCookieManager {
    private const val TAG = "network"
    private const val cookieKey = "appCookie"

    private var cookie: String? = null


    fun getCookie(context: Context) = cookie

    fun setCookie(context: Context, cookie: String) {
        this.cookie = cookie
    }

    fun updateGlobalManager(context: Context) {
        val cookie = getCookie(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(Util.getBaseUrl(context).toString(), cookie)
    }
}
