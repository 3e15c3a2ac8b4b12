/*
 * OkHttp calls authenticate on an authentication challenge; it logs in again with a synchronous
 * LoginRequest and retries the original request with the new cookie, or gives up by returning
 * null.
 */
package com.welnevik.logiapps.request

import android.content.Context
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class LoginAuthenticator(val context: Context): Authenticator {
    val TAG = "login"

    override fun authenticate(route: Route?, response: Response): Request? {
        try {
                val loginRequest = LoginRequest(context)
                val loginResponse = loginRequest.getCall().execute()
                // Handling the login response under RemoteRequest.requestLock keeps it from
                // overlapping other code that holds the same lock.
                synchronized(RemoteRequest.requestLock) {
                    loginRequest.handleResponse(loginResponse)
                }
                // A login that succeeds but leaves no cookie stored also returns null, so OkHttp
                // stops retrying.
                return if (loginRequest.loginState != LoginRequest.LoginState.OK)
                    null
                else LogiappsCookieManager.getCookie(context)?.let {
                    response.request.newBuilder()
                        .header("Cookie", it)
                        .build()
                }
        }
        catch(e: IOException) {
            return null
        }
    }
}
