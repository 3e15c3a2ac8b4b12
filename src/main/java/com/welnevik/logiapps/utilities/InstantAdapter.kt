/*
 * Gson adapter that writes an Instant as epoch milliseconds and reads it back, mapping JSON null
 * to null both ways. Sub-millisecond precision is lost on write.
 */
package com.welnevik.logiapps.utilities

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.Instant

class InstantAdapter : TypeAdapter<Instant>() {
    override fun write(out: JsonWriter, value: Instant?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toEpochMilli())
        }
    }

    override fun read(`in`: JsonReader): Instant? {
        return if (`in`.peek() == JsonToken.NULL) {
            null
        } else Instant.ofEpochMilli(`in`.nextLong())
    }
}
