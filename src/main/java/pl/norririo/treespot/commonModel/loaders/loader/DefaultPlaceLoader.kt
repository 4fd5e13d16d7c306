/*
 * Loads places by sending one modifier list through two handlers. The SqlItemModifierHandler calls
 * executePlaceQuery with a RawSql. The ListPositionableItemModifierHandler then reworks the rows
 * PlaceRepository returns before onLoaded gets them. loadPlaces keeps the list in currentModifiers
 * so the second handler can see it.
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
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class DefaultPlaceLoader(
    private val placeRepository: PlaceRepository,
    private val onLoaded: suspend (List<Place>) -> Unit
) {

    private val inHandler = SqlItemModifierHandler(
        sqlBuilderCreator = ::createPlaceSqlBuilder,
        callback = ::executePlaceQuery
    )

    private val outHandler = ListPositionableItemModifierHandler<Place>()

    var currentModifiers: List<ItemModifier> = emptyList()
        private set

    suspend fun loadPlaces(modifiers: List<ItemModifier>) {
        // Must come before handle, since executePlaceQuery takes the modifiers from this field
        // when the query result comes back.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    private suspend fun executePlaceQuery(rawSql: RawSql) {
        // Because withContext waits for its launched child, executePlaceQuery returns only after
        // onLoaded finishes, and onLoaded is called on the IO dispatcher.
        withContext(DispatcherProvider.IO) {
            launch {
                val places = placeRepository.getPlaces(rawSql)
                val handledPlaces = outHandler.handle(modifiers = currentModifiers, currentItems = places)
                onLoaded(handledPlaces)
            }
        }
    }

    /**
     * Unlike the event builder, this has no withEventAttributes step, and a fresh builder is
     * created on every call.
     */
    private fun createPlaceSqlBuilder() =
        ItemSqlBuilder()
            .withSimple()
            .filterByType(::createPlaceSqlBuilderFilter)
}
