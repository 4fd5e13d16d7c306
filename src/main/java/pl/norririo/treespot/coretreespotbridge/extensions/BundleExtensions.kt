/*
 * Writes categories and positions into an Android Bundle and reads them back. Categories travel as
 * their text, while LatLngAlt and any type with a KSerializer travel as ProtoBuf bytes, so a
 * reader must use the writer's key and serializer.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.protobuf.ProtoBuf
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

const val CATEGORY_TYPE_KEY = "CATEGORY_TYPE"
private const val LAT_LNG_ALT_KEY = "LAT_LNG_ALT"

fun Bundle.putCategoryType(type: CategoryType) = apply {
    putString(CATEGORY_TYPE_KEY, type.text)
}

/**
 * A missing entry becomes an empty string before conversion, so the result is never null.
 */
fun Bundle.getCategoryType() = getString(CATEGORY_TYPE_KEY)
    .orEmpty()
    .let { CategoryType.fromString(it) }

/**
 * The key can be overridden so one Bundle can hold several positions.
 */
fun Bundle.putLatLngAlt(position: LatLngAlt, key: String = LAT_LNG_ALT_KEY) = apply {
    putKotlinSerializable(key, position, LatLngAltSerializer)
}

fun Bundle.getLatLngAlt(key: String = LAT_LNG_ALT_KEY): LatLngAlt? {
    return getKotlinSerializable(key, LatLngAltSerializer)
}

fun <T> Bundle.putKotlinSerializable(
    key: String,
    entity: T,
    serializer: KSerializer<T>,
) {
    val byteArray = ProtoBuf.encodeToByteArray(serializer = serializer, value = entity)
    putByteArray(key, byteArray)
}

fun <T> Bundle.getKotlinSerializable(
    key: String,
    serializer: KSerializer<T>,
): T? {
    // An absent key yields null, while bytes that fail to decode make ProtoBuf throw.
    val byteArray = getByteArray(key) ?: return null
    return ProtoBuf.decodeFromByteArray(serializer, byteArray)
}
