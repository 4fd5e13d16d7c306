/*
 * Reads price data for an item from the database and maps the loaded rows into the shared price
 * model types. Each method builds SQL with a builder, runs it through the single injected
 * SimpleLoader on the IO dispatcher, turns the result into row objects with a converter, and maps
 * those rows to domain objects. getPriceListItems is the most involved: it runs two queries, one
 * after the other. It then merges season rows that share an id, and interleaves season headers
 * with their prices into one flat list.
 */
package pl.norririo.treespot.guideRepository.price

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.priceList.PriceGroupSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.priceList.PriceInfoSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.priceList.PriceSeasonSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.priceList.PriceValueSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.price.PriceGroup
import pl.norririo.treespot.guideCommon.price.PriceGroupId
import pl.norririo.treespot.guideCommon.price.PriceId
import pl.norririo.treespot.guideCommon.price.PriceInfo
import pl.norririo.treespot.guideCommon.price.PriceListItem
import pl.norririo.treespot.guideCommon.price.PriceRepository
import pl.norririo.treespot.guideCommon.price.PriceSeason
import pl.norririo.treespot.guideCommon.price.PriceSeasonId
import pl.norririo.treespot.guideCommon.price.PriceValue
import pl.norririo.treespot.guideCommon.price.TimeInterval
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class DatabasePriceRepository(
    private val simpleLoader: SimpleLoader,
) : PriceRepository {

    /**
     * The load runs inside withContext on the IO dispatcher, so the calling coroutine's dispatcher
     * does not run the database work.
     */
    override suspend fun getPriceGroups(id: ItemId): List<PriceGroup> = withContext(DispatcherProvider.IO) {
        // Groups come back with the highest sequence value first, and the map below keeps that
        // order.
        PriceGroupSqlBuilder().withAll()
            .filterByItemId { FilterOption.EQ(it, id.rawValue) }
            .sortBySequence { SortOption.DESC(it) }
            .buildSql()
            .let {
                // The !! throws a NullPointerException if the loader returns null, so a failed
                // load surfaces as an exception, not an empty list.
                simpleLoader.simpleLoad(it)!!
            }
            .let {
                PriceGroupConverter().fastConvertToList(it)
            }
            .map { db ->
                PriceGroup(
                    id = PriceGroupId(db.id),
                    name = db.name,
                    description = HtmlDescription(db.description),
                    reducedPrices = db.reducedPrices,
                )
            }
    }

    /**
     * Filters by the group's own id and keeps one converted row, so the caller must pass an id
     * that exists.
     */
    override suspend fun getPriceGroup(id: PriceGroupId): PriceGroup = withContext(DispatcherProvider.IO) {
        PriceGroupSqlBuilder().withAll()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
            .let {
                simpleLoader.simpleLoad(it)!!
            }
            .let {
                PriceGroupConverter().convertSingle(it)
            }
            .let { db ->
                PriceGroup(
                    id = PriceGroupId(db.id),
                    name = db.name,
                    description = HtmlDescription(db.description),
                    reducedPrices = db.reducedPrices,
                )
            }
    }

    override suspend fun getPriceListItems(id: ItemId, groupId: PriceGroupId): List<PriceListItem> =
        withContext(DispatcherProvider.IO) {
            // Seasons are filtered by both group and item, but price values below only by group.
            // Values whose season is not among the loaded seasons are later dropped by the
            // seasonId match.
            val priceSeasonSql =
                PriceSeasonSqlBuilder().withAll()
                    .filterByGroupId { FilterOption.EQ(it, groupId.rawValue) }
                    .filterByItemId { FilterOption.EQ(it, id.rawValue) }
                    .buildSql()

            val priceValueSql =
                PriceValueSqlBuilder().withAll()
                    .filterByGroupId { FilterOption.EQ(it, groupId.rawValue) }
                    .buildSql()


            // The season query is loaded and converted first; the value query is only loaded after
            // the seasons have been merged.
            simpleLoader.simpleLoad(priceSeasonSql)!!
                .let {
                    PriceSeasonConverter().fastConvertToList(it)
                }.let { seasons ->
                    // one season per id, collecting the time intervals of all its rows
                    seasons.distinctBy { it.id }
                        .map { db ->

                            val timeIntervals = seasons
                                .filter { it.id == db.id }
                                .map { TimeInterval(dateStart = it.dateStart, dateEnd = it.dateEnd) }

                            // reducedPrices, name and itemId are taken from the first row of each
                            // season id; rows differing only in dates contribute just their
                            // interval.
                            PriceSeason(
                                id = PriceSeasonId(db.id),
                                itemId = ItemId(db.itemId),
                                name = db.name,
                                reducedPrices = db.reducedPrices,
                                timeIntervals = timeIntervals,
                            )
                        }
                }.let { season ->
                    simpleLoader.simpleLoad(priceValueSql)!!
                        .let {
                            // Values keep the row order from the query, and that order becomes
                            // their order under each header.
                            PriceValueConverter().fastConvertToList(it)
                        }
                        .map { db ->
                            PriceValue(
                                id = PriceId(db.id),
                                seasonId = PriceSeasonId(db.priceSeasonId),
                                name = db.name,
                                description = HtmlDescription(db.description),
                                normalValue = db.normalValue.toDouble(),
                                reducedValue = db.reducedValue.toDouble(),
                            )
                        }.let { pricesValue ->

                            val result = mutableListOf<PriceListItem>()
                            // Headers follow the order in which each season id first appears in
                            // the season query result.
                            season.distinctBy { it.id.rawValue }.forEach { season ->

                                pricesValue.filter { value -> value.seasonId == season.id }
                                    .map { PriceListItem.PriceItem(it) }
                                    .also {
                                        // A season with no matching values adds nothing. So
                                        // seasons A with two values and B with none yield [Header
                                        // A, Item, Item].
                                        if (it.isNotEmpty()) {
                                            result.add(PriceListItem.PriceHeader(season))
                                            result.addAll(it)
                                        }
                                    }
                            }
                            result
                        }
                }
        }

    /**
     * Only rows matching the item id are loaded, and each one becomes one PriceInfo.
     */
    override suspend fun getPriceInfo(id: ItemId): List<PriceInfo> = withContext(DispatcherProvider.IO) {
        PriceInfoSqlBuilder().withName()
            .filterByItemId { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
            .let {
                simpleLoader.simpleLoad(it)!!
            }
            .let {
                PriceInfoConverter().fastConvertToList(it)
            }.map { db ->
                PriceInfo(
                    id = ItemId(db.itemId),
                    content = HtmlDescription(db.content),
                )
            }
    }
}
