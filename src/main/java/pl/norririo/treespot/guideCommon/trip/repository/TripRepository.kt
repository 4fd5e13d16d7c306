/*
 * Suspending access to trips. Callers can get a list read from any query they build, one trip by
 * id, the trips related to another item, or the trip data description.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface TripRepository {
    /**
     * requestInterferer runs on every row, so a caller can read extra columns of its query into
     * the trip's custom attributes.
     */
    suspend fun getTrips(sql: RawSql, requestInterferer: (PrimitivesModifier) -> Unit = {}): List<Trip>
    /**
     * Returns a non-null Trip, so an id that matches nothing can't be reported as null.
     */
    suspend fun getTrip(id: ItemId): Trip
    suspend fun getTripsRelatedTo(itemId: ItemId): List<Trip>
    suspend fun getDataDescription(): TripDataDescription
}
