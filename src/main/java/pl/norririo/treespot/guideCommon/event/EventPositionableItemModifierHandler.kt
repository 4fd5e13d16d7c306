/*
 * Runs a list of item modifiers over positionable events one after another, each acting on the
 * result of the one before, so the order of the modifier list matters. The work runs on the
 * default dispatcher. Modifiers of kinds not matched here are skipped, and the list passes on
 * unchanged.
 */
package pl.norririo.treespot.guideCommon.event

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds

class EventPositionableItemModifierHandler<T : BasePositionableEvent> : ItemOutModifierHandler<T> {

    override suspend fun handle(modifiers: List<ItemModifier>, currentItems: List<T>): List<T> {
        return withContext(DispatcherProvider.default) { handleModifiers(currentItems, modifiers) }
    }

    private fun handleModifiers(
        currentItems: List<T>,
        itemModifiers: List<ItemModifier>,
    ): List<T> {
        // Works on a copy, so the caller's list is left as it was. A name filter replaces this
        // copy with a new list.
        var modified = currentItems.toMutableList()
        itemModifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Sort.UserLocation -> {
                    if (modified.size > 1)
                        modified.sortBy { it.position.distanceToPoint(modifier.latLngAlt) }
                }

                is ItemModifier.Name -> modified =
                    NameQueryFilter<T>(modifier.name).filter(modified).toMutableList()

                is ItemModifier.Sort.EventsByMinDays -> {
                    // Events whose end minus minDays falls before the given date go first
                    val (timeOut, nonTimeOut) = modified.partition {
                        (it.endDate.time.milliseconds - modifier.minDays.days) < modifier.date.time.milliseconds
                    }
                    // Example: an end on day 10 with minDays 3 gives day 7, which is before a date
                    // of day 8, so the event moves ahead. Partition keeps the order within each
                    // group.
                    modified = (timeOut + nonTimeOut).toMutableList()
                }
                else -> {}
            }
        }
        return modified
    }
}
