/*
 * Pairs a location result with a float score, serializable through kotlinx.serialization.
 */
package pl.norririo.library.poiFinder.result

import kotlinx.serialization.Serializable

@Serializable
data class ScoredLocationResult(val result: LocationResult, val score: Float)
