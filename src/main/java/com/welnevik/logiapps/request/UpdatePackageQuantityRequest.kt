/*
 * Posts a package quantity change as form parameters, with an optional shift id, and ignores the
 * reply.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.welnevik.logiapps.R

import java.math.BigDecimal

class UpdatePackageQuantityRequest(ctx: Context, val packageId: Int,
                                   val quantity: BigDecimal,
                                   val shiftId: Int?) : RemoteRequest(ctx) {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_package_quantity)
    }

    override fun getMediaType(): String {
        return mediaTypeForm
    }

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["package_id"] = packageId.toString()
        // toPlainString avoids exponent notation: BigDecimal("1E+3") is sent as "1000", not
        // "1E+3".
        parameters["quantity"] = quantity.toPlainString()
        // shift_id is omitted entirely when shiftId is null.
        shiftId?.let {
            parameters["shift_id"] = shiftId.toString()
        }
    }

    override fun handleResponse(body: String?) {

    }
}
