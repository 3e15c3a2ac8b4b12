/*
 * Fetches the list of package types from the page named by a string resource and, after
 * handleResponse, holds them in packageTypes. Each element of the package_types array is parsed on
 * its own with lower-case underscored field naming.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.PackageType
import com.welnevik.logiapps.utilities.Util

class FetchPackageTypesRequest(ctx : Context) : JsonRequest(ctx) {

    var packageTypes: MutableList<PackageType>? = null

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_package_types)
    }

    override fun getMediaType(): String {
        return RemoteRequest.mediaTypeForm
    }

    @Throws(RequestException::class)
    override fun handleResponse(s : String) {
        super.handleResponse(s)

        response?.content?.asJsonObject?.let { jsonResponse ->

            jsonResponse.get("package_types")?.let { pt ->
                pt.asJsonArray?.let { a ->

                    packageTypes = ArrayList(a.size())

                    val gson = Util.gsonBuilder
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create()

                    for (c in a) {
                        packageTypes?.add(gson.fromJson(c, PackageType::class.java))
                    }
                }
            }
        }
    }
}
