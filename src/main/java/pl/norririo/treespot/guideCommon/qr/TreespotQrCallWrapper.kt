/*
 * Turns raw QR scan callbacks from the framework into Treespot navigation requests on
 * TreespotQrListener. Each scanned string is parsed into a TreespotCode and dispatched by its
 * variant. A URL opens a website and an unrecognised code is reported as unknown. An item id first
 * needs a suspending category lookup in GuideTypeRepository before the right detail screen can be
 * chosen. Camera-permission failures are passed straight through.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

class TreespotQrCallWrapper(
    private val guideTypeRepository: GuideTypeRepository,
    private val treespotQrListener: TreespotQrListener
) : QrListener {

    override suspend fun onQrLoaded(qr: String) {
        // Parsing happens once here, so every downstream handler works on the typed code rather
        // than the raw string.
        onNewQrCode(TreespotCode.from(qr))
    }

    override suspend fun noCameraPermission() {
        treespotQrListener.noCameraPermission()
    }

    private suspend fun onNewQrCode(code: TreespotCode) {
        when (code) {
            is TreespotCode.Id -> handleItemQrCode(code)
            is TreespotCode.Url -> handleUrlQrCode(code)
            is TreespotCode.Unknown -> handleUnknownQrCode(code)
        }
    }

    /**
     * Takes the base type because the listener's unknownCode is also fed Id codes from the
     * category fallback below.
     */
    private fun handleUnknownQrCode(code: TreespotCode) {
        treespotQrListener.unknownCode(code)
    }

    private fun handleUrlQrCode(code: TreespotCode.Url) {
        treespotQrListener.openWebsite(code.url)
    }

    // Opens the detail screen matching the item's category; other categories count as unknown codes.
    private suspend fun handleItemQrCode(code: TreespotCode.Id) {
        val id = code.itemId
        // The repository call suspends, which is why this handler and onNewQrCode are suspend
        // functions.
        when (guideTypeRepository.getType(id)) {
            CategoryType.PLACE -> treespotQrListener.openPlaceDetail(id)
            CategoryType.TRIP -> treespotQrListener.openTripDetail(id)
            CategoryType.EVENT -> treespotQrListener.openEventDetail(id)
            CategoryType.ARTICLE -> treespotQrListener.openArticleDetail(id)
            else -> treespotQrListener.unknownCode(code)
        }

    }


}
