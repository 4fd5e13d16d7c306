/*
 * Narrows a list of base items by the given modifiers, running the work on the default coroutine
 * dispatcher. handle switches context and hands off to handleModifiers, which applies each
 * modifier in list order to the result of the one before. Only name modifiers act here; every
 * other kind is skipped.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

class ListItemModifierHandler<T : BaseItem> : ItemOutModifierHandler<T> {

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
        // With no modifiers, or none of the name kind, a new list holding the same items in the
        // same order comes back.
        var sortedItems: List<T> = currentItems.toMutableList()
        modifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Name -> {
                    // Each name filter runs on the output of the earlier ones, so their effects
                    // stack.
                    sortedItems = NameQueryFilter<T>(modifier.name).filter(sortedItems).toMutableList()
                }
                else -> {}
            }
        }
        return sortedItems
    }

}
