/*
 * Maps rows of a venue show-time query onto VenueShowTime entities. getIdIndex names the show's
 * item id as the identifier, createInstance builds an empty entity for it, and convert fills in
 * the venue id, time and venue name from the three columns. The order of those columns matches the
 * indexes slots that convert reads.
 */
package pl.norririo.framework.repertoire.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getIndexFromTreespotColumn
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.repertoire.entities.VenueShowTime

class VenueShowTimeConverter : ConverterImpl<VenueShowTime>() {

    override fun getIdIndex(cursor: Cursor): Int {
        return cursor.getIndexFromTreespotColumn("venue_show_time.show_item_id")
    }

    override fun createInstance(id: Int): VenueShowTime {
        return VenueShowTime(id)
    }

    override val columns: MutableList<String>
        get() {
            return mutableListOf(
                "venue_show_time.venue_item_id",
                "venue_show_time.time",
                "item_translation.name"
            )
        }

    // Index positions follow the order of [columns]; -1 means the column is missing in the cursor.
    override fun convert(cursor: Cursor, entity: VenueShowTime): Int {
        val venueItemIdIndex = indexes[0]
        if (venueItemIdIndex != -1) {
            entity.venueItemId = cursor.getInt(venueItemIdIndex)
        }
        val timeIndex = indexes[1]
        if (timeIndex != -1) {
            // Uses the one-argument getDate rather than the explicit year-month-day pattern that
            // the Show release dates pass.
            entity.time = cursor.getDate(timeIndex)
        }
        val venueNameIndex = indexes[2]
        if (venueNameIndex != -1) {
            entity.venueName = cursor.getNullableString(venueNameIndex)
        }
        // 3 matches the number of entries in columns.
        return 3
    }
}
