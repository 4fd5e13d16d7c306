/*
 * Pairs a Location with a Float score, serialized with the generated serializer.
 */
package pl.norririo.library.poiFinder

import kotlinx.serialization.Serializable

@Serializable
class ScoredLocation(val location: Location, val score: Float) {
    companion object
}
