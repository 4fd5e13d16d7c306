/*
 * Bundle extensions that store and read ItemModifiers under one fixed key, so a later put replaces
 * the earlier list.
 */
@file:JvmName("ItemModifiersKt")

package pl.norririo.treespot.guideCommon.modifier

import android.os.Bundle

private const val MODIFIERS_KEY: String = "itemModifiers"

fun Bundle.putItemModifiers(vararg modifiers: ItemModifier): Bundle {
	return putItemModifiers(modifiers.toList())
}

fun Bundle.putItemModifiers(modifiers: List<ItemModifier>): Bundle {
	return this.apply { putParcelable(MODIFIERS_KEY, ItemModifiers(modifiers)) }
}

/**
 * Returns null when nothing was stored under the key.
 */
fun Bundle.getItemModifiers(): ItemModifiers? {
	return getParcelable(MODIFIERS_KEY)
}
