/*
 * Stores a find-route panel description in a Bundle as a JSON string under one fixed key and
 * decodes it back on request. All instances share the common Json configuration held in the
 * companion object.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.findingRoute

import android.os.Bundle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.kotlinUtils.serialization.Serialization

class FindingRoutePanelDataBundle(
    val bundle: Bundle = Bundle(),
) {

    private val key = "finding_route_data"

    fun put(data: FindRoutePanelDataDescription) {
        // Uses a single key, so each put replaces the previously stored description.
        bundle.putString(key, json.encodeToString(data))
    }

    suspend fun get(): FindRoutePanelDataDescription? {
        // Returns null when nothing was stored; malformed JSON makes decoding throw rather than
        // return null.
        return bundle.getString(key)
            ?.let { json.decodeFromString<FindRoutePanelDataDescription?>(it) }
    }

    companion object {
        private val json: Json = Serialization.commonJson
    }
}
