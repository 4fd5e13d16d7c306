/*
 * Loads events in two passes over one modifier list. loadEvents hands the modifiers to a
 * SqlItemModifierHandler, whose RawSql callback is executeEventQuery. That callback fetches rows
 * from EventRepository, applies the modifiers again through a ListPositionableItemModifierHandler
 * and passes the result to onLoaded. currentModifiers is the state both passes share.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class DefaultEventLoader(
    private val eventRepository: EventRepository,
    private val onLoaded: suspend (List<Event>) -> Unit
) {

    private val inHandler = SqlItemModifierHandler(
        sqlBuilderCreator = ::createEventSqlBuilder,
        callback = ::executeEventQuery
    )

    private val outHandler = ListPositionableItemModifierHandler<Event>()

    var currentModifiers: List<ItemModifier> = emptyList()
        private set

    suspend fun loadEvents(modifiers: List<ItemModifier>) {
        // Stored before handle because executeEventQuery reads this field, not an argument, once
        // the rows arrive.
        currentModifiers = modifiers
        inHandler.handle(modifiers)
    }

    private suspend fun executeEventQuery(rawSql: RawSql) {
        withContext(DispatcherProvider.IO) {
            // withContext waits for this child, so the callback stays suspended until onLoaded
            // returns, and onLoaded runs on the IO dispatcher.
            launch {
                val events = eventRepository.getEvents(rawSql)
                val handledEvents = outHandler.handle(modifiers = currentModifiers, currentItems = events)
                onLoaded(handledEvents)
            }
        }
    }

    /**
     * A new builder is made on each call, so no builder state carries over from one load to the
     * next.
     */
    private fun createEventSqlBuilder() =
        ItemSqlBuilder()
            .withSimple()
            .withEventAttributes()
            .filterByType(::createEventSqlBuilderFilter)
}
