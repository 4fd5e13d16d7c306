/*
 * Translates a list of item modifiers into one SQL query by calling filter, sort and limit methods
 * on an item query builder, then building it. createSql walks the modifiers in list order and
 * dispatches each one through applyModifier, which maps it to a column and an operator. Sort
 * modifiers go through sort, which picks the direction. Trip and event conditions first call
 * withTripAttributes or withEventAttributes on the builder before adding their filter or sort. The
 * builder is mutated along the way, so each call needs a fresh one.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import java.text.SimpleDateFormat
import kotlin.time.DurationUnit
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Turns item modifiers into filters, sorts and a limit on an item query; every value is bound as
 * a query parameter. Modifiers the query cannot express (name, user location, favourites,
 * parameters, multimedia) are left to the list handlers that run over the loaded items.
 */
object SqlItemModifierCreator {

    /**
     * Formats dates into the pattern the event start column is compared against. SimpleDateFormat
     * built from only a pattern uses the device's default locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * An empty list builds the query from the untouched builder. Modifiers are applied to the
     * builder in list order, so two sort modifiers add their orderings in that order.
     */
    fun createSql(builder: ItemSqlBuilder, modifiers: List<ItemModifier>): RawSql {
        modifiers.forEach { modifier -> builder.applyModifier(modifier) }
        return builder.buildSql()
    }

    /**
     * Modifiers not matched below fall to else and add nothing. Recommended and WithPublicCategory
     * with inclusive false add nothing either.
     */
    private fun ItemSqlBuilder.applyModifier(modifier: ItemModifier) {
        // Distance divides metres by 1000, so 5000 m is compared as 5. Duration converts to whole
        // minutes, so 1 h 30 min is compared as 90. Start dates become strings in dateFormat's
        // pattern for BETWEEN.
        when (modifier) {
            is ItemModifier.Category ->
                addFilterOption(FilterOption.IN("item.category_id", modifier.categories.map { it.id }))
            is ItemModifier.CategoryIds ->
                addFilterOption(FilterOption.IN("item.category_id", modifier.ids))
            is ItemModifier.ExcludeCategoryIds ->
                addFilterOption(FilterOption.NOT_IN("item_category.id", modifier.ids))
            is ItemModifier.Id -> filterById { FilterOption.EQ(it, modifier.itemId.rawValue) }
            is ItemModifier.Ids -> filterById { FilterOption.IN(it, modifier.itemIds.map { id -> id.rawValue }) }
            // 0, 0 is how an item without a position is stored.
            is ItemModifier.WithPosition -> addFilterOption(FilterOption.NOT_IN("item.lat", listOf(0)))
            is ItemModifier.Recommended ->
                if (modifier.inclusive) addFilterOption(FilterOption.EQ("item.recommended", true))
            is ItemModifier.WithPublicCategory ->
                if (modifier.inclusive) addFilterOption(FilterOption.EQ("item_category.public_app", true))
            is ItemModifier.Related.TripsRelatedToPlace ->
                filterTripsByObjectId { FilterOption.EQ(it, modifier.placeId.rawValue) }
            is ItemModifier.Difficulty -> withTripAttributes()
                .addFilterOption(FilterOption.EQ("trip.difficulty", modifier.difficulty.level))
            // Trip distances are stored in kilometres
            is ItemModifier.Distance -> withTripAttributes()
                .addFilterOption(FilterOption.BETWEEN("trip.distance", modifier.from.inMeters / 1000, modifier.to.inMeters / 1000))
            // Trip durations are stored in minutes
            is ItemModifier.Duration -> withTripAttributes()
                .addFilterOption(
                    FilterOption.BETWEEN(
                        "trip.duration",
                        modifier.from.toLong(DurationUnit.MINUTES),
                        modifier.to.toLong(DurationUnit.MINUTES)
                    )
                )
            is ItemModifier.StartDate.FromTo -> withEventAttributes()
                .addFilterOption(
                    FilterOption.BETWEEN(
                        "event.date_start",
                        dateFormat.format(modifier.dateFrom),
                        dateFormat.format(modifier.dateTo)
                    )
                )
            is ItemModifier.Limit -> withLimitAndOffset(modifier.limit)
            is ItemModifier.Sort.Weight -> sortByWeight { sort(it, modifier) }
            is ItemModifier.Sort.Recommended -> sortByRecommended { sort(it, modifier) }
            is ItemModifier.Sort.Name -> addSortOption(sort("item_translation.name", modifier))
            is ItemModifier.Sort.Category -> addSortOption(sort("item.category_id", modifier))
            is ItemModifier.Sort.CreateDate -> addSortOption(sort("item.date_add", modifier))
            is ItemModifier.Sort.ModifyDate -> addSortOption(sort("item.date_modify", modifier))
            is ItemModifier.Sort.StartDate -> withEventAttributes().addSortOption(sort("event.date_start", modifier))
            is ItemModifier.Sort.Length -> withTripAttributes().addSortOption(sort("trip.distance", modifier))
            is ItemModifier.Sort.Duration -> withTripAttributes().addSortOption(sort("trip.duration", modifier))
            else -> Unit
        }
    }

    /**
     * ascending true picks ASC and false picks DESC, so every Sort modifier maps to exactly one
     * direction.
     */
    private fun sort(column: String, modifier: ItemModifier.Sort): SortOption =
        if (modifier.ascending) SortOption.ASC(column) else SortOption.DESC(column)
}
