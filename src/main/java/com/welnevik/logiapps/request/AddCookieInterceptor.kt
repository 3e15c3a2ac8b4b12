/*
 * OkHttp interceptor that copies the stored cookie from LogiappsCookieManager into a Cookie header
 * on each request it intercepts; with no stored cookie the request goes out unchanged.
 */
package com.welnevik.logiapps.request

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class AddCookieInterceptor(val context: Context): Interceptor {
    private val TAG = "network"
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        LogiappsCookieManager.getCookie(context)?.let {
            builder.addHeader("Cookie", it)
        }

        val request = builder.build()
        return chain.proceed(request)
    }
}
