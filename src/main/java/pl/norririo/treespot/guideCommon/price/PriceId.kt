/*
 * Wraps a price number as a parcelable, serializable id and writes it into or reads it from a
 * Bundle.
 */
package pl.norririo.treespot.guideCommon.price

import android.os.Bundle
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Parcelize
@Serializable
data class PriceId(override val rawValue: Int) : Parcelable, Id

fun Bundle.putPriceId(id: PriceId) = apply {
  putInt(PRICE_ID, id.rawValue)
}

/**
 * If the key is absent, getInt returns 0, so this yields PriceId(0).
 */
fun Bundle.getPriceId() =
  PriceId(
    getInt(PRICE_ID)
  )

private const val PRICE_ID = "price_id"
