/*
 * Callbacks a screen implements to act on a scanned code: missing camera permission, an
 * unrecognized code, a website, or one of four detail screens opened by item id.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * What a screen does with a scanned guide code.
 */
interface TreespotQrListener {
    fun noCameraPermission()
    fun unknownCode(code: TreespotCode)
    fun openWebsite(www: Www)
    fun openPlaceDetail(id: ItemId)
    fun openTripDetail(id: ItemId)
    fun openEventDetail(id: ItemId)
    fun openArticleDetail(id: ItemId)
}
