/*
 * Loads trips in two stages: loadTrips stores the modifiers and passes them to an SQL handler
 * built with a query-builder factory and a query callback, and that callback fetches trips on the
 * IO dispatcher, applies the stored modifiers to the list, then passes the result to onLoaded.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class DefaultTripLoader(
    internal val tripRepository: TripRepository,
    internal val onLoaded: suspend (List<Trip>) -> Unit
) {

    private val inHandler =
        SqlItemModifierHandler(::executeTripSqlBuilder, ::executeTripQuery)
    internal val outHandler =
        ListPositionableItemModifierHandler<Trip>()

    var currentModifiers: List<ItemModifier> = listOf()
        private set

    suspend fun loadTrips(modifiers: List<ItemModifier>) {
        // The modifiers are stored before the SQL stage because executeTripQuery reads
        // currentModifiers later, using whatever value is current when the query returns.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    private fun executeTripSqlBuilder(): ItemSqlBuilder {
        return ItemSqlBuilder()
            .withSimple()
            .withTripAttributes()
            // restricts the query to trip items
            .filterByType { it.isTrip() }
    }

    internal suspend fun executeTripQuery(rawSql: RawSql) {
        withContext(DispatcherProvider.IO) {
            // withContext waits for its child coroutines, so this method returns only after
            // onLoaded has finished.
            launch {
                val result = tripRepository.getTrips(rawSql)
                val trips = outHandler.handle(currentModifiers, result)
                onLoaded(trips)
            }
        }
    }

}
