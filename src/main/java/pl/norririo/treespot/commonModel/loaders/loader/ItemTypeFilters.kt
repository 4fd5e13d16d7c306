/*
 * Ready-made equality filters on item type; through FilterOption.EQ each category is bound as its
 * toString form.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

/**
 * Filters for the item type column, each limiting a query to one category type.
 */
fun createPlaceSqlBuilderFilter(column: String): FilterOption = FilterOption.EQ(column, CategoryType.PLACE)

fun createEventSqlBuilderFilter(column: String): FilterOption = FilterOption.EQ(column, CategoryType.EVENT)

/**
 * An extension on the column name, unlike the two functions above, which take the column as a
 * parameter.
 */
fun String.isTrip(): FilterOption = FilterOption.EQ(this, CategoryType.TRIP)
