/*
 * Requests a page of internal messages as form parameters and, once a response is handled, exposes
 * the parsed messages, whether more exist, and the unread count. getParameters adds only the
 * arguments that are non-null. handleResponse runs the base handling first, then reads the
 * response content as a JSON object. The result fields keep their defaults until handleResponse
 * has run, so callers read them afterwards.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.InternalMessage
import com.welnevik.logiapps.application.Priority
import com.welnevik.logiapps.utilities.Util

class FetchMessagesRequest(ctx : Context, val messageId : Long?, val startIndex : Int?, val resultSize : Int?) : JsonRequest(ctx) {

    var messages : List<InternalMessage>? = null
    var isMore = false
    var unreadCount = 0

    override fun getPage(): String {
        return "logiapps_messages.htm"
    }

    override fun getMediaType(): String {
        return RemoteRequest.mediaTypeForm
    }

    /**
     * Example: messageId 42, startIndex null and resultSize 20 give logiapps_message_id=42 and
     * result_size=20, with no start_index key at all.
     */
    override fun getParameters(parameters: MutableMap<String, String>) {

        if (messageId != null) {
            parameters["logiapps_message_id"] = messageId.toString()
        }

        if (startIndex != null) {
            parameters["start_index"] = startIndex.toString()
        }

        if (resultSize != null) {
            parameters["result_size"] = resultSize.toString()
        }
    }

    @Throws(RequestException::class)
    override fun handleResponse(s : String) {
        super.handleResponse(s)

        val gsonBuilder = Util.gsonBuilder
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Priority::class.java, Priority.TypeAdapter())

        val gson = gsonBuilder.create()

        // If the content is missing or not an object, messages stays null and the other fields
        // keep their defaults.
        response?.content?.asJsonObject?.let { jsonResponse ->

            jsonResponse.get("messages")?.let { m ->
                messages = gson.fromJson(m, object : TypeToken<List<InternalMessage?>?>() {}.type)
            }

            isMore = jsonResponse.get("is_more")?.asBoolean?: false

            unreadCount = jsonResponse.get("unread_message_count")?.asInt?: 0

            // This runs whenever the content is a JSON object, so a response without
            // unread_message_count stores 0 as the unread count.
            InternalMessage.setUnreadCount(applicationContext, unreadCount)
        }
    }
}
