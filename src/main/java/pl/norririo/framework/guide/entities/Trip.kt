/*
 * Extends Item with distance, two durations and difficulty. These body properties start at zero in
 * every new or unparcelled instance.
 */
package pl.norririo.framework.guide.entities

import kotlinx.parcelize.Parcelize
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * A trip with its detail fields; distance is in kilometres. Only the id goes into a Parcel.
 */
@Parcelize
class Trip(override var id: Int) : Item(id) {
    var distance: Double = 0.0
    var duration: Duration = 0.minutes
    var reversed_duration: Duration = 0.minutes
    var difficulty: Int = 0
}
