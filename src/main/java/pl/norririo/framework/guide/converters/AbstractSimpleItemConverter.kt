/*
 * This is the base of the item converter chain. columns lists eleven item columns in a fixed
 * order, and convert walks indexes in that same order, fills the entity and returns the next
 * position. Subclasses append their columns and continue from that position, so inserting or
 * reordering a column here shifts every subclass's reads.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem

/**
 * Reads the item columns every list row has; subclasses append their columns after these and read
 * them from the index convert returns.
 */
abstract class AbstractSimpleItemConverter<T : AbstractSimpleItem> : ConverterImpl<T>() {

    /**
     * This list is rebuilt on every access. Position 0 is the name, 3 and 4 are the coordinates,
     * and 10 is the weight.
     */
    override val columns: MutableList<String>
        get() = mutableListOf(
            "item_translation.name",
            "item.category_id",
            "item.parent_id",
            "item.lat",
            "item.lng",
            "item.photo_id",
            "item.address",
            "item.postal_code",
            "item.city",
            "item.recommended",
            "item.weight",
        )

    override fun convert(cursor: Cursor, entity: T) = with(cursor) {
        // The counter advances once per column even when a column is skipped, which keeps each
        // position aligned with its entry in columns.
        var columnIndex = 0
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.name = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.categoryId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.parentId = getInt(it) }
        // The position is set only when both coordinates are selected.
        val latitudeIndex = indexes[columnIndex++]
        // Both indexes are taken before the check, so the counter moves past both coordinates even
        // when the position is not set.
        val longitudeIndex = indexes[columnIndex++]
        if (latitudeIndex != DEFAULT_INDEX && longitudeIndex != DEFAULT_INDEX) {
            // Google Maps LatLng clamps latitude to [-90, 90] and wraps longitude into [-180,
            // 180).
            entity.position = LatLng(getDouble(latitudeIndex), getDouble(longitudeIndex))
        }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.photoId = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.address = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.postalCode = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.city = getNullableString(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.recommended = getInt(it) }
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { entity.weight = getInt(it) }

        // This returns 11, the number of columns read, and subclasses start from it.
        columnIndex
    }
}
