/*
 * Gson adapter that writes a Duration as a JSON number of whole seconds and reads it back, with
 * null passing through both ways.
 */
package com.welnevik.logiapps.utilities

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Duration

/**
 * used by Json to convert duration to and from seconds
 */
class DurationAdapter : TypeAdapter<Duration>() {
    /**
     * toSeconds drops any fraction, so 1.5 seconds is written as 1.
     */
    override fun write(writer: JsonWriter, duration: Duration?) {
        if (duration==null)
            writer.nullValue()
        else
            writer.value(duration.toSeconds())
    }

    override fun read(reader: JsonReader): Duration? {
        if ( reader.peek()== JsonToken.NULL) return null
        val sec= reader.nextLong()
        return Duration.ofSeconds(sec)
    }
}
