/*
 * Stores an ItemId in a Bundle as a plain int and reads it back.
 */
@file:JvmName("ItemIdKt")

package pl.norririo.treespot.guideCommon.item

import android.os.Bundle

fun Bundle.putItemId(id: ItemId): Bundle = apply { putInt("item_id", id.rawValue) }

/**
 * A missing key yields ItemId(0), since getInt defaults to 0.
 */
fun Bundle.getItemId() = ItemId(getInt("item_id"))
