/*
 * Gson adapter that writes a VacationType as its numeric id and reads an id back into one of the
 * instances supplied at construction.
 */
package com.welnevik.logiapps.request

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.welnevik.logiapps.application.VacationType

class VacationTypeAdapter(types: List<VacationType>) : TypeAdapter<VacationType>() {

    private val typeMap = HashMap<Int, VacationType>()

    /**
     * When two types share an id, the later one overwrites the earlier.
     */
    init {
        for (type in types) {
            typeMap[type.vacationTypeId] = type
        }
    }

    override fun write(out: JsonWriter, value: VacationType?) {
        if (value == null) out.nullValue()
        else out.value(value.vacationTypeId)
    }

    override fun read(reader: JsonReader): VacationType? {
        if (reader.peek() == JsonToken.NULL) return null
        val id = reader.nextInt()
        // An id missing from the map gives null rather than an error.
        return typeMap[id]
    }
}
