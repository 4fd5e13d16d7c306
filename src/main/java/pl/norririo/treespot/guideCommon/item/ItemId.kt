/*
 * Wraps an item's integer id so it can go into Android parcels and be serialized. fromId copies
 * the raw value of any other Id.
 */
package pl.norririo.treespot.guideCommon.item

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Parcelize
@Serializable
data class ItemId(override val rawValue: Int) : Parcelable, Id {
    companion object {
        fun fromId(id: Id) = ItemId(id.rawValue)
    }
}
