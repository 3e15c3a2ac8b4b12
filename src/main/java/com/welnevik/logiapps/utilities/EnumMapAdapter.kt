/*
 * Gson deserializer that turns a JSON object into a map between two enums, matching both keys and
 * string values by constant name.
 */
package com.welnevik.logiapps.utilities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * reads a json object into a Map<T,V> of enums
 */
class EnumMapAdapter <T:Enum<T>,V:Enum<V>> (private val keyType:Class<T>, private val valueType: Class<V>) : JsonDeserializer<Map<T,V>?> {
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): Map<T, V>? {
        val obj = element?.asJsonObject ?: return null
        val result = HashMap<T, V>()
        // Only the key enum's constants are looked up, so unknown JSON members are ignored; a
        // value naming no constant is also dropped, so {"A":"X"} gives an empty map when X is not
        // a constant.
        for (key in keyType.enumConstants ?: return result) {
            if (obj.has(key.name)) {
                val value = obj.get(key.name)?.asString
                val enumValue = valueType.enumConstants?.find { it.name == value }
                if (enumValue != null) {
                    result[key] = enumValue
                }
            }
        }
        return result
    }



}
