/*
 * Reports a debug event to a fixed page as form parameters rather than a JSON body, and ignores
 * whatever the server answers.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.utilities.Util

class DebugLogRequest(val ctx: Context, val code: Code, val stackTrace: String?, val info: JsonObject?): JsonRequest(ctx) {
    override fun getPage(): String? {
        return "debug_log.htm"
    }

    init {
        blocking = false
    }

    override fun getMediaType(): String {
        return mediaTypeForm
    }

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["device_id"] = Util.getDeviceId(ctx);
        // The version is a fixed string, not read from the build.
        parameters["version"] = "462";
        parameters["code"] = code.value.toString();
        // The stack trace and info are left out entirely when null, and info is sent as its JSON
        // text.
        if (stackTrace != null)
            parameters["stack_trace"] = stackTrace
        if (info != null)
            parameters["info"] = info.toString()
    }

    /**
     * This is empty and skips super, so the base handling does not run for this request.
     */
    override fun handleResponse(content: String) {
    }
}
