/*
 * Serializes an object into a flat Android Bundle through kotlinx.serialization: NamedValueEncoder
 * supplies a tag per value and each encodeTagged call puts the value under it. One instance holds
 * one Bundle and one collection counter, so a second dump on the same encoder adds to the first
 * bundle and continues the col numbering.
 */
package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.NamedValueEncoder
import kotlinx.serialization.modules.SerializersModule

/**
 * Writes every value flat into one Bundle under its tag, nested values under "<tag>.<name>", the
 * counterpart of BundleDecoder: nulls are left out, enums stored as ordinals and collection sizes
 * under "col0", "col1", ... in the order collections are met.
 */
@InternalSerializationApi
@ExperimentalSerializationApi
internal class BundleEncoder(
    serialModule: SerializersModule,
) : NamedValueEncoder() {

    override val serializersModule: SerializersModule = serialModule

    private val bundle = Bundle()

    /**
     * Count of collections written so far; each new size goes under col plus this number, so a
     * reader must meet collections in the same order.
     */
    var collSizeIndex = 0

    fun <T> dump(serializer: SerializationStrategy<T>, obj: T): Bundle {
        encodeSerializableValue(serializer, obj)
        return bundle
    }

    override fun encodeTaggedBoolean(tag: String, value: Boolean) = bundle.putBoolean(tag, value)

    override fun encodeTaggedByte(tag: String, value: Byte) = bundle.putByte(tag, value)

    override fun encodeTaggedChar(tag: String, value: Char) = bundle.putChar(tag, value)

    override fun encodeTaggedDouble(tag: String, value: Double) = bundle.putDouble(tag, value)

    /**
     * Stores the ordinal, so reordering enum entries changes what stored bundles decode to.
     */
    override fun encodeTaggedEnum(tag: String, enumDescriptor: SerialDescriptor, ordinal: Int) =
        bundle.putInt(tag, ordinal)

    override fun encodeTaggedFloat(tag: String, value: Float) = bundle.putFloat(tag, value)

    override fun encodeTaggedInt(tag: String, value: Int) = bundle.putInt(tag, value)

    override fun encodeTaggedLong(tag: String, value: Long) = bundle.putLong(tag, value)

    // A null is written as no key at all, which BundleDecoder reads back as null.
    override fun encodeTaggedNull(tag: String) = Unit

    override fun encodeTaggedShort(tag: String, value: Short) = bundle.putShort(tag, value)

    override fun encodeTaggedString(tag: String, value: String) = bundle.putString(tag, value)

    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder {
        // The size is written before the elements; e.g. a list property tags of two strings gives
        // col0 = 2, tags.0 and tags.1.
        bundle.putInt("col${collSizeIndex++}", collectionSize)
        return super.beginCollection(descriptor, collectionSize)
    }
}
