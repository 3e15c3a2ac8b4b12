/*
 * Wraps a Package and an optional shift id into one JSON body; on success it parses the reply
 * content as a Package and hands it to the callback.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.interfaces.PackageCallback

class UpdatePackageRequest(ctx: Context, val shiftId: Int?, val item: Package,
                           val callback: PackageCallback)
    : JsonRequest(ctx) {

    val gson = gsonBuilder.create()

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_package)
    }

    override fun getRequestBody(): String {
        val json = JsonObject()
        // A null shift id leaves the key out rather than sending a JSON null.
        if (shiftId != null) {
            json.addProperty("shift_id", shiftId)
        }
        json.add("package", gson.toJsonTree(item))
        return json.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        if (response?.success == true) {
            val p = gson.fromJson(response?.content?.asJsonObject, Package::class.java)
            // The callback is not invoked on failure; it receives the parsed package's own id, not
            // item's.
            callback.onPackageUpdated(p.packageId, p)
        }
    }
}
