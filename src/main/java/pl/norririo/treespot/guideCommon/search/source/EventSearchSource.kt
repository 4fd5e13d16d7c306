/*
 * Makes events searchable by name: loadEntities queries EventRepository for items of the event
 * type, and mapToSearchResult converts each Event into a SearchResultEvent keyed on its name. The
 * icon comes from the event's medium-size category photo, and no placeholder photo is passed. The
 * Factory keeps the repository and gives each create call a new source built around it.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent

class EventSearchSource(
    val eventRepository: EventRepository,
) : CachedSearchSource<Event>() {

    class Factory(
        val eventRepository: EventRepository,
    ) : SourceFactory {

        override fun create(): SearchSource = EventSearchSource(
            eventRepository = eventRepository
        )
    }

    override suspend fun mapToSearchResult(entity: Event): SearchResult {
        return SearchResultEvent(
            id = entity.id,
            queryKey = entity.name,
            icon = entity.getCategoryPhoto(ImageSize.MEDIUM),
        )
    }

    /**
     * The builder filters rows to ItemType.EVENT.text on top of the simple columns and also calls
     * withEventAttributes before buildSql. The repository list is returned as a new mutable copy.
     */
    override suspend fun loadEntities(): List<Event> {
        return eventRepository.getEvents(
            sql = ItemSqlBuilder()
                .withSimple()
                .filterByType { FilterOption.EQ(it, ItemType.EVENT.text) }
                .withEventAttributes()
                .buildSql()
        ).toMutableList()
    }
}
