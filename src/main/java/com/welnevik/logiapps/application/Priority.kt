/*
 * Maps integer priority codes to enum constants with localized labels, and converts them to and
 * from JSON numbers through a Gson adapter. In both directions of that adapter, a null or unknown
 * value falls back to NORMAL.
 */
package com.welnevik.logiapps.application

import android.content.Context
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.welnevik.logiapps.R
import java.lang.reflect.Type

enum class Priority constructor(val value: Int, val labelId : Int) {
    NORMAL(1, R.string.Normal),
    ALERT (2, R.string.Alert);

    fun getLabel(context: Context) = context.getString(labelId)

    companion object {
        // Keyed by each constant's value, so get(1) returns NORMAL, while get(3) or get(null)
        // returns null.
        private val map = Priority.values().associateBy(Priority::value)
        @JvmStatic
        fun get(value : Int? ) = map[value]
    }

    class TypeAdapter : JsonSerializer<Priority>, JsonDeserializer<Priority> {
        override fun serialize(priority: Priority?, type: Type?, context: JsonSerializationContext?) =
            JsonPrimitive((priority ?: NORMAL).value)

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext) =
            Priority.get(json.asInt) ?: NORMAL

    }


}
