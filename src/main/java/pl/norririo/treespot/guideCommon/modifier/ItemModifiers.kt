/*
 * Wraps the modifier list in one Parcelable for Bundle storage.
 */
package pl.norririo.treespot.guideCommon.modifier

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemModifiers(val modifiers: List<ItemModifier>) : Parcelable
