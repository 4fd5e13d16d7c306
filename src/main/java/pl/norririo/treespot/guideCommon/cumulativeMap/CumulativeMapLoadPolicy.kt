/*
 * Three parcelable variants, Trip, Places and Events, describe what content a cumulative map
 * should load, each carrying its own list of item modifiers.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

sealed class CumulativeMapLoadPolicy : Parcelable {
    @Parcelize
    data class Trip(val modifiers: List<ItemModifier>) :
        CumulativeMapLoadPolicy() {
        /**
         * Lets callers write Trip() or Trip(a, b); with no arguments the modifier list is empty.
         */
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }

    @Parcelize
    data class Places(val modifiers: List<ItemModifier>) :
        CumulativeMapLoadPolicy() {
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }

    @Parcelize
    data class Events(val modifiers: List<ItemModifier>) :
        CumulativeMapLoadPolicy() {
        constructor(vararg modifiers: ItemModifier) : this(modifiers.toList())
    }
}
