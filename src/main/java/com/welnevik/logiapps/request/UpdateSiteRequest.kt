/*
 * Posts a Site serialised by Gson and, once the base class has parsed the reply, maps its content
 * back into updatedSite.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Site

class UpdateSiteRequest(ctx: Context, val site: Site) : JsonRequest(ctx) {
    var updatedSite: Site? = null

    val TAG = "editSite"

    val gson = gsonBuilder.create()

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_site)
    }

    override fun getRequestBody(): String {
        return gson.toJson(site)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        // With no object content the elvis return exits early, leaving updatedSite unchanged
        // rather than setting it to null.
        updatedSite = response?.content?.asJsonObject?.let { gson.fromJson(it, Site::class.java) } ?: return
    }
}
