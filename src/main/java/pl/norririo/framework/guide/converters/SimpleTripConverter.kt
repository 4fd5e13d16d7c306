/*
 * Extends the simple item conversion with distance, difficulty and two durations, read right after
 * the parent's columns and starting from the index the parent returns. Durations are stored as
 * whole minutes and converted to Duration values.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.guide.entities.SimpleTrip
import kotlin.time.Duration.Companion.minutes

/**
 * Converter for the [SimpleTrip] entity.
 */
open class SimpleTripConverter : AbstractSimpleItemConverter<SimpleTrip>() {

    override fun createInstance(id: Int) = SimpleTrip(id)

    override val columns: MutableList<String>
        get() = (super.columns + listOf(
            "trip.distance",
            "trip.difficulty",
            "trip.duration",
            "trip.duration_rev",
        )).toMutableList()

    override fun convert(cursor: Cursor, entity: SimpleTrip) = with(cursor) {
        var columnIndex = super.convert(this, entity)

        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.distance = getDouble(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.difficulty = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex {
                // A stored value of 0 is treated as missing and replaced by
                // entity.calculateTripDuration(). For example, 45 gives 45 minutes, while 0 gives
                // whatever that method computes.
                entity.duration = getLong(it)
                    .minutes
                    .takeIf { duration -> duration.inWholeMinutes != 0L }
                    ?: entity.calculateTripDuration()
            }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex {
                // The reversed duration uses the same zero check and the same
                // calculateTripDuration() fallback.
                entity.reversed_duration = getLong(it)
                    .minutes
                    .takeIf { duration -> duration.inWholeMinutes != 0L }
                    ?: entity.calculateTripDuration()
            }

        columnIndex
    }
}
