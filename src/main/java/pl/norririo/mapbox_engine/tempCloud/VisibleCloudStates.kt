/*
 * Wraps a list of cloud states and answers lookups by tag; each lookup scans the list in order.
 */
package pl.norririo.mapbox_engine.tempCloud

import java.io.Serializable

class VisibleCloudStates(
    private val states: List<VisibleCloudState>
) : Serializable {
    operator fun contains(tag: String): Boolean {
        return tag in states.map { it.tag }
    }

    fun getForTag(tag: String): VisibleCloudState? {
        // With duplicate tags the first state in list order wins; null when no tag matches.
        return states.firstOrNull { it.tag == tag }
    }
}
