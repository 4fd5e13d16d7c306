/*
 * Declares the in-memory stage of modifier handling: a suspending pass that returns the items
 * after the modifiers are applied.
 */
package pl.norririo.treespot.guideCommon.modifier.handler

import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Applies modifiers to items already loaded.
 */
interface ItemOutModifierHandler<T> {
    suspend fun handle(modifiers: List<ItemModifier>, currentItems: List<T>): List<T>
}
