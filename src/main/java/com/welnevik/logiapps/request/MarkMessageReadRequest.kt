/*
 * Marks one message as read by sending its id as the form field logiapps_message_id to
 * mark_message_read.htm, using the form media type instead of JSON.
 */
package com.welnevik.logiapps.request

import android.content.Context

class MarkMessageReadRequest(ctx: Context, val logiappsMessageId: Long): JsonRequest(ctx) {
    override fun getPage(): String = "mark_message_read.htm"

    override fun getMediaType(): String = mediaTypeForm

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["logiapps_message_id"] = logiappsMessageId.toString()
    }
}
