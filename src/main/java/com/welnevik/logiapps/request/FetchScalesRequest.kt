/*
 * Downloads the scale list but keeps it as raw JSON text. handleResponse stores that text, and the
 * companion's parseList turns it into Scale objects later, so the text can be held or passed
 * around before it is parsed.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R

class FetchScalesRequest(ctx: Context) : JsonRequest(ctx) {

    var listJson: String = ""

    override fun getPage(): String {
        return "scales.htm"
    }

    override fun getMediaType(): String {
        return mediaTypeForm
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        response?.content?.asJsonObject?.let {
            it["scales"]?.also {
                listJson = it.toString()
                // This return leaves handleResponse, so the exception below is reached only when
                // the content or the "scales" key is missing.
                return
            }

        }

        throw RequestException(applicationContext.getString(R.string.Error))
    }

    companion object {

        /**
         * A null input gives an empty list. Otherwise keys are matched to fields under the
         * snake_case naming policy, so a field named fooBar is read from the key "foo_bar".
         */
        fun parseList(s: String?): List<Scale> {
            s ?: return emptyList()

            val type = object : TypeToken<List<Scale>>() {}.type
            return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(s, type)
        }

    }
}
