/*
 * Requests the driver list, sending the pinOnly flag as pin_only, and stores the parsed drivers in
 * drivers for the caller to read once the response has been handled.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Driver

class FetchDriversRequest(ctx: Context, val pinOnly: Boolean) : JsonRequest(ctx) {

  var drivers: List<Driver> = emptyList()

  override fun getPage(): String {
    return applicationContext.getString(R.string.page_driver_list)
  }

  override fun getRequestBody(): String {
    val json = JsonObject()
    json.addProperty("pin_only", pinOnly)
    return json.toString()
  }

  override fun handleResponse(body: String) {
    super.handleResponse(body)
    val simpleGson = gsonBuilder.create()
    val listType = object : TypeToken<List<Driver>>() {}.type

    // drivers stays an empty list when the response has no object content or no drivers entry.
    response?.content?.asJsonObject?.get("drivers")?.let { drivers ->
      this.drivers = simpleGson.fromJson<List<Driver>>(drivers, listType)
    }
  }
}
