/*
 * Suspending access to places. Callers can get a list read from any query they build, a single
 * place that may be absent, or the places tied to an event.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface PlaceRepository {
    /**
     * requestInterferer runs on every row, so a caller can read extra columns of its query into
     * the place's custom attributes.
     */
    suspend fun getPlaces(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit = {}): List<Place>
    /**
     * A place id that matches nothing gives null rather than an exception.
     */
    suspend fun getPlace(id: ItemId): Place?
    suspend fun getPlacesRelatedToEvent(eventId: ItemId): List<Place>
}
