/*
 * Narrows and orders positionable items by a list of modifiers, running the work on the default
 * coroutine dispatcher. handle switches context and hands off to handleModifiers. That method
 * folds the modifiers in list order, each acting on the result of the one before. Name modifiers
 * filter and user-location sorts order by distance. Other kinds leave the list as it is.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

class ListPositionableItemModifierHandler<T : BasePositionableItem> : ItemOutModifierHandler<T> {

    override suspend fun handle(
        modifiers: List<ItemModifier>,
        currentItems: List<T>
    ): List<T> {
        return withContext(DispatcherProvider.default) {
            handleModifiers(currentItems, modifiers)
        }
    }

    private fun handleModifiers(
        currentItems: List<T>,
        modifiers: List<ItemModifier>
    ): List<T> {
        // Starting from a copy means the returned list is a new list even when no modifier acts.
        var sortedItems: List<T> = currentItems.toMutableList()
        modifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Name -> {
                    // Because modifiers run in order, a name filter placed after a location sort
                    // works on the sorted list, and a later sort reorders whatever earlier filters
                    // left.
                    sortedItems = NameQueryFilter<T>(modifier.name).filter(sortedItems).toMutableList()
                }
                // Nearest first (stable: equal distances keep their order)
                is ItemModifier.Sort.UserLocation ->
                    sortedItems = sortedItems.sortedBy { it.position.distanceToPoint(modifier.latLngAlt) }
                else -> {}
            }
        }
        return sortedItems
    }

}
