/*
 * Reads a Bundle back into kotlinx.serialization values as a tagged decoder. NamedValueDecoder
 * supplies each element's tag, and each primitive is read using that tag as the key. Decoding is
 * sequential, so elements follow descriptor order. Collection sizes come from the keys col0, col1
 * and so on, so the Bundle needs one such key per collection, in decoding order.
 */
package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.NamedValueDecoder
import kotlinx.serialization.modules.SerializersModule

@InternalSerializationApi
@ExperimentalSerializationApi
internal class BundleDecoder(
    private val bundle: Bundle,
    serialModule: SerializersModule,
) : NamedValueDecoder() {

    override val serializersModule: SerializersModule = serialModule

    /**
     * Advanced once per collection and never reset, so the first collection reads col0 and the
     * second reads col1.
     */
    var collSizeIndex = 0

    /**
     * A missing key yields Bundle's default, false or zero, here and in the other primitive
     * getters.
     */
    override fun decodeTaggedBoolean(tag: String): Boolean = bundle.getBoolean(tag)

    override fun decodeTaggedByte(tag: String): Byte = bundle.getByte(tag)

    override fun decodeTaggedChar(tag: String): Char = bundle.getChar(tag)

    override fun decodeTaggedDouble(tag: String): Double = bundle.getDouble(tag)

    /**
     * The Int is the enum's element index within its descriptor.
     */
    override fun decodeTaggedEnum(tag: String, enumDescription: SerialDescriptor): Int {
        return bundle.getInt(tag)
    }

    override fun decodeTaggedFloat(tag: String): Float = bundle.getFloat(tag)

    override fun decodeTaggedInt(tag: String): Int = bundle.getInt(tag)

    override fun decodeTaggedLong(tag: String): Long = bundle.getLong(tag)

    override fun decodeTaggedNull(tag: String): Nothing? = super.decodeTaggedNull(tag)

    override fun decodeTaggedShort(tag: String): Short = bundle.getShort(tag)

    /**
     * A missing key decodes as an empty string, not null.
     */
    override fun decodeTaggedString(tag: String): String = bundle.getString(tag, "")

    // Nested values are stored under keys prefixed with "<tag>."
    override fun decodeTaggedNotNullMark(tag: String): Boolean {
        // Tag "a" matches key "a.b" but not key "ab".
        bundle.keySet().also {
            if(it.contains(tag)) return true
            return it.toList().any { key -> key.startsWith("$tag.") }
        }
    }

    override fun decodeTaggedValue(tag: String): Any {
        return super.decodeTaggedValue(tag)
    }

    override fun decodeCollectionSize(desc: SerialDescriptor): Int = bundle.getInt("col${collSizeIndex++}")

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0

    override fun decodeSequentially(): Boolean = true
}
