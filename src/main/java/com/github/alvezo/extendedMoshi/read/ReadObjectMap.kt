/*
 * Reads one JSON object into a key-to-value map chosen by the caller's ReadType pairs, then offers
 * typed, casting getters over it.
 */
package com.github.alvezo.extendedMoshi.read

import com.squareup.moshi.JsonReader

/**
 * Values read from one JSON object by key.
 */
class ReadObjectMap internal constructor(private val values: Map<String, Any?>) {

    /**
     * A key absent from the object or read as another type throws, since the cast accepts neither
     * null nor a foreign type.
     */
    fun getInt(key: String): Int = values[key] as Int

    fun getString(key: String): String = values[key] as String

    /**
     * The cast to T is unchecked, so a wrong T fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getCustom(key: String): T = values[key] as T

    @Suppress("UNCHECKED_CAST")
    fun <T> getNullableCustom(key: String): T? = values[key] as T?
}

/**
 * Reads the next JSON object, reading each key given in [readTypes] by its type and skipping all
 * other keys.
 */
fun JsonReader.createReadObjectMap(vararg readTypes: Pair<String, ReadType<*>>): ReadObjectMap {
    // When a key is listed twice, the last ReadType wins.
    val types = readTypes.toMap()
    val values = mutableMapOf<String, Any?>()
    beginObject()
    while (hasNext()) {
        val name = nextName()
        val type = types[name]
        if (type == null) {
            skipValue()
        } else {
            // A key repeated in the JSON keeps its last value.
            values[name] = type.read(this)
        }
    }
    endObject()
    return ReadObjectMap(values)
}
