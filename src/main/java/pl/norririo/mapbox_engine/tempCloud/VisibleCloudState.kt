/*
 * Immutable, serializable record of one cloud: its tag, LatLngAlt position, integer top margin and
 * a serializable entity.
 */
package pl.norririo.mapbox_engine.tempCloud

import pl.norririo.library.latLngAlt.LatLngAlt
import java.io.Serializable

class VisibleCloudState(
    val tag: String,
    val position: LatLngAlt,
    val topMargin: Int,
    val entity: Serializable
): Serializable
