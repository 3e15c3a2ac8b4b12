/*
 * Posts a service record to a fixed page name, serialised whole by Gson from the shared builder,
 * and reads nothing back from the reply.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.application.ServiceRecord

class UpdateServiceRecordRequest(ctx: Context, val record: ServiceRecord) : JsonRequest(ctx) {
    override fun getPage(): String {
        return "update_service_record.htm"
    }

    override fun getRequestBody(): String {
        val gson = gsonBuilder.create()

        return gson.toJson(record)
    }
}
