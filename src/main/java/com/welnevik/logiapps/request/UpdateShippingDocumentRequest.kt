/*
 * Sends a whole shipping document serialised by Gson and reads the server's copy back, and the
 * class is open with a var document so it can be replaced before the body is built.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ShippingDocument

open class UpdateShippingDocumentRequest(ctx: Context, document: ShippingDocument) : JsonRequest(ctx) {
    /**
     * Null until a handled response has object content.
     */
    var updatedDocument: ShippingDocument? = null
    var document: ShippingDocument = document

    val TAG = "waste"

    val gson = gsonBuilder.create()

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_shipping_document)
    }

    override fun getRequestBody(): String {
        return gson.toJson(document)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        response?.content?.asJsonObject?.let { updatedDocument = gson.fromJson(it, ShippingDocument::class.java) }
    }
}
