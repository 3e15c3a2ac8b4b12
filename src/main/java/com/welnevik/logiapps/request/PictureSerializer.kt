/*
 * Writes a Picture as a JSON object with just file_id, file_name and a deleted flag, so its
 * timestamp and thumbnail are never sent.
 */
package com.welnevik.logiapps.request

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.welnevik.logiapps.application.Picture
import java.lang.reflect.Type

class PictureSerializer : JsonSerializer<Picture> {
    override fun serialize(
        picture: Picture?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        if (picture != null) {
            val obj = JsonObject()
            // A fileId of 0 or less is left out: for example, 0 writes no file_id key.
            if (picture.fileId > 0)
                obj.addProperty("file_id", picture.fileId)
            obj.addProperty("file_name", picture.fileName)
            // The key appears only when true and is never written as false.
            if (picture.removed)
                obj.addProperty("deleted", true)

            return obj
        } else {
            // A null picture serializes as JSON null.
            return JsonNull.INSTANCE
        }
    }
}
