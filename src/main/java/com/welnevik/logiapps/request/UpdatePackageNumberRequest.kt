/*
 * Posts a package id and its new number as form parameters to the update-package-number page; the
 * reply is ignored.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.welnevik.logiapps.R

class UpdatePackageNumberRequest(ctx: Context,
                                 val packageId: Int, val number: String)
    : RemoteRequest(ctx) {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_package_number)
    }

    override fun getMediaType(): String {
        return mediaTypeForm
    }

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["package_id"] = packageId.toString()
        parameters["number"] = number
    }

    /**
     * Left empty, so callers learn nothing about the outcome from this class.
     */
    override fun handleResponse(result: String?) {

    }
}
