/*
 * Writes any LocationKind as its bare name string and reads a string back as a NamedKind carrying
 * that name.
 */
package pl.norririo.library.poiFinder.location

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocationKindSerializer : KSerializer<LocationKind> {

   /**
    * The kind is described as a plain string, matching the encodeString/decodeString calls below.
    */
   override val descriptor: SerialDescriptor = String.serializer().descriptor

   override fun serialize(encoder: Encoder, value: LocationKind) {
      encoder.encodeString(value.name)
   }

   override fun deserialize(decoder: Decoder): LocationKind {
      // The result is always a NamedKind, never the enum constant, so a serialized ParkKind.PARK
      // comes back as a NamedKind named "PARK".
      return decoder.decodeString().let { NamedKind(it) }
   }

}
