/*
 * Reads trip distance, difficulty and both durations on top of the full item conversion. It starts
 * at the index the parent's convert returns, so the reads stay aligned with the appended columns.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.guide.entities.Trip
import kotlin.time.Duration.Companion.minutes

/**
 * Converter for the [Trip] entity.
 */
open class TripConverter : AbstractItemConverter<Trip>() {

    override fun createInstance(id: Int) = Trip(id)

    override val columns: MutableList<String>
        get() = (super.columns + listOf(
            "trip.distance",
            "trip.difficulty",
            "trip.duration",
            "trip.duration_rev",
        )).toMutableList()

    override fun convert(cursor: Cursor, entity: Trip) = with(cursor) {
        var columnIndex = super.convert(this, entity)

        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.distance = getDouble(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.difficulty = getInt(it) }
        // No fallback is applied here, so a stored 0 becomes a zero Duration and 90 becomes 90
        // minutes.
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.duration = getLong(it).minutes }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.reversed_duration = getLong(it).minutes }

        // Returned so that a subclass can continue reading after these four columns.
        columnIndex
    }
}
