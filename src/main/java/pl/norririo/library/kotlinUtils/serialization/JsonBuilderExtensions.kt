/*
 * Overloads that wrap a nullable String, Number or Boolean in a JsonPrimitive and put it under a
 * key; null becomes JSON null.
 */
package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

fun JsonObjectBuilder.putPrimitive(key: String, primitive: String?) {
    put(key, JsonPrimitive(primitive))
}

fun JsonObjectBuilder.putPrimitive(key: String, primitive: Number?) {
    put(key, JsonPrimitive(primitive))
}

fun JsonObjectBuilder.putPrimitive(key: String, primitive: Boolean?) {
    put(key, JsonPrimitive(primitive))
}
