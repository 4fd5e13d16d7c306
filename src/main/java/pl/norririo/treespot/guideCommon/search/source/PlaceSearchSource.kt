/*
 * Makes places searchable by name: loadEntities queries PlaceRepository for items of the place
 * type, and mapToSearchResult builds a SearchResultPlace keyed on the place name. query handles an
 * empty clause itself and passes every other clause on to CachedSearchSource. The Factory gives
 * each create call a new source around the shared repository.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace

class PlaceSearchSource(
    val placeRepository: PlaceRepository,
) : CachedSearchSource<Place>() {

    class Factory(
        val placeRepository: PlaceRepository,
    ) : SourceFactory {

        override fun create(): SearchSource = PlaceSearchSource(
            placeRepository = placeRepository
        )
    }

    /**
     * Only the exact empty string is rejected. A clause of spaces, or a single letter such as "a",
     * still reaches super.query with the same limit.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // An empty clause yields no results rather than every cached place
        if (clause.isEmpty()) return emptyList()
        return super.query(clause, limit)
    }

    /**
     * The place's position is copied into the result along with id, name and medium-size category
     * icon.
     */
    override suspend fun mapToSearchResult(entity: Place): SearchResult {
        return SearchResultPlace(
            id = entity.id,
            queryKey = entity.name,
            icon = entity.getCategoryPhoto(ImageSize.MEDIUM),
            position = entity.position,
        )
    }

    /**
     * Keeps the simple column set and only rows whose type equals ItemType.PLACE.text, then
     * returns a new mutable copy of the repository list.
     */
    override suspend fun loadEntities(): List<Place> {
        return placeRepository.getPlaces(
            sql = ItemSqlBuilder()
                .withSimple()
                .filterByType { FilterOption.EQ(it, ItemType.PLACE.text) }
                .buildSql()
        ).toMutableList()
    }
}
