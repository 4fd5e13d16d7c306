/*
 * Declares suspending access to a single event's details and to lists of events.
 */
package pl.norririo.treespot.guideCommon.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.item.ItemId

interface EventRepository {
    suspend fun getEventDetail(itemId: ItemId): EventDetail
    /**
     * Takes a prepared query, such as one that SqlItemModifierCreator builds.
     */
    suspend fun getEvents(sql: RawSql): List<Event>
}
