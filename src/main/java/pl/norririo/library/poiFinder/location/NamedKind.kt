/*
 * Lets any name string stand as a LocationKind; the serializer returns these when decoding.
 */
package pl.norririo.library.poiFinder.location

class NamedKind(override val name: String) : LocationKind
