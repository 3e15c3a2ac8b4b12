/*
 * Reuses the shipping document update request but sends only the document's uuid with invalidated
 * set to true, e.g. {"uuid":"…","invalidated":true}.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.application.ShippingDocument

class InvalidateShippingDocumentRequest(ctx: Context, document: ShippingDocument): UpdateShippingDocumentRequest(ctx,document) {
    override fun getRequestBody(): String {
        val shippingDocument = JsonObject()
        shippingDocument.addProperty("uuid",document.uuid )
        shippingDocument.addProperty("invalidated", true)
        return shippingDocument.toString()
    }
}
