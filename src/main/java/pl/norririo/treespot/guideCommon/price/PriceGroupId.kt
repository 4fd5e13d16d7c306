/*
 * Wraps a price group number as a parcelable, serializable id and writes it into or reads it from
 * a Bundle under one key.
 */
package pl.norririo.treespot.guideCommon.price

import android.os.Bundle
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Parcelize
@Serializable
data class PriceGroupId(override val rawValue: Int) : Parcelable, Id

fun Bundle.putPriceGroupId(id: PriceGroupId) = apply {
  putInt(PRICE_GROUP_ID, id.rawValue)
}

/**
 * A Bundle without the key gives rawValue 0, which is getInt's default.
 */
fun Bundle.getPriceGroupId() =
  PriceGroupId(
    getInt(PRICE_GROUP_ID)
  )

private const val PRICE_GROUP_ID = "price_group_id"
