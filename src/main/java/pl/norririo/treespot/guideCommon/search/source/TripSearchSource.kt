/*
 * Makes trips searchable by name: loadEntities queries TripRepository for items of the trip type,
 * and mapToSearchResult builds a SearchResultTrip keyed on the trip name. query handles an empty
 * clause itself and passes every other clause on to CachedSearchSource. The Factory gives each
 * create call a new source around the shared repository.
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
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class TripSearchSource(
    val tripRepository: TripRepository,
) : CachedSearchSource<Trip>() {

    class Factory(
        val tripRepository: TripRepository,
    ) : SourceFactory {

        override fun create(): SearchSource = TripSearchSource(
            tripRepository = tripRepository
        )
    }

    /**
     * Only the exact empty string is rejected. A clause of spaces, or a single letter such as "a",
     * still reaches super.query with the same limit.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> {
        // An empty clause yields no results rather than every cached trip
        if (clause.isEmpty()) return emptyList()
        return super.query(clause, limit)
    }

    /**
     * The trip's position is copied into the result along with id, name and medium-size category
     * icon.
     */
    override suspend fun mapToSearchResult(entity: Trip): SearchResult {
        return SearchResultTrip(
            id = entity.id,
            queryKey = entity.name,
            icon = entity.getCategoryPhoto(ImageSize.MEDIUM),
            position = entity.position,
        )
    }

    /**
     * Keeps the simple column set and only rows whose type equals ItemType.TRIP.text, then returns
     * a new mutable copy of the repository list.
     */
    override suspend fun loadEntities(): List<Trip> {
        return tripRepository.getTrips(
            sql = ItemSqlBuilder()
                .withSimple()
                .filterByType { FilterOption.EQ(it, ItemType.TRIP.text) }
                .buildSql()
        ).toMutableList()
    }
}
