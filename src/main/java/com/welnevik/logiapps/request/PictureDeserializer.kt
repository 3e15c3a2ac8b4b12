/*
 * Builds a Picture from a JSON object through Gson: the override delegates to the one-argument
 * deserialize, which reads four fields and passes them with the stored Context to Picture.init.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.welnevik.logiapps.application.Picture
import java.lang.reflect.Type

class PictureDeserializer(val ctx: Context) : JsonDeserializer<Picture> {
    fun deserialize(json: JsonElement): Picture {
        val jsonObject = json.asJsonObject
        val picture = Picture()
        // All four keys are required: a missing key makes get return null, and the accessor call
        // then throws.
        val pictureTimestampUtc = jsonObject.get("picture_timestamp_utc").asLong
        val thumbnailBase64 = jsonObject.get("thumbnail_base64").asString
        val fileName = jsonObject.get("file_name").asString
        val fileId = jsonObject.get("file_id").asLong

        picture.init(ctx, pictureTimestampUtc, thumbnailBase64, fileName, fileId)
        return picture
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Picture {
        // typeOfT and context are ignored, so nested values are never handed back to Gson.
        return deserialize(json)
    }

}
