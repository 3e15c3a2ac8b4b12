/*
 * Parses the server's JSON envelope into a success flag, message, error code and content, which
 * JsonRequest keeps as its response.
 */
package com.welnevik.logiapps.request

import com.google.gson.JsonElement
import com.google.gson.JsonParser

data class JsonResponse(val success: Boolean,
                        val message: String?,
                        val errorCode: String?,
                        val content: JsonElement?) {
    companion object {
        fun parse(input: String?): JsonResponse {
            // Malformed text throws JsonSyntaxException out of parse, and a root that is not an
            // object makes asJsonObject throw IllegalStateException.
            val content = JsonParser.parseString(input)
            if(content == null) {
                return JsonResponse(false,null,null,null)
            } else {
                val jsonContent = content.asJsonObject
                val success = jsonContent["success"]?.asBoolean ?: false
                // Explicit JSON nulls become Kotlin null before asString, which would throw on
                // JsonNull; a missing success counts as false.
                val message = jsonContent["message"]?.takeUnless { it.isJsonNull }?.asString
                val responseContent = jsonContent["content"]?.takeUnless { it.isJsonNull }
                val errorCode = jsonContent["errorCode"]?.takeUnless { it.isJsonNull }?.asString
                return JsonResponse(success,message,errorCode,responseContent)
            }
        }
    }
}
