/*
 * Sends a FreightBill serialised by Gson to the update-freight-bill page and parses the
 * freight_bill object of the reply back into a FreightBill.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.util.Log

import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.FreightBill

class UpdateFreightBillRequest(val context: Context, private val freightBill: FreightBill) : JsonRequest(context) {

    var updatedFreightBill: FreightBill? = null

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_freight_bill)
    }

    override fun getRequestBody(): String {
        val gson = gsonBuilder.create()
        Log.d("freightBill", gson.toJson(freightBill))
        return gson.toJson(freightBill)
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)
        // Built again from gsonBuilder, so parsing uses the builder's configuration as the request
        // body did.
        val gson = gsonBuilder.create()

        val freightBillJson = response?.content?.asJsonObject?.get("freight_bill")

        // Stays null when the response, its content or the freight_bill key is absent; no success
        // check is made first.
        updatedFreightBill = if (freightBillJson != null) {
            gson.fromJson(freightBillJson, FreightBill::class.java)
        } else {
            null
        }
    }
}
