/*
 * Gson adapter that stores a LocalTime as its ISO text, such as 08:30 or 08:30:15, and parses that
 * text back. JSON null stays null, and malformed text makes parse throw.
 */
package com.welnevik.logiapps.utilities

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.LocalTime

class LocalTimeAdapter : TypeAdapter<LocalTime>() {
    override fun write(out: JsonWriter, value: LocalTime?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }

    override fun read(`in`: JsonReader): LocalTime? {
        return if (`in`.peek() == JsonToken.NULL) {
            null
        } else LocalTime.parse(`in`.nextString())
    }
}
