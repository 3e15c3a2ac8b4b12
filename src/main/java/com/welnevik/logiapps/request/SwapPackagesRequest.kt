/*
 * Asks the server to replace one package with another by sending the original id and the
 * substitute's packageId as JSON. It adds no response handling of its own.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package

class SwapPackagesRequest(
    ctx: Context,
    val originalPackageId: Int,
    val substitutePackage: Package,
    val shiftId: Int?
) : JsonRequest(ctx) {

    override fun getPage(): String =
        applicationContext.getString(R.string.page_swap_packages)

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("original_package_id", originalPackageId)
        json.addProperty("substitute_package_id", substitutePackage.packageId)
        // When shiftId is null, shift_id is left out of the body rather than sent as JSON null.
        shiftId?.let { json.addProperty("shift_id", it) }
        return json.toString()
    }
}
